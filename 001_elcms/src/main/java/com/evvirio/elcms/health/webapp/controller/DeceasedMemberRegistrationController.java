/*
 * Records deceased members. Save looks for any existing registration of the same member and
 * rejects a new one outright. An edit is rejected only when its member's name differs from the
 * stored record. The status is then forced to NotConfirm. Query adds the same optional building
 * filter used elsewhere. The memberDeceases endpoints query without it, one returning the list and
 * one only its size.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.health.model.DeceasedMemberRegistration;
import com.evvirio.elcms.health.model.view.DeceasedMemberView;
import com.evvirio.elcms.health.service.IDeceasedMemberRegistrationManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.member.model.view.MemberSigningCond;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class DeceasedMemberRegistrationController extends BaseFormController
{
	
	@Autowired
	private IDeceasedMemberRegistrationManager deceasedmemberManager;
	
	@RequestMapping("/api/deceasedmemberregistration/save")
	@ResponseBody
	public Msg save(@ModelAttribute DeceasedMemberRegistration deceasedmember)
	{
		DeceasedMemberRegistration cond = new DeceasedMemberRegistration();
		cond.setMember(deceasedmember.getMember());
		// Here any earlier record blocks a new one, whatever its contents; no date is checked.
		List<DeceasedMemberRegistration> list = deceasedmemberManager.query(cond);
		if(deceasedmember.getPkDeceasedMemberRegistration() == null){
			// The registrant is stamped only when the record is created.
			deceasedmember.setRegistrantUser(AppContext.curUser());
			if(list.size() > 0){
				return new Msg("该会员已登记过世");
			}
		}else{
			// Loaded only for the name comparison. If the edit keeps the same name, the member's
			// own record in list does not block the save.
			DeceasedMemberRegistration deceased = deceasedmemberManager.get(deceasedmember.getPkDeceasedMemberRegistration());
			if(list.size() > 0){
				if(!deceasedmember.getMember().getPersonalInfo().getName().equals(deceased.getMember().getPersonalInfo().getName())){
					return new Msg("该会员已登记过世");
				}
			}
		}
		// Set on both paths just before saving through saveDeceasedMemberRegistration, so an edit
		// also returns to NotConfirm.
		deceasedmember.setFlowStatus(DeceasedMemberRegistration.FlowStatus.NotConfirm);
		deceasedmemberManager.saveDeceasedMemberRegistration(deceasedmember);
		return new Msg("操作成功");
	}

	@RequestMapping("/api/deceasedmemberregistration/{pkDeceasedMemberRegistration}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkDeceasedMemberRegistration)
	{
		deceasedmemberManager.remove(pkDeceasedMemberRegistration);
		return new Msg("删除成功");
	}

	@RequestMapping("/api/deceasedmemberregistration/query")
	@ResponseBody
	public List<DeceasedMemberRegistration> query(@ModelAttribute DeceasedMemberRegistration cond,HttpServletRequest request)
	{
		String pkBuilding = request.getParameter("pkBuilding");
		// pkBuilding replaces any member condition bound from the request. A non-numeric value
		// throws NumberFormatException.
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
		return deceasedmemberManager.query(cond);
	}
	
	@RequestMapping("/api/deceasedmemberregistration/confirm")
	@ResponseBody
	public Msg Confirm(@RequestParam(value = "pks") Long[] pks) {
		// Spring binds repeated or comma-separated pks values into the Long array, and the
		// manager's return value becomes the message text.
		return new Msg(deceasedmemberManager.confirm(pks));
	}
	
	@RequestMapping("/api/memberDeceases/query")
	@ResponseBody
	public List<DeceasedMemberRegistration> memberDeceasesQuery(@ModelAttribute DeceasedMemberRegistration cond){
		// No building filter on this path, so only the bound fields narrow the result.
		List<DeceasedMemberRegistration> list=deceasedmemberManager.query(cond);
		return list;
	}
	@RequestMapping("/api/memberDeceases/queryCount")
	@ResponseBody
	public int memberDeceasesQueryCount(@ModelAttribute DeceasedMemberRegistration cond){
		// Counts by loading the full matching list and taking its size.
		return deceasedmemberManager.query(cond).size();
	}
	
	@RequestMapping("/api/deceasedmemberregistration/forreport")
	@ResponseBody
	public DeceasedMemberView forReport() {
		// Takes no parameters; the manager builds the whole report view.
		return deceasedmemberManager.forReport();
	}

}
