/*
 * Exposes save, delete, query and search endpoints for member interest-group records, each
 * delegating to the injected IMemberInterestGroupService and returning its result as the response
 * body. The save handler binds the record with @ModelFilling as well as @ModelAttribute, while
 * query binds a plain condition object.
 */
package com.evvirio.elcms.happiness.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.happiness.model.MemberInterestGroup;
import com.evvirio.elcms.happiness.service.IMemberInterestGroupService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 兴趣分组成员设置
 */
@Controller
public class MemberInterestGroupController extends BaseFormController
{
	
	@Autowired
	private IMemberInterestGroupService service;
	
	/**
	 * 添加、更新
	 * 
	 */
	@RequestMapping(value = "/api/memberinterestgroup/save")
	@ResponseBody
	public MemberInterestGroup save(@ModelAttribute @ModelFilling MemberInterestGroup memberInterestGroup) {
		return service.save(memberInterestGroup);
	}
	
	/**
	 * 删除
	 */
	@RequestMapping(value = "/api/memberinterestgroup/{pkMemberInterestGroup}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkMemberInterestGroup) {
		service.remove(pkMemberInterestGroup);
		// The message is built only after remove returns; an exception from remove skips it.
		return new Msg("删除成功");
	}
	
	/**
	 * 查询成员兴趣分组列表
	 */
	@RequestMapping(value = "/api/memberinterestgroup/query")
	@ResponseBody
	public List<MemberInterestGroup> query(@ModelAttribute MemberInterestGroup cond) {
		return service.query(cond);
	}
	
	/**
	 * 查询成员兴趣分组列表
	 */
	@RequestMapping(value = "/api/memberinterestgroup/search*")
	@ResponseBody
	public List<MemberInterestGroup> search(@ModelAttribute SearchCondition sc, @ModelAttribute MemberInterestGroup cond) {
		// The bound record becomes the query condition inside the SearchCondition, so search
		// filters on the same fields as query while also carrying whatever other settings sc was
		// bound with.
		sc.setQueryCondition(cond);
		return service.search(sc);
	}
}
