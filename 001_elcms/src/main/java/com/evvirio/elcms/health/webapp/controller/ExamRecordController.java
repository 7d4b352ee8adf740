/*
 * Handles examination records under /api/examrecord. Save and delete go through manager methods
 * that also create or remove an associated action. The plain query and the get-by-key handler read
 * records only. queryNext picks a member-based or building-based lookup depending on which key is
 * present.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.health.model.ExaminationRecord;
import com.evvirio.elcms.health.service.IExaminationRecordManager;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class ExamRecordController extends BaseFormController {

	@Autowired
	private IExaminationRecordManager recordM;
	
	@RequestMapping("/api/examrecord/queryNext")
	@ResponseBody
	public List<ExaminationRecord> queryExaminationRecord(
			@RequestParam(value="pkMember", required=false)Long pkMember,
			@RequestParam(value="pkBuilding", required=false)Long pkBuilding){
		// The member key wins when both keys are sent. For example, pkMember=5 with pkBuilding=2
		// queries by member 5 only. With neither key, an empty list is returned without calling
		// the manager.
		if(null != pkMember){
			return recordM.queryRecords(pkMember);
		}else if(null != pkBuilding){
			return recordM.queryRecord(pkBuilding);
		}else{
			return Collections.<ExaminationRecord>emptyList();
		}
		
	}
	
	@RequestMapping("/api/examrecord/query")
	@ResponseBody
	public List<ExaminationRecord> query(@ModelAttribute ExaminationRecord cond){
		return recordM.query(cond);
	}
	
	@RequestMapping("/api/examrecord/save")
	@ResponseBody
	public ExaminationRecord saveExaminationRecord(@ModelAttribute ExaminationRecord record){
		return recordM.saveRecordAndCreateAction(record);
	}
	
	@RequestMapping("/api/examrecord/{pkExaminationRecord}/delete")
	@ResponseBody
	public Msg removeExaminationRecord(@PathVariable Long pkExaminationRecord){
		recordM.removeRecordAndAction(pkExaminationRecord);
		return new Msg("删除成功");
	}
	
	/**
	 * The literal paths query, save and queryNext are more specific than this pattern, so Spring
	 * routes them to their own handlers. A non-numeric segment here fails conversion to Long.
	 */
	@RequestMapping("/api/examrecord/{pkExaminationRecord}")
	@ResponseBody
	public ExaminationRecord get(@PathVariable Long pkExaminationRecord){
		return recordM.get(pkExaminationRecord);
	}
}
