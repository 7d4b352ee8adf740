/*
 * Exposes matter operations as JSON endpoints, each binding request parameters to a Matter or its
 * processes and handing it to IMatterService. Queries and searches pass the bound Matter as a
 * filter. queryUndo first narrows the filter to one process user, and save persists a new matter
 * before attaching its process list from MatterView. send and delete forward straight to the
 * service, and the controller keeps no state between requests beyond the injected service.
 */
package com.evvirio.elcms.oa.matter.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.oa.matter.model.Matter;
import com.evvirio.elcms.oa.matter.model.MatterProcess;
import com.evvirio.elcms.oa.matter.model.view.MatterView;
import com.evvirio.elcms.oa.matter.service.IMatterService;
import com.evvirio.elcms.privilege.model.User;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class MatterController extends BaseFormController {

	@Autowired
	private IMatterService service;

	@RequestMapping("/api/matter/query")
	@ResponseBody
	public List<Matter> query(@ModelAttribute Matter cond) {
		return service.query(cond);
	}
	
	@RequestMapping("/api/matter/queryUndo")
	@ResponseBody
	public List<Matter> queryUndo(@ModelAttribute Matter cond, @RequestParam(value="pkUser", required=false) User user) {
		// Wraps the user in a one-element process set on the condition, so service.query receives
		// it as a matter-process criterion; how that set filters is decided by the service.
		MatterProcess mp = new MatterProcess();
		mp.setUser(user);
		Set<MatterProcess> set = new HashSet<MatterProcess>();
		set.add(mp);
		cond.setMatterProcesses(set);
		return service.query(cond);
	}

    @RequestMapping("/api/matter/save")
    @ResponseBody
    public Matter save(@ModelAttribute @ModelFilling Matter matter, @ModelAttribute MatterView view) {
    	// A matter without a key is saved first, and the returned instance replaces the bound one,
    	// so each process below points at that returned instance; an existing matter skips this
    	// step.
    	if(matter.getPkMatter() == null) {
	    	/** 保存事项*/
	    	matter = service.save(matter);
    	}
    	// With no process list the request ends in BusinessException; for a new matter the first
    	// save has already run by then.
    	if(view.getList() != null) {
	    	/**保存事项流程*/
	    	for(MatterProcess matterProcess : view.getList()) {
	    		matterProcess.setMatter(matter);
	    	}
	    	// The list is copied into a new HashSet, so entries that are equal under
	    	// MatterProcess.equals collapse into one.
	    	matter.setMatterProcesses(new HashSet<MatterProcess>(view.getList()));
	    	return service.save(matter);
    	} else {
    		throw new BusinessException("请先设置事项流程");
    	}
    }
    
    @RequestMapping("/api/matter/send")
    @ResponseBody
    public Matter send(@ModelAttribute @ModelFilling Matter matter) {
    	return service.send(matter);
    }
	
	@RequestMapping("/api/matter/{pkMatter}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkMatter) {
         service.remove(pkMatter);
         return new Msg("删除成功");
    }
	
	/**
	 * The trailing * lets any path starting with /api/matter/search reach this method; the bound
	 * Matter becomes the query condition inside the SearchCondition.
	 */
	@RequestMapping("/api/matter/search*")
	@ResponseBody
	public List<Matter> search(@ModelAttribute Matter cond, @ModelAttribute SearchCondition sc) {
		sc.setQueryCondition(cond);
		return service.search(sc);
	}

}
