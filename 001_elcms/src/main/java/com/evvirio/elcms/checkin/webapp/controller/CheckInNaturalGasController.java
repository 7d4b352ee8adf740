/*
 * Supplies delete, query, get and save endpoints for check-in natural gas records, all routed
 * through the natural gas manager. Queries use a dedicated condition type, while get and save work
 * on the entity itself. Unlike the membership card and telecom controllers, save binds the entity
 * without @ModelFilling.
 */
package com.evvirio.elcms.checkin.webapp.controller;

import com.evvirio.elcms.checkin.model.CheckInNaturalGas;
import com.evvirio.elcms.checkin.model.view.CheckInNaturalGasCond;
import com.evvirio.elcms.checkin.service.ICheckInImplementManager;
import com.evvirio.elcms.checkin.service.ICheckInNaturalGasManager;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 天然气迁移的CURD视图
 */
@Controller
public class CheckInNaturalGasController extends BaseFormController {
	
	@Autowired 
	ICheckInImplementManager checkInImplementManager;
	
	@Autowired private ICheckInNaturalGasManager naturalGasManager;
		
	@RequestMapping("/api/checkinnaturalgas/{pkCINaturalGas}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkCINaturalGas){
		// The success message is returned only after remove completes without throwing.
		naturalGasManager.remove(pkCINaturalGas);
		return new Msg("删除成功");
	}
	
	@RequestMapping("/api/checkinnaturalgas/query")
	@ResponseBody
	public List<CheckInNaturalGas> query(@ModelAttribute CheckInNaturalGasCond  cond){
		return naturalGasManager.query(cond);
	}

	@RequestMapping("/api/checkinnaturalgas/{pkCINaturalGas}/get")
	@ResponseBody
	public CheckInNaturalGas get(@PathVariable Long pkCINaturalGas){
		// A key of 0 or less returns a fresh empty CheckInNaturalGas instead of querying, so
		// /api/checkinnaturalgas/0/get yields a blank object.
		if(pkCINaturalGas>0)
			return naturalGasManager.get(pkCINaturalGas);
		return new CheckInNaturalGas();
	}
	
	@RequestMapping("/api/checkinnaturalgas/save")
	@ResponseBody
	public CheckInNaturalGas save(@ModelAttribute CheckInNaturalGas checkinnaturalgas){
		return naturalGasManager.save(checkinnaturalgas);
	}
	
	
}
