/*
 * Provides JSON endpoints to save, delete and list OtherRelation records; each is a thin
 * pass-through to IOtherRelationManager, with the entity bound from request parameters.
 */
package com.evvirio.elcms.member.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.member.model.OtherRelation;
import com.evvirio.elcms.member.service.IOtherRelationManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class OtherRelationController extends BaseFormController {
	@Autowired
	private IOtherRelationManager otherRelationManager;

	@RequestMapping(value = "/api/otherrelation/saveOtherRelation")
	@ResponseBody
	public OtherRelation saveGuarantor(@ModelAttribute OtherRelation OtherRelation) {
		// Saves the bound object as given and sends back the instance the manager returns.
		return otherRelationManager.saveOtherRelation(OtherRelation);
	}

	@RequestMapping(value = "/api/otherrelation/{pkOtherRelation}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkOtherRelation) {
		// Deletes by the key in the path; once remove returns, the fixed success message is sent,
		// and an exception from remove propagates instead.
		otherRelationManager.remove(pkOtherRelation);
		return new Msg("删除成功");
	}
	
	@RequestMapping(value="/api/otherrelation/query")
	@ResponseBody
	public List<OtherRelation> query(@ModelAttribute OtherRelation OtherRelation){
		// The bound fields serve as the query example.
		return otherRelationManager.query(OtherRelation);
		
	}
}
