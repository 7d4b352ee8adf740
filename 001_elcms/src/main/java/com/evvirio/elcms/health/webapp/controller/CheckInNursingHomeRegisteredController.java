/*
 * Registers members checking into the nursing home. Save first fetches every registration of the
 * same member and refuses while any of them has no check-out date. It then resets the flow status
 * to NotConfirm before persisting. Query and the Excel export accept an optional pkBuilding, which
 * becomes a nested Member, MemberSigning, Room and Building condition. Confirm passes the raw pk
 * string to the manager and returns the manager's text.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.util.ExcelUtils;
import com.evvirio.elcms.health.model.CheckInNursingHomeRegistered;
import com.evvirio.elcms.health.service.ICheckInNursingHomeRegisteredManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.member.model.view.MemberSigningCond;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class CheckInNursingHomeRegisteredController extends BaseFormController {

	@Autowired
	private ICheckInNursingHomeRegisteredManager checkinnursingHomeregisteredmanager;
	
	@RequestMapping("/api/checkinnursinghomeregistered/save")
	@ResponseBody
	public Msg save(@ModelAttribute CheckInNursingHomeRegistered checkinnursinghomeregistered) {
		// The condition carries only the member, so list holds every registration of that member,
		// whether checked out or not.
		CheckInNursingHomeRegistered cond = new CheckInNursingHomeRegistered();
		cond.setMember(checkinnursinghomeregistered.getMember());
		List<CheckInNursingHomeRegistered> list = checkinnursingHomeregisteredmanager.query(cond);
		// A null key marks a new registration, and only then is the current user stamped as
		// creator.
		if(checkinnursinghomeregistered.getPkCheckInNursingHomeRegistered() == null){
			checkinnursinghomeregistered.setCreator(AppContext.curUser());
			if (list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					// A record with no check-out date counts as a stay still open, and one such
					// record is enough to reject. For example, two checked-out records plus one
					// open record means the save is rejected.
					if (list.get(i).getCheckOutDate() == null) {
					return new Msg("该会员已在颐养院中");
					}
				}
			}
		}else{
			// Stored copy of the record being edited, used to tell whether the edit switched to
			// another member.
			CheckInNursingHomeRegistered nursingHome = checkinnursingHomeregisteredmanager.get(checkinnursinghomeregistered.getPkCheckInNursingHomeRegistered());
			if (list.size() > 0) {
					// Members are compared by personal-info name. When the name matches the stored
					// record, the open-stay check is skipped, so the record's own open stay in
					// list does not block its edit.
					if (!checkinnursinghomeregistered.getMember().getPersonalInfo().getName().equals(nursingHome.getMember().getPersonalInfo().getName())) {
						for (int i = 0; i < list.size(); i++) {
							if (list.get(i).getCheckOutDate() == null) {
							return new Msg("该会员已在颐养院中");
							}
						}
					}
				}
		}
		
		//流程状态为：未确认
		checkinnursinghomeregistered.setFlowStatus(CheckInNursingHomeRegistered.FlowStatus.NotConfirm);
		// Every save, new or edited, goes out with status NotConfirm, so an edited record loses
		// any earlier confirmed status.
		checkinnursingHomeregisteredmanager.save(checkinnursinghomeregistered);
		return new Msg("操作成功");
	}
	
	@RequestMapping("/api/checkinnursinghomeregistered/{pkCheckInNursingHomeRegistered}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkCheckInNursingHomeRegistered) {
		checkinnursingHomeregisteredmanager.remove(pkCheckInNursingHomeRegistered);
		return new Msg("删除成功");
	}
	
	@RequestMapping("/api/checkinnursinghomeregistered/query")
	@ResponseBody
	public List<CheckInNursingHomeRegistered> query(@ModelAttribute CheckInNursingHomeRegistered cond,HttpServletRequest request) {
		String pkBuilding = request.getParameter("pkBuilding");
		// When pkBuilding is present, the building chain replaces whatever member the binder put
		// on cond. A non-numeric value makes Long.valueOf throw.
		if (StringUtils.isNotBlank(pkBuilding)) {
			Building b = new Building();
			b.setPkBuilding(Long.valueOf(pkBuilding));
			Room r = new Room();
			r.setBuilding(b);
			MemberSigning ms = new MemberSigningCond();
			ms.setRoom(r);
			Member m = new Member();
			m.setMemberSigning(ms);
			cond.setMember(m);
		}
		return checkinnursingHomeregisteredmanager.query(cond);
	}
	
	//确认
	@RequestMapping("/api/checkinnursinghomeregistered/Confirm")
	@ResponseBody
	public Msg Confirm(@RequestParam(value = "pk") String pks) {
		// The keys arrive as one unparsed string from the pk parameter, and the reply text comes
		// entirely from the manager.
		return new Msg(checkinnursingHomeregisteredmanager.confirm(pks));
	}
	
	
	// Excel
	@RequestMapping("/api/checkinnursinghomeregistered/toexcel")
	@ResponseBody
	public void toExcel(@ModelAttribute CheckInNursingHomeRegistered cond,HttpServletRequest request,HttpServletResponse resp) {
		// The query result list is merged into this classpath template and written to resp under
		// the download name "入住颐养院会员统计.xlsx".
		String templateLoacation = "classpath:com/evvirio/elcms/health/webapp/excel/checkinnursinghomeregistered.xlsx";
		String pkBuilding = request.getParameter("pkBuilding");
		// Same building filter as query, so the export and the list screen match for the same
		// parameters.
		if (StringUtils.isNotBlank(pkBuilding)) {
			Building b = new Building();
			b.setPkBuilding(Long.valueOf(pkBuilding));
			Room r = new Room();
			r.setBuilding(b);
			MemberSigning ms = new MemberSigningCond();
			ms.setRoom(r);
			Member m = new Member();
			m.setMemberSigning(ms);
			cond.setMember(m);
		}
		ExcelUtils.mergeForDownload(templateLoacation, checkinnursingHomeregisteredmanager.query(cond),  "入住颐养院会员统计.xlsx", resp);
	}
}
