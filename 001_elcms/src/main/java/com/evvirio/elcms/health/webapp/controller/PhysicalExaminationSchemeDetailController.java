/*
 * Provides add, query and delete endpoints for examination scheme details. Each one passes the
 * bound entity or the path key straight to the injected detail manager and returns its result as
 * the response body. The controller holds no state and checks nothing itself.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.health.model.PhysicalExaminationSchemeDetail;
import com.evvirio.elcms.health.service.IPhysicalExaminationSchemeDetailManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 体检方案详情
 */
@Controller
public class PhysicalExaminationSchemeDetailController  extends BaseFormController{
	
	/**
	 * Spring injects this manager, which does all persistence for scheme details.
	 */
	@Autowired
    private IPhysicalExaminationSchemeDetailManager physicalExaminationSchemeDetailManager;
	
	/**
	 * 增加体检方案详情
	 * @param cond
	 * @return
	 */
	@RequestMapping(value="/api/physicalexaminationschemedetail/add")
    public @ResponseBody PhysicalExaminationSchemeDetail add(@ModelAttribute PhysicalExaminationSchemeDetail cond){
        // Returns the detail as the manager's save gives it back.
        return physicalExaminationSchemeDetailManager.save(cond);
    }
	/**
	 * 查询体检方案详情
	 * @param cond
	 * @return
	 */
    @RequestMapping(value="/api/physicalexaminationschemedetail/query")
    public @ResponseBody List<PhysicalExaminationSchemeDetail> query(@ModelAttribute PhysicalExaminationSchemeDetail cond){
        // The bound detail acts as the filter; the manager decides which of its fields take part.
        return physicalExaminationSchemeDetailManager.query(cond);
    }
    /**
	 * 删除体检方案详情
	 */
	@RequestMapping(value="/api/physicalexaminationschemedetail/{pkPhysicalExaminationSchemeDetail}/delete")
	public @ResponseBody Msg delete(@PathVariable Long pkPhysicalExaminationSchemeDetail){
		// The success message goes back only if remove returns normally; a failure reaches the
		// client as an exception.
		this.physicalExaminationSchemeDetailManager.remove(pkPhysicalExaminationSchemeDetail);
		return new Msg("删除成功");
	}
}
