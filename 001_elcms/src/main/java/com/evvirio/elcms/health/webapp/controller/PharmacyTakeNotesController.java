/*
 * Serves medication-taking records: adding a record, querying with status filters, exporting to
 * Excel and deleting, all through IPharmacyTakeNotesManager. Adding a record also marks the
 * member's routine health task finished through IRoutInsPlanManager, using the member and record
 * date. queryStatistics chooses its query condition from the flag parameter, and toExcel uses the
 * same flag values to name the download.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.component.excel.Metals;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.util.ExcelUtils;
import com.evvirio.elcms.health.model.PharmacyTakeNotes;
import com.evvirio.elcms.health.model.view.PharmacyTakeNotesCond;
import com.evvirio.elcms.health.model.view.PharmacyTakeNotesVo;
import com.evvirio.elcms.health.service.IPharmacyTakeNotesManager;
import com.evvirio.elcms.schedule.service.IRoutInsPlanManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class PharmacyTakeNotesController extends BaseFormController {

	@Autowired
	private IPharmacyTakeNotesManager pharmacyTakeNotesManager;
	@Autowired
	private IRoutInsPlanManager routInsPlanManager;

	@RequestMapping("/api/pharmacytakenotes/add")
	@ResponseBody
	public PharmacyTakeNotes add(@ModelAttribute PharmacyTakeNotes cond) {
		// The first save returns the entity whose member key and record date are then passed to
		// the routine-plan manager. The entity is saved once more, and that second result is what
		// the endpoint returns.
		cond = pharmacyTakeNotesManager.save(cond);
		routInsPlanManager.setMemHealthRoutFinish(cond.getMember().getPkMember(), cond.getRecordDate());
		return pharmacyTakeNotesManager.save(cond);
	}

	@RequestMapping("/api/pharmacytakenotes/querystatistics")
	@ResponseBody
	public List<PharmacyTakeNotes> queryStatistics(@ModelAttribute PharmacyTakeNotes cond,
			@RequestParam(value = "flag", required = false) String flag) {
		List<PharmacyTakeNotes> list = new ArrayList<>();
		// For "pharmacying", a copy of the original condition is taken before any change. The
		// first query passes the current time as endTime and ElcmsDateUtils.MAX_DATE as
		// endTimeEnd. The untouched copy is then queried again, and only its records with no end
		// time are appended.
		if ("pharmacying".equals(flag)) {
			PharmacyTakeNotes condCopy = new PharmacyTakeNotes();
			PropertyUtils.copyProperties(condCopy, cond);
			PropertyUtils.setProperty(cond, "endTime", new Date());
			PropertyUtils.setProperty(cond, "endTimeEnd", ElcmsDateUtils.MAX_DATE);
			list = pharmacyTakeNotesManager.query(cond);
			cond.setEndTime(null);
			List<PharmacyTakeNotes> lists = pharmacyTakeNotesManager.query(condCopy);
			for (int i = 0; i < lists.size(); i++) {
				if (lists.get(i).getEndTime() == null) {
					list.add(lists.get(i));
				}
			}
		} else if ("stopPharmacy".equals(flag)) {
			// For "stopPharmacy" only endTimeEnd is set to now. Any other flag, or none, queries
			// with the condition as bound.
			PropertyUtils.setProperty(cond, "endTimeEnd", new Date());
			list = pharmacyTakeNotesManager.query(cond);
		} else {
			list = pharmacyTakeNotesManager.query(cond);
		}
		return list;
	}

	@RequestMapping("/api/pharmacytakenotes/toexcel")
	@ResponseBody
	public void toExcel(HttpServletResponse resp, @ModelAttribute PharmacyTakeNotes cond,
			@RequestParam(value = "toExcelType", required = false) String toExcelType) {

		// The manager builds the export rows from the condition and type. The medicine name comes
		// from the bound condition, so a medicine must be present in the request.
		List<PharmacyTakeNotesVo> listVo = pharmacyTakeNotesManager.toExcel(cond, toExcelType);
		String medicineName = null;
		Properties prop = new Properties();
		prop.setProperty(Metals.DEFAULT_DATE_FORMAT, "yyyy-MM-dd");
		String templateLoacation = "classpath:com/evvirio/elcms/health/webapp/excel/pharmacytakenotes.xlsx";
		medicineName = cond.getMedicine().getName();
		// The three branches differ only in the download name: currently taking, stopped, or all
		// medication users of that medicine.
		if ("pharmacying".equals(toExcelType)) {
			ExcelUtils.mergeForDownload(templateLoacation, listVo, medicineName + "服用中会员信息.xlsx", prop, resp);
		} else if ("stopPharmacy".equals(toExcelType)) {
			ExcelUtils.mergeForDownload(templateLoacation, listVo, medicineName + "停用会员信息.xlsx", prop, resp);
		} else {
			ExcelUtils.mergeForDownload(templateLoacation, listVo, medicineName + "用药会员信息.xlsx", prop, resp);
		}

	}

	/**
	 * Binds PharmacyTakeNotesCond rather than the entity, so condition-only fields from the
	 * request reach the query.
	 */
	@RequestMapping("/api/pharmacytakenotes/query")
	@ResponseBody
	public List<PharmacyTakeNotes> query(@ModelAttribute PharmacyTakeNotesCond cond) {
		return pharmacyTakeNotesManager.query(cond);
	}

	@RequestMapping("/api/pharmacytakenotes/{pkPharmacyTakeNotes}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkPharmacyTakeNotes) {
		pharmacyTakeNotesManager.remove(pkPharmacyTakeNotes);
		return new Msg("删除成功");
	}

}
