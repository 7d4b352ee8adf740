/*
 * Provides JSON endpoints to create, delete, list and fetch recommenders recorded against a
 * membership contract. Save resolves the contract from the pkMembershipContract parameter and
 * attaches it before storing. The other endpoints delegate directly to the recommender manager.
 */
package com.evvirio.elcms.sale.webapp.controller;

import com.evvirio.elcms.community.service.ICommunityManager;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.sale.model.MembershipContract;
import com.evvirio.elcms.sale.model.RecommendPeople;
import com.evvirio.elcms.sale.service.IMembershipContractManager;
import com.evvirio.elcms.sale.service.IRecommendPeopleManager;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class RecommendPeopleController extends BaseFormController {

	@Autowired
	private IRecommendPeopleManager recommendPeopleManager;

	@Autowired
	private IMembershipContractManager membershipContractManager;

	@Autowired
	private ICommunityManager communityManager;

	/**
	 * The key is read from the raw request, so a missing or non-numeric value makes Long.valueOf
	 * throw NumberFormatException before anything is stored. The contract is set first so the
	 * saved record points at it, and the result is cast back from the manager's save.
	 */
	@RequestMapping("/api/recommendpeople/save")
	@ResponseBody
	public RecommendPeople save(@ModelAttribute RecommendPeople recommendPeople, HttpServletRequest request) {
		String pkMembershipContract = request.getParameter("pkMembershipContract");
		recommendPeople.setContract(membershipContractManager.get(Long.valueOf(pkMembershipContract)));
		return (RecommendPeople) recommendPeopleManager.save(recommendPeople);
	}

	@RequestMapping("/api/recommendpeople/{pkRecommendpeople}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkRecommendpeople) {
		recommendPeopleManager.remove(pkRecommendpeople);
		return new Msg("删除成功");
	}

	/**
	 * Returns every stored recommender regardless of contract, since no condition is accepted.
	 */
	@RequestMapping("/api/recommendpeople/query")
	@ResponseBody
	public List<RecommendPeople> queryAll() {
		return recommendPeopleManager.getAll();
	}

	/**
	 * The path variable is spelled pkRecommendPeople here but pkRecommendpeople in delete. Each
	 * spelling matches its own method parameter, and that match is what Spring binds by.
	 */
	@RequestMapping("/api/recommendpeople/queryByPK/{pkRecommendPeople}")
	@ResponseBody
	public RecommendPeople queryByPK(@PathVariable Long pkRecommendPeople) {
		return recommendPeopleManager.get(pkRecommendPeople);
	}
}
