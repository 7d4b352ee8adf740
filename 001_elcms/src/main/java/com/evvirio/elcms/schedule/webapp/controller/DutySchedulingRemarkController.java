/*
 * Endpoints for duty scheduling remarks. Each handler binds request parameters into a
 * SearchCondition or DutySchedulingRemark, calls the one injected IDutySchedulingRemarkManager,
 * and writes its result back as the response body. save and saveRemark accept the same bound
 * object but call different manager methods, so what separates them is decided in the manager.
 */
package com.evvirio.elcms.schedule.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.schedule.model.DutySchedulingRemark;
import com.evvirio.elcms.schedule.service.IDutySchedulingRemarkManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class DutySchedulingRemarkController extends BaseFormController {
	/**
	 * The single collaborator: every remark endpoint here delegates to it.
	 */
	@Autowired
	private IDutySchedulingRemarkManager dutyShDutySchedulingRemarkManager;

	@RequestMapping("/api/dutyschedulingremark/search")
	@ResponseBody
	public List<DutySchedulingRemark> search(@ModelAttribute SearchCondition sc) {
		return dutyShDutySchedulingRemarkManager.search(sc);
	}
	
	@RequestMapping("/api/dutyschedulingremark/query")
	@ResponseBody
	public List<DutySchedulingRemark> query(@ModelAttribute DutySchedulingRemark cond) {
		return dutyShDutySchedulingRemarkManager.query(cond);
	}
	
	@RequestMapping("/api/dutyschedulingremark/save")
	@ResponseBody
	public DutySchedulingRemark save(@ModelAttribute DutySchedulingRemark dutySchedulingRemark) {
		return dutyShDutySchedulingRemarkManager.save(dutySchedulingRemark);
	}
	
	@RequestMapping("/api/dutyschedulingremark/saveremark")
	@ResponseBody
	public DutySchedulingRemark saveRemark(@ModelAttribute DutySchedulingRemark dutySchedulingRemark) {
		return dutyShDutySchedulingRemarkManager.saveRemark(dutySchedulingRemark);
	}
	
	@RequestMapping("/api/dutyschedulingremark/{pkDutySchedulingRemark}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkDutySchedulingRemark) {
		// A success message is returned only when remove completes; a failure in the manager
		// propagates as an exception.
		dutyShDutySchedulingRemarkManager.remove(pkDutySchedulingRemark);
		return new Msg("删除成功");
	}
}
