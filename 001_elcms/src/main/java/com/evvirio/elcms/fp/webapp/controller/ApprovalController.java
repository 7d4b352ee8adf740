/*
 * Exposes the approval actions as HTTP endpoints whose return values Spring writes to the response
 * body. Each endpoint hands its bound request data straight to the injected approval service and
 * returns that result unchanged. The three actions are approving or rejecting, abandoning with a
 * list of follow-on process keys, and a test call on a model given by id and class name. They
 * share only that service reference and keep no state of their own.
 */
package com.evvirio.elcms.fp.webapp.controller;

import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.fp.model.ApprovalProcess;
import com.evvirio.elcms.fp.service.IApprovalService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>
 * 审批流程前端控制器
 * </p>
 *  
 */
@Controller
public class ApprovalController extends BaseFormController{

	@Autowired
    private IApprovalService approvalService;

	/**
     * 依据实例审批流程，不论是同意还是拒绝
     */
	@RequestMapping("/api/approval/approval")
    @ResponseBody
    public Map<String,Object> approval(@ModelAttribute@ModelFilling ApprovalProcess approvalProcess){
        return approvalService.approval(approvalProcess);
    }
	
	/**
     * 放弃审批流程
     */
    @RequestMapping("/api/approval/abandonapproval")
    @ResponseBody
    public ApprovalProcess abandonapproval(@ModelAttribute@ModelFilling
    	ApprovalProcess approvalProcess,
        @RequestParam("nextApprovalprocesspk") List<Long> nextApprovalprocesspk){
        // nextApprovalprocesspk is required: Spring fills the list from repeated or
        // comma-separated request values, and a request without it fails before this method runs.
        return approvalService.abandonApproval(approvalProcess,nextApprovalprocesspk);
    }

    @RequestMapping("/api/approval/approvalTest")
    @ResponseBody
    public BaseModel save(@RequestParam("modelId") Long modelId,
                         @RequestParam("modelClass") String modelClass) {
        return approvalService.approvalTest(modelId,modelClass);
    }
}
