/*
 * Exposes doctor evaluations under /api/doctorevaluation with three handlers, each forwarding to
 * the injected manager. They save a form-bound evaluation, delete one by its path key, and query
 * by example using form-bound fields. The controller keeps no state of its own and adds no checks.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.health.model.DoctorEvaluation;
import com.evvirio.elcms.health.service.IDoctorEvaluationManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class DoctorEvaluationController extends BaseFormController {
	
	@Autowired
	private IDoctorEvaluationManager doctorM;
	
	@RequestMapping("/api/doctorevaluation/save")
	@ResponseBody
	public DoctorEvaluation save(@ModelAttribute DoctorEvaluation doctorEvaluation){
		return doctorM.save(doctorEvaluation);
	}
	
	@RequestMapping("/api/doctorevaluation/{pkDoctorEvaluation}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkDoctorEvaluation){
		// The fixed success message is returned only after remove returns; if the removal fails,
		// an exception propagates instead.
		doctorM.remove(pkDoctorEvaluation);
		return new Msg("删除成功");
	}
	
	@RequestMapping("/api/doctorevaluation/query")
	@ResponseBody
	public List<DoctorEvaluation> query(@ModelAttribute DoctorEvaluation cond){
		return doctorM.query(cond);
	}

}
