/*
 * Provides save, delete and query endpoints for night secretary scheduling entries. Save binds
 * request parameters onto a NightSecretaryScheduling. Query binds them onto the separate
 * NightSecretarySchedulingCond type rather than the entity.
 */
package com.evvirio.elcms.life.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.life.model.NightSecretaryScheduling;
import com.evvirio.elcms.life.model.view.NightSecretarySchedulingCond;
import com.evvirio.elcms.life.service.INightSecretarySchedulingManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class NightSecretarySchedulingController extends BaseFormController {
	
	@Autowired
	private INightSecretarySchedulingManager nightSecretarySchedulingManager;
	
	@RequestMapping("/api/nightsecretaryscheduling/save")
	@ResponseBody
	public NightSecretaryScheduling save(@ModelAttribute NightSecretaryScheduling nightSecretaryScheduling) {
		// The cast assumes the generic save returns the saved scheduling entity.
		return (NightSecretaryScheduling)nightSecretarySchedulingManager.save(nightSecretaryScheduling);
	}
	
	@RequestMapping("/api/nightsecretaryscheduling/{pkNightSecretaryScheduling}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkNightSecretaryScheduling) {
		
		// The path variable is bound as Long, so a non-numeric segment fails binding before this
		// call is reached.
		nightSecretarySchedulingManager.remove(pkNightSecretaryScheduling);
		
		return new Msg("删除成功");
	}
	
	@RequestMapping("/api/nightsecretaryscheduling/query")
	@ResponseBody
	public List<NightSecretaryScheduling> query(@ModelAttribute NightSecretarySchedulingCond cond){
		
		// Returns the manager's list as is; the filtering is decided entirely by the condition
		// object.
		return nightSecretarySchedulingManager.query(cond);
		
	}

}
