/*
 * Manages surgery history records through add, delete, list-all and per-member query endpoints.
 * Before saving, add copies the record's name from its linked disease detail. The other endpoints
 * pass their input straight to the injected manager.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.health.model.SurgeryHistory;
import com.evvirio.elcms.health.service.ISurgeryHistoryManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/***
 * 手术史Controller
 * */
@Controller
public class SurgeryHistoryController extends BaseFormController{

	/**
	 * Spring injects this manager, which does all storage and lookups for surgery history.
	 */
	@Autowired
	private ISurgeryHistoryManager surgeryHistoryManager;
	
	/***
	 * 保存手术史
	 * */
	@RequestMapping(value="/api/surgeryhistory/add")
    public @ResponseBody SurgeryHistory add(@ModelAttribute SurgeryHistory surgeryHistory){
		// The name is always overwritten with the disease detail's name. A request without a bound
		// disease detail makes this line throw NullPointerException before anything is saved.
		surgeryHistory.setName(surgeryHistory.getDiseaseDetail().getName());
		// The saved record the manager returns becomes the response.
		return  surgeryHistoryManager.save(surgeryHistory);
	}
	
	/***
	 * 根据手术史主键删除手术史
	 * */
	@RequestMapping(value="/api/surgeryhistory/{pkSurgeryHistory}/delete")
	public @ResponseBody Msg delete(@PathVariable Long pkSurgeryHistory) {
		// The success message goes back only if remove returns normally.
		surgeryHistoryManager.remove(pkSurgeryHistory);
		return new Msg("删除成功");
	}
	
	/***
	 * 获取所有的手术史
	 * */
	@RequestMapping(value="/api/surgeryhistory/query")
	public @ResponseBody List<SurgeryHistory> queryAll(){
		// Returns every surgery history record, with no member filter.
		return surgeryHistoryManager.getAll();
	}
	
	/***
	 * 根据会员查询手术史
	 * */
	@RequestMapping(value="/api/surgeryhistory/queryByPKMember/{pkMember}")
	public @ResponseBody List<SurgeryHistory> queryByPKMember(@PathVariable Long pkMember){
		// The member key comes from the URL path; the manager selects that member's records.
		return surgeryHistoryManager.queryByPKMember(pkMember);
	}
}
