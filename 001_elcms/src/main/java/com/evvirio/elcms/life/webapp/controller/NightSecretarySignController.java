/*
 * Serves night secretary sign records. Save, delete and query pass through to the sign manager. A
 * sign endpoint takes credentials and a status, asks the manager to record a sign-in, and turns
 * its boolean answer into a message.
 */
package com.evvirio.elcms.life.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.life.model.NightSecretarySign;
import com.evvirio.elcms.life.model.view.NightSecretarySignCond;
import com.evvirio.elcms.life.service.INightSecretarySignManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class NightSecretarySignController extends BaseFormController {
	
	@Autowired
	private INightSecretarySignManager nightSecretarySignManager;
	
	@RequestMapping("/api/nightsecretarysign/save")
	@ResponseBody
	public NightSecretarySign save(@ModelAttribute NightSecretarySign nightSecretarySign) {
		return (NightSecretarySign)nightSecretarySignManager.save(nightSecretarySign);
	}
	
	@RequestMapping("/api/nightsecretarysign/{pkNightSecretarySign}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkNightSecretarySign) {
		
		nightSecretarySignManager.remove(pkNightSecretarySign);
		
		return new Msg("删除成功");
	}
	
	@RequestMapping("/api/nightsecretarysign/query")
	@ResponseBody
	public List<NightSecretarySign> query(@ModelAttribute NightSecretarySignCond cond){
		// Query binds parameters onto the NightSecretarySignCond view type rather than the entity.
		return nightSecretarySignManager.query(cond);
	}
	
	@RequestMapping("/api/nightsecretarysign/sign")
	@ResponseBody
	public Msg sign(@RequestParam(value = "username") String username,
			@RequestParam(value = "password") String password,
			@RequestParam(value = "status") String status){
		boolean signed = nightSecretarySignManager.secretarySign(username, password, status);
		// A true result gives the sign-in-succeeded message; every false result is reported as a
		// repeated sign-in, so the manager's false is read only as a duplicate.
		if (signed){
			return new Msg("签到成功");
		} else {
			return new Msg("重复签到");
		}
	}

}
