/*
 * Serves HTTP endpoints for approval definitions, delegating saving, blockup, removal and lookup
 * to the definition service. Only saveApprovalDefine does work of its own. It builds a fresh
 * definition from the bound condition object, links each submitted item back to it, and stamps the
 * setup time and current user before a single save. The other endpoints pass their bound argument
 * or path key through unchanged.
 */
package com.evvirio.elcms.fp.webapp.controller;

import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.fp.model.ApprovalDefine;
import com.evvirio.elcms.fp.model.ApprovalDefineItem;
import com.evvirio.elcms.fp.model.view.ApprovalDefineCond;
import com.evvirio.elcms.fp.service.IApprovalDefineItemService;
import com.evvirio.elcms.fp.service.IApprovalDefineService;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>
 * 审批定义前端控制器
 * </p>
 *  
 */
@Controller
public class ApprovalDefineController extends BaseFormController {
	@Autowired
	private IApprovalDefineService approvalDefineService;
	@Autowired
	private IApprovalDefineItemService approvalDefineItemService;
    
    /**
     * 保存审批流程
     */
    @RequestMapping("/api/approvaldefine/saveapprovaldefine")
    @ResponseBody
    public ApprovalDefine saveApprovalDefine(@ModelAttribute ApprovalDefineCond approvalDefine)
    		throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
    	ApprovalDefine app = new ApprovalDefine();
    	// PropertyUtils.copyProperties copies every readable property of approvalDefine onto a
    	// same-named writable property of the new app; properties with no match keep their
    	// defaults.
    	PropertyUtils.copyProperties(app, approvalDefine);
    	// The copied list holds the same item objects as getItems(), so the back-references set
    	// here also appear in the set built afterwards; a null getItems() makes this constructor
    	// throw NullPointerException.
    	ArrayList<ApprovalDefineItem> list = new ArrayList<ApprovalDefineItem>(approvalDefine.getItems());
    	for (ApprovalDefineItem approvalDefineItem : list) {
			approvalDefineItem.setApprovalDefine(app);
    	}
    	// The items are saved with the definition (cascade): saved alone first, they would refer
    	// to a definition not yet saved.
    	app.setApprovalDefineItems(new HashSet<ApprovalDefineItem>(approvalDefine.getItems()));
    	// Set after the copy so these values win over any same-named properties sent in the
    	// request.
    	app.setSetupTime(new Date());
    	app.setUser(AppContext.curUser());
        return approvalDefineService.save(app);
    }

	@RequestMapping("/api/approvaldefine/save")
    @ResponseBody
    public ApprovalDefine save(@ModelAttribute@ModelFilling ApprovalDefine approvalDefine) {
        return approvalDefineService.save(approvalDefine);
    }
	
	@RequestMapping("/api/approvaldefine/blockup")
    @ResponseBody
    public ApprovalDefine blockup(@ModelAttribute@ModelFilling ApprovalDefine approvalDefine) {
        return approvalDefineService.blockup(approvalDefine);
    }

	/**
	 * 删除数据
	 */
	@RequestMapping("/api/approvaldefine/{pkApprovalDefine}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkApprovalDefine) {
        // The success message below is returned only when remove completes without throwing.
        approvalDefineService.remove(pkApprovalDefine);
        return new Msg("删除成功");
    }

	/**
	 * 查询
	 */
    @RequestMapping("/api/approvaldefine/query")
    @ResponseBody
    public List<ApprovalDefine> query( @ModelAttribute ApprovalDefine cond) {
        return approvalDefineService.query(cond);
    }
    
    /**
     * 查询
     */
     @RequestMapping("/api/approvaldefine/search*")
     @ResponseBody
     public List<ApprovalDefine> search( @ModelAttribute SearchCondition sc) {
         return approvalDefineService.search(sc);
     }
    
}
