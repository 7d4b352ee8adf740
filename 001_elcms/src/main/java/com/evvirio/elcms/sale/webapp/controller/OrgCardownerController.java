/*
 * Provides JSON endpoints to create, delete, list and fetch organisation card owners. Saving links
 * the owner to a membership contract looked up by the pkMembershipContract request parameter,
 * while the other endpoints pass straight through to the card-owner manager.
 */
package com.evvirio.elcms.sale.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.sale.model.MembershipContract;
import com.evvirio.elcms.sale.model.OrgCardowner;
import com.evvirio.elcms.sale.service.IMembershipContractManager;
import com.evvirio.elcms.sale.service.IOrgCardownerManager;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class OrgCardownerController {

	@Autowired
	private IOrgCardownerManager orgCardownerManager;

	@Autowired
	private IMembershipContractManager membershipContractManager;

	/**
	 * The contract key is read from the raw request rather than bound, so a missing or non-numeric
	 * value makes Long.valueOf throw NumberFormatException and nothing is saved. The contract is
	 * attached before save so the stored owner references it. The cast assumes the manager's save
	 * returns the owner.
	 */
	@RequestMapping("/api/orgCardowner/save")
	@ResponseBody
	public OrgCardowner save(@ModelAttribute OrgCardowner orgCardowner, HttpServletRequest request) {
		String pkMembershipContract = request.getParameter("pkMembershipContract");
		orgCardowner.setContract(membershipContractManager.get(Long.valueOf(pkMembershipContract)));
		return (OrgCardowner) orgCardownerManager.save(orgCardowner);
	}

	@RequestMapping("/api/orgCardowner/{pkOrgCardowner}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkOrgCardowner) {
		orgCardownerManager.remove(pkOrgCardowner);
		return new Msg("删除成功");
	}

	/**
	 * Accepts no condition and returns every stored owner, whatever contract it belongs to.
	 */
	@RequestMapping("/api/orgCardowner/query")
	@ResponseBody
	public List<OrgCardowner> queryAll() {
		return orgCardownerManager.getAll();
	}

	@RequestMapping("/api/orgCardowner/queryByPK/{pkOrgCardowner}")
	@ResponseBody
	public OrgCardowner queryByPK(@PathVariable Long pkOrgCardowner) {
		return orgCardownerManager.get(pkOrgCardowner);
	}
}
