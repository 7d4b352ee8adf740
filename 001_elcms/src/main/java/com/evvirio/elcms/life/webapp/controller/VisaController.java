/*
 * Exposes visa records through endpoints for saving, cancelling, deleting, several lookups by
 * member or building, and a generic search. Each endpoint is a single call into the injected visa
 * manager. Saving goes through saveVisa, while cancelling reuses the generic save on a visa bound
 * with @ModelFilling, so the two paths persist through different manager methods. One lookup is
 * mapped under /api/membercountry rather than /api/visa.
 */
package com.evvirio.elcms.life.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.life.model.Visa;
import com.evvirio.elcms.life.model.view.VisaView;
import com.evvirio.elcms.life.service.IVisaManager;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class VisaController extends BaseFormController {

	@Autowired
	private IVisaManager visamanager;

	@RequestMapping("/api/visa/save")
	@ResponseBody
	public Visa save(@ModelAttribute Visa visa) {

		// Uses the visa-specific saveVisa, not the generic save that cancel calls.
		return visamanager.saveVisa(visa);
	}

	@RequestMapping("/api/visa/cancel")
	@ResponseBody
	public Visa cancel(@ModelAttribute @ModelFilling Visa visa) {
		// Cancellation is a plain save of the bound visa, and the generic save result is cast back
		// to Visa.
		return (Visa)visamanager.save(visa);
	}

	@RequestMapping("/api/visa/{pkVisa}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkVisa) {
		// Deletion uses removeVisa rather than the generic remove.
		visamanager.removeVisa(pkVisa);
		return new Msg("删除成功");
	}

	@RequestMapping("/api/membercountry/query")
	@ResponseBody
	public List<VisaView> queryAll(HttpServletRequest request) {

		// The key is read as a raw string, so it is null when the parameter is absent, and it
		// reaches the manager unparsed.
		String pkBuilding = request.getParameter("pkBuilding");

		List<VisaView> list = visamanager.queryvisaview(pkBuilding);

		return list;
	}

	// 查询签证
	@RequestMapping("/api/visa/visaquery")
	@ResponseBody
	public List<Visa> queryVisa(@ModelAttribute Visa cond,
			HttpServletRequest request) {
		String pkMember = request.getParameter("pkMember");
		// pkMember travels to the manager as a separate raw string beside the bound condition
		// rather than being set on it.
		return visamanager.queryvisa(cond, pkMember);
	}
	
	// 查询有签证会员
	@RequestMapping("/api/visa/visaByBuilding")
	@ResponseBody
	public List<Visa> visaByBuilding(@RequestParam(value="pkBuilding", required=false) Long pkBuilding) {
		// Because required=false, an absent pkBuilding arrives here as null.
		return visamanager.visaByBuilding(pkBuilding);
	}

	@RequestMapping("/api/visa/search")
	@ResponseBody
	public List<Visa> search(@ModelAttribute SearchCondition sc) {
		// The SearchCondition is bound from the request parameters and passed through unchanged.
		return visamanager.search(sc);
	}

	@RequestMapping("/api/visa/query")
	@ResponseBody
	public List<Visa> query(@ModelAttribute Visa cond) {

		return visamanager.query(cond);
	}
}
