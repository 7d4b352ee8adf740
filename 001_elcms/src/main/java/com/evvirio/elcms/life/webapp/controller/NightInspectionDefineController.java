/*
 * Provides save, delete and query endpoints for night inspection definitions. For save and query,
 * request parameters are bound onto a NightInspectionDefine and passed to the manager, whose
 * return value becomes the JSON response.
 */
package com.evvirio.elcms.life.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.life.model.NightInspectionDefine;
import com.evvirio.elcms.life.service.INightInspectionDefineManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class NightInspectionDefineController extends BaseFormController {
	
	@Autowired
	private INightInspectionDefineManager nightInspectionDefineManager;
	
	
	@RequestMapping("/api/nightinspectiondefine/save")
	@ResponseBody
	public NightInspectionDefine save(@ModelAttribute NightInspectionDefine nightInspectionDefine) {
		// The cast assumes save returns the saved NightInspectionDefine.
		return (NightInspectionDefine)nightInspectionDefineManager.save(nightInspectionDefine);
	}
	
	@RequestMapping("/api/nightinspectiondefine/{pkNightInspectionDefine}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkNightInspectionDefine) {
		
		// Remove runs before the success message is built, so if it throws, the client never
		// receives the message.
		nightInspectionDefineManager.remove(pkNightInspectionDefine);
		
		return new Msg("删除成功");
	}
	
	@RequestMapping("/api/nightinspectiondefine/query")
	@ResponseBody
	public List<NightInspectionDefine> query(@ModelAttribute NightInspectionDefine cond){
		
		// Unset fields on cond are passed as they are; the manager decides which of them act as
		// filters.
		return nightInspectionDefineManager.query(cond);
		
	}

}
