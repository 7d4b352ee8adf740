/*
 * Exposes the web API for direct check-in records, using the shared TryLiving manager. Save always
 * passes the Checkin status. Cancel hands the bound record to the manager's cancelAppoint. Delete,
 * search and query hand the request on to the manager unchanged.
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
 * 直接入住
 */
@Controller
public class CheckinLivingController extends BaseFormController {

	@Autowired
	private ITryLivingManager livingmanager;
	
	@RequestMapping("/api/checkinliving/save")
	@ResponseBody
	public TryLiving save(@ModelAttribute @ModelFilling TryLiving living){
		// The status is fixed to Checkin, whatever the form sent, so the manager stores the record
		// as a check-in.
		return livingmanager.save(living, TryLiving.Status.Checkin);
	}
	
	@RequestMapping("/api/checkinliving/cancel")
	@ResponseBody
	public TryLiving cancelAppoint(@ModelAttribute TryLiving tryLiving){
		return livingmanager.cancelAppoint(tryLiving);
	}
	
	@RequestMapping("/api/checkinliving/{pkLiving}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkLiving){
		livingmanager.remove(pkLiving);
		return new Msg("删除成功");
	}
	
	/**
	 * The wildcard lets any path starting with /api/checkinliving/search reach this handler.
	 */
	@RequestMapping("/api/checkinliving/search*")
	@ResponseBody
	public List<TryLiving> search(@ModelAttribute SearchCondition sc){
		return livingmanager.search(sc);
	}
	
	@RequestMapping("/api/checkinliving/query")
	@ResponseBody
	public List<TryLiving> query(@ModelAttribute TryLivingCond cond){
		return livingmanager.query(cond);
	}
}
