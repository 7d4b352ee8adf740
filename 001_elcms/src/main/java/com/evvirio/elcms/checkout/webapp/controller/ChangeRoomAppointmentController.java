/*
 * Spring controller that exposes JSON endpoints for change-room appointments, each delegating to
 * the appointment manager. Save, delete, search and query follow the same pattern as the
 * change-room application controller. Submission reloads the stored appointment by key, passes it
 * to the approval service under the ChangeRoomAppointment type, and saves whatever the commit
 * returns. It reserves no rooms and changes no room status.
 */
package com.evvirio.elcms.checkout.webapp.controller;

import com.evvirio.elcms.checkout.model.ChangeRoomAppointment;
import com.evvirio.elcms.checkout.service.IChangeRoomAppointmentManager;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.fp.service.IApprovalService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class ChangeRoomAppointmentController extends BaseFormController{
	
	@Autowired
	private IChangeRoomAppointmentManager changeRoomAppointmentManager;
	
	@Autowired
	private IApprovalService  approvalService;
	
	
	@RequestMapping("/api/changeroomappointment/save")
	@ResponseBody
	public ChangeRoomAppointment save(@ModelAttribute ChangeRoomAppointment changeRoomAppointment){
		// A null key means the appointment has not been stored yet, so this is the only point
		// where the creation date gets stamped.
		if(changeRoomAppointment.getPkChangeRoomAppointment()==null){
			changeRoomAppointment.setCreateDate(new Date());
		}
		return changeRoomAppointmentManager.save(changeRoomAppointment);
	}

	@RequestMapping("/api/changeroomappointment/{pkChangeRoomAppointment}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkChangeRoomAppointment) {
		changeRoomAppointmentManager.remove(pkChangeRoomAppointment);
		return new Msg("成功");
	}
	
	@RequestMapping("/api/changeroomappointment/search*")
	@ResponseBody
	public List<ChangeRoomAppointment> search(@ModelAttribute SearchCondition sc,
			@ModelAttribute ChangeRoomAppointment cond) {
		// The appointment fields bound from the request act as the filter inside the search
		// condition.
		sc.setQueryCondition(cond);
		return changeRoomAppointmentManager.search(sc);
	}

	@RequestMapping("/api/changeroomappointment/query")
	@ResponseBody
	public List<ChangeRoomAppointment> query(@ModelAttribute ChangeRoomAppointment cond) {
		return changeRoomAppointmentManager.query(cond);
	}
	
	/**
	 * 提交换房申请单
	 * */
	@RequestMapping("/api/changeroomappointment/submit")
	@ResponseBody
	public ChangeRoomAppointment submit(@ModelAttribute ChangeRoomAppointment cond) {
		// The posted object supplies only its key; the stored appointment is what goes into
		// approval.
		cond = changeRoomAppointmentManager.get(cond.getPkChangeRoomAppointment());
		// Whatever the commit returns replaces cond, and that object is what gets saved and
		// returned.
		cond = approvalService.commit("ChangeRoomAppointment", cond);
		return changeRoomAppointmentManager.save(cond);
	}

}
