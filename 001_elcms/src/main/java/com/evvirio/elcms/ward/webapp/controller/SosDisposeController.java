/*
 * Exposes endpoints for the dispose records of an emergency-help record: save one with an optional
 * record key, delete one by its key, and list them by record key. Each endpoint only hands its
 * arguments to the dispose manager.
 */
package com.evvirio.elcms.ward.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.ward.model.SosDispose;
import com.evvirio.elcms.ward.service.ISosDisposeManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class SosDisposeController extends BaseFormController {
	@Autowired
	private ISosDisposeManager sosDisposeManager;

	/**
	 * sos 处置信息
	 * 
	 * @param sos
	 * @param pkSos
	 * @return
	 */
	@RequestMapping(value = { "/api/sosdispose/save" })
	@ResponseBody
	public SosDispose save(@ModelAttribute SosDispose sos, @RequestParam(value = "pkSos",required = false) Long pkSos) {
		return sosDisposeManager.save(sos, pkSos);
	}
	
	/*
	 * 删除一个处置信息
	 */
	@RequestMapping(value = "/api/sosdispose/{pkSosDispose}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkSosDispose) {
		this.sosDisposeManager.remove(pkSosDispose);
		return new Msg("删除成功");
	}

	/*
	 * 查询Sos的处置信息
	 */
	@RequestMapping(value = { "/api/sosdispose/query" })
	@ResponseBody
	public List<SosDispose> query(@RequestParam(value = "pkSos",required = false)Long pkSos) {
		return sosDisposeManager.queryByPkSos(pkSos);
	}

}
