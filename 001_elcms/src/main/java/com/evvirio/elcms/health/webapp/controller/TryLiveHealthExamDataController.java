/*
 * Stores, deletes and queries health examination data through three endpoints. Each one passes the
 * bound entity or the path key straight to the injected manager and returns its result as the
 * response body.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.health.model.TryLiveHealthExamData;
import com.evvirio.elcms.health.service.ITryLiveHealthExamDataManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class TryLiveHealthExamDataController extends BaseFormController{
	
	/**
	 * Spring injects this manager, which does all persistence for the examination data.
	 */
	@Autowired
	private ITryLiveHealthExamDataManager examDataM;
	
	@RequestMapping(value="/api/trylivehealthexamdata/save")
    public @ResponseBody TryLiveHealthExamData save(@ModelAttribute TryLiveHealthExamData examData){
        // Returns the entity as the manager's save gives it back.
        return examDataM.save(examData);
	}
	
	/**
	 * 根据体检资料主键删除体检资料
	 * */
	@RequestMapping(value="/api/trylivehealthexamdata/{pkHealthExamData}/delete")
	public @ResponseBody Msg delete(@PathVariable Long pkHealthExamData) {
		// The success message goes back only if remove returns normally; a failure reaches the
		// client as an exception.
		examDataM.remove(pkHealthExamData);
		return new Msg("删除成功");
	}
	/**
	 * 根据条件查询体检资料
	 * */
	@RequestMapping(value = "/api/trylivehealthexamdata/query")
	@ResponseBody
	public List<TryLiveHealthExamData> query(@ModelAttribute TryLiveHealthExamData cond) {
		// The bound entity acts as the filter; the manager decides which fields count.
		return examDataM.query(cond);
	}
}
