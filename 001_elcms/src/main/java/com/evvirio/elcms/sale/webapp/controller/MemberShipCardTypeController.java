/*
 * JSON endpoints to create, delete, update and list member card types, each delegating to the
 * card-type manager. Create and update both end in the same save call. They differ in binding: add
 * reads form or query parameters, while update reads a JSON request body.
 */
package com.evvirio.elcms.sale.webapp.controller;

import com.evvirio.elcms.community.service.ICommunityManager;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.sale.model.MemberShipCardType;
import com.evvirio.elcms.sale.service.IMemberShipCardTypeManager;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @描述 会员卡类型管理Controller {@link MemberShipCardType}
 */
@Controller
public class MemberShipCardTypeController extends BaseFormController {

	@Autowired
	private IMemberShipCardTypeManager memberShipCardTypeManager;

	@Autowired
	private ICommunityManager communityManager;

	@RequestMapping("/api/cardtype/add")
	@ResponseBody
	public MemberShipCardType add(@ModelAttribute MemberShipCardType memberShipCardType, HttpServletRequest request) {
		return memberShipCardTypeManager.save(memberShipCardType);
	}

	@RequestMapping("/api/cardtype/{pkMemberShipCardType}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkMemberShipCardType) {
		memberShipCardTypeManager.remove(pkMemberShipCardType);
		return new Msg("删除成功");
	}

	@RequestMapping("/api/cardtype/update")
	@ResponseBody
	public MemberShipCardType update(@RequestBody MemberShipCardType memberShipCardType) {
		return memberShipCardTypeManager.save(memberShipCardType);
	}
	
	@RequestMapping("/api/cardtype/query")
	@ResponseBody
	public List<MemberShipCardType> queryAll() {
		// Returns every card type through getAll, with no filter or paging.
		return memberShipCardTypeManager.getAll();
	}
}
