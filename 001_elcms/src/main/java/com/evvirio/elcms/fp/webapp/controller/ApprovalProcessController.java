/*
 * Exposes approval process records through save, delete, query and search endpoints. Each forwards
 * its bound argument to the process service and returns the service result, or a fixed success
 * message for delete, as the response body.
 */
package com.evvirio.elcms.fp.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.fp.model.ApprovalProcess;
import com.evvirio.elcms.fp.service.IApprovalProcessService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>
 * 审批流程 前端控制器
 * </p>
 *  
 */
@Controller
public class ApprovalProcessController extends BaseFormController {
	@Autowired
	private IApprovalProcessService approvalProcessService;
    
	@RequestMapping("/api/approvalprocess/save")
    @ResponseBody
    public ApprovalProcess save(@ModelAttribute@ModelFilling ApprovalProcess approvalProcess) {
        return approvalProcessService.save(approvalProcess);
    }

	/**
	 * 删除数据
	 */
	@RequestMapping("/api/approvalprocess/{pkApprovalProcess}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkApprovalProcess) {
        // remove receives only the numeric key from the path; the success message is returned only
        // when it completes without throwing.
        approvalProcessService.remove(pkApprovalProcess);
        return new Msg("删除成功");
    }

	/**
	 * 查询
	 */
    @RequestMapping("/api/approvalprocess/query")
    @ResponseBody
    public List<ApprovalProcess> query( @ModelAttribute ApprovalProcess cond) {
        return approvalProcessService.query(cond);
    }
    
    /**
     * 查询
     */
     @RequestMapping("/api/approvalprocess/search*")
     @ResponseBody
     public List<ApprovalProcess> search( @ModelAttribute SearchCondition sc) {
         return approvalProcessService.search(sc);
     }
    
}
