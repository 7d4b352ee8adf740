/*
 * Saves, deletes and lists work experience entries through IWorkExperienceManager. Before saving,
 * it loads the owning Member from IMemberManager by the pkMember request parameter and attaches it
 * to the entry.
 */
package com.evvirio.elcms.member.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.WorkExperience;
import com.evvirio.elcms.member.service.IMemberManager;
import com.evvirio.elcms.member.service.IWorkExperienceManager;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class WorkExperienceController extends BaseFormController {
	@Autowired
	private IWorkExperienceManager workExperienceManager;
	@Autowired
	private IMemberManager memberManager;

	@RequestMapping(value = "/api/workexperience/save")
	@ResponseBody
	public WorkExperience save(@ModelAttribute WorkExperience workExperience
			,HttpServletRequest request) {
		
		// pkMember is needed: a missing or non-numeric value makes Long.valueOf throw
		// NumberFormatException before anything is saved.
		String pkMember = request.getParameter("pkMember");
		// The member is looked up by key rather than bound from the request, so the entry points
		// to the stored member.
		workExperience.setMember((Member) memberManager.get(Long.valueOf(pkMember)));
		return (WorkExperience) workExperienceManager.save(workExperience);
	}

	@RequestMapping(value = "/api/workexperience/{pkWorkExperience}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkWorkExperience) {
		workExperienceManager.remove(pkWorkExperience);
		// Once remove returns, a fixed success message is sent; an exception from remove
		// propagates instead.
		return new Msg("删除成功");
	}
	
	@RequestMapping(value="/api/workexperience/query")
	@ResponseBody
	public List<WorkExperience> query(@ModelAttribute WorkExperience workExperience){
		// The bound entry's fields serve as the query example.
		return workExperienceManager.query(workExperience);
		 
	}
}
