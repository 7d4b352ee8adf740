/*
 * Maps HTTP endpoints for approval definition items onto the item service. The endpoints cover
 * plain save, adding an item inside a definition, removal by key, condition query and
 * pattern-matched search. Each method forwards its bound argument without changes and returns the
 * service result as the response body. The class adds no validation or linking of its own.
 */
package com.evvirio.elcms.fp.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.fp.model.ApprovalDefineItem;
import com.evvirio.elcms.fp.service.IApprovalDefineItemService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>
 * 审批定义-项目表 前端控制器
 * </p>
 *  
 */
@Controller
public class ApprovalDefineItemController extends BaseFormController {
	@Autowired
	private IApprovalDefineItemService approvalDefineItemService;
    
    
	@RequestMapping("/api/approvaldefineitem/save")
    @ResponseBody
    public ApprovalDefineItem save(@ModelAttribute@ModelFilling ApprovalDefineItem ApprovalDefineItem) {
        return approvalDefineItemService.save(ApprovalDefineItem);
    }
	
	/**
	 * 在定义中新加一个条件
	 */
	@RequestMapping("/api/approvaldefineitem/saveInDefine")
    @ResponseBody
    public ApprovalDefineItem saveInDefine(@ModelAttribute@ModelFilling ApprovalDefineItem ApprovalDefineItem) {
        return approvalDefineItemService.saveInDefine(ApprovalDefineItem);
    }

	/**
	 * 删除数据
	 */
	@RequestMapping("/api/approvaldefineitem/{pkApprovalDefineItem}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkApprovalDefineItem) {
        // The fixed success message is sent only after remove returns without throwing.
        approvalDefineItemService.remove(pkApprovalDefineItem);
        return new Msg("删除成功");
    }

	/**
	 * 查询
	 */
    @RequestMapping("/api/approvaldefineitem/query")
    @ResponseBody
    public List<ApprovalDefineItem> query( @ModelAttribute ApprovalDefineItem cond) {
        return approvalDefineItemService.query(cond);
    }
    
    /**
     * 查询
     */
     @RequestMapping("/api/approvaldefineitem/search*")
     @ResponseBody
     public List<ApprovalDefineItem> search( @ModelAttribute SearchCondition sc) {
         return approvalDefineItemService.search(sc);
     }
    
}
