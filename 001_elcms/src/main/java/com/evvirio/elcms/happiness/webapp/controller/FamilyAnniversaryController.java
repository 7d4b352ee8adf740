/*
 * Spring MVC endpoints under /api/familyanniversary that save a member's family anniversary, list
 * them by member key and delete one by key. Saving lets a free-text name in otherFamilyDayName
 * replace the bound name before the record goes to the anniversary manager.
 */
package com.evvirio.elcms.happiness.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.happiness.model.FamilyAnniversary;
import com.evvirio.elcms.happiness.service.ICongratulationManager;
import com.evvirio.elcms.happiness.service.IFamilyAnniversaryManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 家属纪念日
 *
 */
@Controller
public class FamilyAnniversaryController extends BaseFormController {
	@Autowired
	private IFamilyAnniversaryManager familyAnniversaryService;

	@Autowired
	private ICongratulationManager congService;

	/**
	 * save
	 * 
	 * @param familyAnniversary
	 * @param otherFamilyDayName
	 * @return
	 */
	@RequestMapping(value = "/api/familyanniversary/save")
	@ResponseBody
	public FamilyAnniversary save(@ModelAttribute FamilyAnniversary familyAnniversary, @RequestParam String otherFamilyDayName) {
		// A non-empty otherFamilyDayName overrides the name bound from the form, and an empty
		// string keeps the bound name. The parameter is required, so a request without it fails
		// binding before this check runs.
		if(!("").equals(otherFamilyDayName) && otherFamilyDayName != null){
			familyAnniversary.setName(otherFamilyDayName);
		}
		return (FamilyAnniversary) familyAnniversaryService.save(familyAnniversary);
	}

	@RequestMapping(value = "/api/familyanniversary/queryByMemberPK/{pkMember}")
	@ResponseBody
	public List<FamilyAnniversary> queryByMemberPK(@PathVariable
	Long pkMember) {
		// The member key from the path is passed unchanged; the manager applies the member filter.
		return familyAnniversaryService.queryByMemberPK(pkMember);
	}

	/**
	 * delete
	 * 
	 * @param pkFamilyanniversary
	 * @return
	 */
	@RequestMapping(value = "/api/familyanniversary/{pkFamilyanniversary}/delete")
	@ResponseBody
	public Msg delete(@PathVariable
	Long pkFamilyanniversary) {
		// Returns the same success message whatever remove does, unless it throws.
		familyAnniversaryService.remove(pkFamilyanniversary);
		return new Msg("删除成功");
	}
	
	


}
