/*
 * Exposes HTTP endpoints for examination item types, and Spring's @ResponseBody writes each
 * handler's return value as the response body. Every handler binds the request into a model or a
 * SearchCondition and passes it straight to the injected manager. The controller adds no checks
 * and holds no state of its own.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.health.model.PhysicalExaminationItemType;
import com.evvirio.elcms.health.service.IPhysicalExaminationItemTypeManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 体检项目
 */
@Controller
public class PhysicalExaminationItemTypeController  extends BaseFormController {
	
	/**
	 * Spring injects this manager, which does all storage, filtering and searching for item types.
	 */
	@Autowired
    private IPhysicalExaminationItemTypeManager physicalExaminationItemTypeManager;
	
	/**
	 * 增加体检项目类型
	 * @param cond
	 * @return
	 */
	@RequestMapping(value="/api/physicalexaminationitemtype/add")
    public @ResponseBody PhysicalExaminationItemType add(@ModelAttribute PhysicalExaminationItemType cond){
        // Returns whatever the manager's save gives back, so the caller sees the entity in the
        // form the manager returns it.
        return physicalExaminationItemTypeManager.save(cond);
    }
    
	/**
	 * 查询项目类型
	 * @param cond
	 * @return
	 */
    @RequestMapping(value="/api/physicalexaminationitemtype/query")
    public @ResponseBody List<PhysicalExaminationItemType> query(@ModelAttribute PhysicalExaminationItemType cond){
        return physicalExaminationItemTypeManager.query(cond);
    }
    
    /**
	 * 删除此项目类型
	 */
    @RequestMapping(value="/api/physicalexaminationitemtype/{pkPhysicalExaminationItemType}/delete")
	public @ResponseBody Msg delete(@PathVariable Long pkPhysicalExaminationItemType){
		// The primary key comes from the URL path. The success message is built only if remove
		// returns normally, so a failure reaches the client as an exception, not as a different
		// message.
		this.physicalExaminationItemTypeManager.remove(pkPhysicalExaminationItemType);
		return new Msg("删除成功");
	}
    
    /**
     * 查询 体检类型
     * @param sc
     */
    @RequestMapping(value="api/physicalexaminationitemtype/search*")
    public @ResponseBody List<PhysicalExaminationItemType> search(@ModelAttribute SearchCondition sc){
    	// The trailing wildcard lets any path that begins with the search prefix reach this
    	// handler.
    	return this.physicalExaminationItemTypeManager.search(sc);
    }
}
