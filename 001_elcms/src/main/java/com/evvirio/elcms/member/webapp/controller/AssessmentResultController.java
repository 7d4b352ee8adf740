/*
 * Handles assessment results over HTTP. The save endpoint binds a member assessment, one of its
 * details and the result from the same request, and IAssessmentResultManager.saveResult persists
 * them together. Delete, query and search pass their single argument straight through.
 */
package com.evvirio.elcms.member.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.member.model.AssessmentResult;
import com.evvirio.elcms.member.model.MemberAssessment;
import com.evvirio.elcms.member.model.MemberAssessmentDetail;
import com.evvirio.elcms.member.service.IAssessmentResultManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class AssessmentResultController extends BaseFormController {
    @Autowired
    private IAssessmentResultManager assessmentResultManager;

    /**
     * All three parameters are filled from the same request parameters, so a field name shared by
     * MemberAssessment, MemberAssessmentDetail and AssessmentResult is written into each of them.
     * AssessmentResult has no annotation, but Spring still binds it as a model attribute because
     * it is not a simple type.
     */
    @RequestMapping("/api/assessmentresult/save")
    @ResponseBody
    public AssessmentResult save(@ModelAttribute @ModelFilling MemberAssessment ma,
    								@ModelAttribute @ModelFilling MemberAssessmentDetail memberAssessmentDetail,
    								AssessmentResult assessmentresult) {
        return assessmentResultManager.saveResult(ma,memberAssessmentDetail,assessmentresult);
    }

    @RequestMapping("/api/assessmentresult/{pkAssessmentResult}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkAssessmentResult) {
        assessmentResultManager.remove(pkAssessmentResult);
        return new Msg("删除成功");
    }

    @RequestMapping("/api/assessmentresult/query")
    @ResponseBody
    public List<AssessmentResult> query(@ModelAttribute AssessmentResult assessmentresult) {
        return assessmentResultManager.query(assessmentresult);
    }


    /**
     * Wildcard mapping: any path beginning with api/assessmentresult/search reaches this handler.
     */
    @RequestMapping("api/assessmentresult/search*")
	@ResponseBody
	public List<AssessmentResult> search(@ModelAttribute SearchCondition sc) {
		return assessmentResultManager.search(sc);
	}  
}
