/*
 * Exposes general service charges as JSON endpoints under /api/generalservicecharge. Each handler
 * binds request parameters into a model object and passes it straight to the shared
 * IGeneralServiceChargeManager, and Spring serializes the manager's return value as the response
 * body. Besides querying, saving, searching and deleting charges, it offers lookups of charged
 * members, service item prices and member service packages that a charge screen can draw on. No
 * state is kept between requests apart from the injected manager.
 */
package com.evvirio.elcms.charge.webapp.controller;

import com.evvirio.elcms.charge.model.GeneralServiceCharge;
import com.evvirio.elcms.charge.model.view.GeneralServiceChargeMemberView;
import com.evvirio.elcms.charge.service.IGeneralServiceChargeManager;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.member.model.MemberServicePackage;
import com.evvirio.elcms.service.model.GeneralServiceItem;
import com.evvirio.elcms.service.model.GeneralServicePrice;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class GeneralServiceChargeController extends BaseFormController {

	@Autowired
	private IGeneralServiceChargeManager generalServiceChargeManager;
	
	@RequestMapping("/api/generalservicecharge/query")
	@ResponseBody
	public List<GeneralServiceCharge> query(@ModelAttribute GeneralServiceCharge cond) {
		return this.generalServiceChargeManager.query(cond);
	}
	
	@RequestMapping("/api/generalservicecharge/querychargemember")
	@ResponseBody
	public List<GeneralServiceChargeMemberView> queryChargeMember(@ModelAttribute GeneralServiceCharge cond) {
		return this.generalServiceChargeManager.queryChargeMember(cond);
	}
	
	@RequestMapping("/api/generalservicecharge/save")
	@ResponseBody
	public GeneralServiceCharge save(@ModelAttribute GeneralServiceCharge cond) {
		return this.generalServiceChargeManager.save(cond);
	}
	
	/**
	 * The key comes from the URL path segment. The success message is returned whenever remove
	 * returns normally; an exception from remove propagates instead.
	 */
	@RequestMapping("/api/generalservicecharge/{pkGeneralServiceCharge}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkGeneralServiceCharge) {
		this.generalServiceChargeManager.remove(pkGeneralServiceCharge);
		return new Msg("删除成功");
	}
	
	/**
	 * The trailing wildcard lets any path beginning with search reach this handler. cond is
	 * attached to sc, so the charge's bound fields act as filters alongside whatever sc binds
	 * itself.
	 */
	@RequestMapping("/api/generalservicecharge/search*")
	@ResponseBody
	public List<GeneralServiceCharge> search(@ModelAttribute SearchCondition sc, @ModelAttribute GeneralServiceCharge cond) {
		sc.setQueryCondition(cond);
		return this.generalServiceChargeManager.search(sc);
	}
	
	@RequestMapping("/api/generalservicecharge/queryitem")
	@ResponseBody
	public List<GeneralServicePrice> queryItem(@ModelAttribute GeneralServiceItem cond) {
		return this.generalServiceChargeManager.queryItem(cond);
	}
	
	@RequestMapping("/api/generalservicecharge/querypackage")
	@ResponseBody
	public List<MemberServicePackage> queryPackage(@ModelAttribute MemberServicePackage cond) {
		return this.generalServiceChargeManager.queryPackage(cond);
	}
}
