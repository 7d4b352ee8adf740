/*
 * Manages the levels of self-care status through save, delete and list-all endpoints. Each
 * endpoint calls the injected manager directly and returns its result as the response body,
 * without filtering or checks.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.health.model.SelfCareStatusType;
import com.evvirio.elcms.health.service.ISelfCareStatusManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/***
 * 生活自理状态等级Controller
 * */
@Controller
public class SelfCareStatusController extends BaseFormController{

	/**
	 * Spring injects this manager, which stores and loads the self-care status types.
	 */
	@Autowired
	private ISelfCareStatusManager SelfCareStatusmanager;
	
	/***
	 * 保存生活自理状态等级
	 * */
	@RequestMapping(value="/api/selfcare/save")
    public @ResponseBody SelfCareStatusType add(@ModelAttribute SelfCareStatusType selfCare){
        // Returns the entity as the manager's save gives it back.
        return SelfCareStatusmanager.save(selfCare);
    }
	
	/***
	 * 根据主键删除生活自理状态等级
	 * */
	@RequestMapping(value="/api/selfcare/{pkSelfCare}/delete")
	public @ResponseBody Msg delete(@PathVariable Long pkSelfCare) {
		// The key comes from the URL path; the success message goes back only if remove returns
		// normally.
		SelfCareStatusmanager.remove(pkSelfCare);
		return new Msg("删除成功");
	}
	
	
	/**
	 * 获取所有生活自理状态等级
	 * */
	@RequestMapping(value="/api/selfcare/query")
	public @ResponseBody List<SelfCareStatusType> queryAll(){
		// Takes no condition and returns every stored level from getAll.
		return SelfCareStatusmanager.getAll();
	}
	
}
