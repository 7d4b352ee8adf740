/*
 * Serves the list of pending approval views from one endpoint that reads no request parameters.
 * The result is whatever the pending-approval service returns, written as the response body.
 */
package com.evvirio.elcms.fp.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.fp.model.PendingApprovalView;
import com.evvirio.elcms.fp.service.IPendingApprovalService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>
 * 待审批视图
 * </p>
 *
 */

@Controller
public class PendingApprovalController extends BaseFormController{

    @Autowired
    private IPendingApprovalService pendingApprovalService;


    @RequestMapping("/api/pendingapproval/query")
    @ResponseBody
    public List<PendingApprovalView> queryPendingApproval(){
        // The service call receives nothing from the request.
        return pendingApprovalService.queryPendingApproval();
    }

}
