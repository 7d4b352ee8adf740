/*
 * Exposes the web API for check-out records, using the shared TryLiving manager. Save always
 * passes the Checkout status. The other handlers hand the request on to the manager unchanged.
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
 * 办理退房
 */
@Controller 
public class CheckoutLivingController  extends BaseFormController{

	@Autowired
	private ITryLivingManager livingmanager;
	
	@RequestMapping("/api/checkoutliving/save")
	@ResponseBody
	public TryLiving save(@ModelAttribute @ModelFilling TryLiving living){
		// The status is fixed to Checkout here, so the same save logic as for appointments and
		// check-ins runs with the check-out status.
		return livingmanager.save(living, TryLiving.Status.Checkout);
	}
	
	@RequestMapping("/api/checkoutliving/{pkLiving}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkLiving){
		// Removes the record by key and returns a fixed success message.
		livingmanager.remove(pkLiving);
		return new Msg("删除成功");
	}
	
	/**
	 * The wildcard lets any path starting with /api/checkoutliving/search reach this handler.
	 * Parameters bind into a SearchCondition.
	 */
	@RequestMapping("/api/checkoutliving/search*")
	@ResponseBody
	public List<TryLiving> search(@ModelAttribute SearchCondition sc){
		return livingmanager.search(sc);
	}
	
	@RequestMapping("/api/checkoutliving/query")
	@ResponseBody
	public List<TryLiving> query(@ModelAttribute TryLivingCond cond){
		return livingmanager.query(cond);
	}
}
