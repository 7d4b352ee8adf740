/*
 * Exposes the web API for appointment records (TryLiving). Every save passes the Appoint status to
 * the shared living manager. Delete, query and search hand the request on to the same manager
 * without changing it.
 */
package com.evvirio.elcms.community.webapp.controller;

import com.evvirio.elcms.community.model.TryLiving;
import com.evvirio.elcms.community.model.view.TryLivingCond;
import com.evvirio.elcms.community.service.ITryLivingManager;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 预约入住
 */
@Controller 
public class AppointLivingController extends BaseFormController {

	/**
	 * Shared living manager. The check-in and check-out controllers use the same manager with a
	 * different status.
	 */
	@Autowired
	private ITryLivingManager livingmanager;
	
	@RequestMapping("/api/appointliving/save")
	@ResponseBody
	public TryLiving save(@ModelAttribute @ModelFilling TryLiving living){
		// The Appoint status is fixed here, whatever the form sent, so that the manager saves the
		// record as an appointment.
		return livingmanager.save(living, TryLiving.Status.Appoint);
	}
	
	@RequestMapping("/api/appointliving/{pkLiving}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkLiving){
		// Removes the record by key and returns a fixed success message.
		livingmanager.remove(pkLiving);
		return new Msg("删除成功");
	}
	
	@RequestMapping("/api/appointliving/query")
	@ResponseBody
	public List<TryLiving> query(@ModelAttribute TryLivingCond cond){
		return livingmanager.query(cond);
	}
	
	/**
	 * The trailing wildcard lets any path that starts with /api/appointliving/search reach this
	 * handler. Request parameters are bound into a SearchCondition.
	 */
	@RequestMapping("/api/appointliving/search*")
	@ResponseBody
	public List<TryLiving> search(@ModelAttribute SearchCondition sc){
		return livingmanager.search(sc);
	}
}
