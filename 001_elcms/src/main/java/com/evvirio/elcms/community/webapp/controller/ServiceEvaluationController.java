/*
 * Exposes service evaluations over HTTP, passing bound evaluations or a personal-info key to the
 * evaluation manager. Save and the overall/family evaluation call both return only a fixed Msg.
 * The two lookups by pkPersonalInfo return the evaluations, or the ElcmsUser secretaries, that the
 * manager finds for that person.
 */
package com.evvirio.elcms.community.webapp.controller;

import com.evvirio.elcms.community.model.ServiceEvaluation;
import com.evvirio.elcms.community.service.IServiceEvaluationManager;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.system.model.ElcmsUser;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class ServiceEvaluationController extends BaseFormController{
    @Autowired
    private IServiceEvaluationManager serviceEvaluationManager;
    @RequestMapping("/api/serviceevaluation/save")
    @ResponseBody
    public Msg save(@ModelAttribute @ModelFilling final ServiceEvaluation serviceEvaluation){
    	serviceEvaluationManager.save(serviceEvaluation);
    	return new Msg("保存成功");
    }
    
    @RequestMapping("/api/serviceevaluation/queryOverallAndFamilyEvaluation")
    @ResponseBody
    public Msg queryEvaluation(@ModelAttribute @ModelFilling final ServiceEvaluation serviceEvaluation){
    	serviceEvaluationManager.queryEvaluation(serviceEvaluation);
    	return new Msg("保存成功");
    }
    
    @RequestMapping("/api/serviceevaluation/queryByPkPersonalInfo")
    @ResponseBody
    public List<ServiceEvaluation> queryEvaluation(@RequestParam("pkPersonalInfo")final Long pkPersonalInfo){
    	return serviceEvaluationManager.queryByPkPersonalInfo(pkPersonalInfo);
    }
    
    @RequestMapping("/api/serviceevaluation/querySecretaryByPkPersonalInfo")
    @ResponseBody
    public List<ElcmsUser> querySecretary(@RequestParam("pkPersonalInfo")final Long pkPersonalInfo){
    	return serviceEvaluationManager.querySecretaryByPkPersonalInfo(pkPersonalInfo);
    }
}
