/*
 * Handles emergency contacts of a member signing. Save and delete delegate to
 * IEmergencyContactPersonManager, and search passes a SearchCondition through. query first adds a
 * member key taken from the raw request to the bound example, then passes that example to the
 * manager.
 */
package com.evvirio.elcms.member.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.member.model.EmergencyContactPerson;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.service.IEmergencyContactPersonManager;
import com.evvirio.elcms.member.service.IMemberSignManager;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class EmergencyContactPersonController extends BaseFormController {
	@Autowired
	private IEmergencyContactPersonManager emergencyContactPersonManager;
	@Autowired
	private IMemberSignManager  memberSignManager;
	@RequestMapping("/api/emergencyContactPerson/saveEmergencyContactPerson")
	@ResponseBody
	public EmergencyContactPerson saveEmergencyContactPerson(@ModelAttribute EmergencyContactPerson emergencyContactPerson) {
		return emergencyContactPersonManager.saveEmergencyContactPerson(emergencyContactPerson);
	}
	
	@RequestMapping("/api/emergencyContactPerson/{pkEmergencyContactPerson}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkEmergencyContactPerson) {
		emergencyContactPersonManager.remove(pkEmergencyContactPerson);
		return new Msg("删除成功");
	}

	/**
	 * This path uses a lowercase emergencycontactperson prefix, while save and delete use
	 * emergencyContactPerson. Path matching is case-sensitive, so clients must use each spelling
	 * exactly.
	 */
	@RequestMapping("/api/emergencycontactperson/query")
	@ResponseBody
	public List<EmergencyContactPerson> query(@ModelAttribute EmergencyContactPerson emergencyContactPerson,HttpServletRequest req) {
		// The member key is read by its full dotted parameter name and added to the signing's
		// members collection as a Member holding only pkMember. This requires getMemberSigning()
		// and getMembers() to be non-null after binding.
		String pkMember = req.getParameter("memberSigning.members.pkMember");
			// Blank or absent values skip this step, but a non-blank, non-numeric value makes
			// Long.valueOf throw NumberFormatException.
			if(StringUtils.isNotBlank(pkMember)){
				Member m=new Member();
				m.setPkMember(Long.valueOf(pkMember));
				emergencyContactPerson.getMemberSigning().getMembers().add(m);
			}
		return emergencyContactPersonManager.query(emergencyContactPerson);
	}


	@RequestMapping("/api/emergencycontactperson/search")
	@ResponseBody
	public List<EmergencyContactPerson> search(@ModelAttribute SearchCondition sc) {
		return emergencyContactPersonManager.search(sc);
	}
}
