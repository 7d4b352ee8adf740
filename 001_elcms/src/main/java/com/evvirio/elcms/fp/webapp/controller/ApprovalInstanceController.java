/*
 * Provides save, delete, query and search endpoints for approval instances. Each is a one-line
 * pass-through to the injected instance service, and Spring writes the result to the response
 * body. The only state the controller holds is that service reference.
 */
package com.evvirio.elcms.fp.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.fp.model.ApprovalInstance;
import com.evvirio.elcms.fp.service.IApprovalInstanceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>
 * 审批流程实例表 前端控制器
 * </p>
 *  
 */
@Controller
public class ApprovalInstanceController extends BaseFormController {
	@Autowired
	private IApprovalInstanceService approvalInstanceService;
	
	@RequestMapping("/api/approvalinstance/save")
    @ResponseBody
    public ApprovalInstance save(@ModelAttribute@ModelFilling ApprovalInstance approvalinstance) {
        return approvalInstanceService.save(approvalinstance);
    }

	/**
	 * 删除数据
	 */
	@RequestMapping("/api/approvalinstance/{pkApprovalInstance}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkApprovalInstance) {
        // The path segment is converted to Long before this method runs, so a non-numeric key is
        // rejected during binding and remove is never called.
        approvalInstanceService.remove(pkApprovalInstance);
        return new Msg("删除成功");
    }

	/**
	 * 查询
	 */
    @RequestMapping("/api/approvalinstance/query")
    @ResponseBody
    public List<ApprovalInstance> query( @ModelAttribute ApprovalInstance cond) {
        return approvalInstanceService.query(cond);
    }
    
    /**
     * 查询
     */
     @RequestMapping("/api/approvalinstance/search*")
     @ResponseBody
     public List<ApprovalInstance> search( @ModelAttribute SearchCondition sc) {
         return approvalInstanceService.search(sc);
     }
    
}
