/*
 * Thin JSON endpoints over member card records. Each handler binds request data to a card, a path
 * id or a SearchCondition and passes it straight to the card manager. The manager's result is
 * returned as the response body. Writes go through save and remove, and reads go through the
 * manager's query variants. Beyond the injected managers there is no shared state.
 */
package com.evvirio.elcms.sale.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.sale.model.MemberShipCard;
import com.evvirio.elcms.sale.service.IMemberShipCardManager;
import com.evvirio.elcms.sale.service.IMemberShipCardTypeManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @描述 会员卡管理Controller {@link MemberShipCard}
 */
@Controller
public class MemberShipCardController extends BaseFormController {

	@Autowired
	private IMemberShipCardManager memberShipCardManager;
	@Autowired
	private IMemberShipCardTypeManager memberShipCardTypeManager;

	/**
	 * Card fields are bound from request parameters. The card returned by save becomes the
	 * response.
	 */
	@RequestMapping("/api/card/add")
	@ResponseBody
	public MemberShipCard add(@ModelAttribute MemberShipCard memberShipCard) {
		return memberShipCardManager.save(memberShipCard);
	}

	/**
	 * The fixed success message is returned only after remove returns. An exception from remove
	 * propagates instead of producing this message.
	 */
	@RequestMapping("/api/card/{pkMemberShipCard}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkMemberShipCard) {
		memberShipCardManager.remove(pkMemberShipCard);
		return new Msg("删除成功");
	}

	@RequestMapping("/api/card/query")
	@ResponseBody
	public List<MemberShipCard> query(@ModelAttribute MemberShipCard cond, @RequestParam(value = "pkMemberShipCards", required = false) Long pkMemberShipCard) {
		// The optional id is read from the parameter named pkMemberShipCards, with a trailing s.
		// When present, it overwrites any pkMemberShipCard already bound onto cond, narrowing the
		// query to that card. Otherwise cond is queried exactly as bound.
		if (pkMemberShipCard == null) {
			return memberShipCardManager.query(cond);
		} else {
			cond.setPkMemberShipCard(pkMemberShipCard);
			return memberShipCardManager.query(cond);
		}

	}

	/**
	 * Runs the same manager query as /api/card/query under the trylivesalereg path, but without
	 * the id override.
	 */
	@RequestMapping("/api/trylivesalereg/queryOfCard")
	@ResponseBody
	public List<MemberShipCard> queryOfCard(@ModelAttribute MemberShipCard cond) {
		return memberShipCardManager.query(cond);
	}

	/**
	 * 查询未被会员签约的卡
	 * 
	 * @return
	 */
	@RequestMapping("/api/card/notmemsigned")
	@ResponseBody
	public List<MemberShipCard> queryNotMemSigning() {
		return memberShipCardManager.queryNotMemSigned();
	}

	/**
	 * The status path segment is passed on as raw text, and the manager decides how to match it.
	 */
	@RequestMapping("/api/card/queryCardByStatus/{status}")
	@ResponseBody
	public List<MemberShipCard> queryCardByStatus(@PathVariable String status) {
		return memberShipCardManager.queryCardByStatus(status);
	}

	/**
	 * Every SearchCondition field is bound from the request and handed unchanged to the manager's
	 * search.
	 */
	@RequestMapping("/api/membershipcard/search")
	@ResponseBody
	public List<MemberShipCard> search(@ModelAttribute SearchCondition sc) {
		return memberShipCardManager.search(sc);
	}

	/**
	 * The bound card serves only as a condition object for the manager's card-type lookup.
	 */
	@RequestMapping("/api/membershipcard/queryCardByCardType")
	@ResponseBody
	public List<MemberShipCard> queryCardByCardType(@ModelAttribute MemberShipCard cond) {
		return memberShipCardManager.queryCardByCardType(cond);
	}

	
}
