/*
 * Handles physical examinations and their linked data: delete, query, search, save with per-item
 * health-status details, bulk add from a scheme, and marking an exam finished. Saving reads
 * health-status answers from request parameter names shaped like prefix_itemKey. It creates new
 * HealthStatusDetail objects for a new exam, or updates the member's existing details for an
 * existing exam, before handing the exam and details to physicalExamManager. Deleting removes the
 * exam first and then the health exam data referenced by each linked PhysicalExamData record
 * through the generic model service.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.service.IGenericModelService;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.health.model.HealthStatusDetail;
import com.evvirio.elcms.health.model.HealthStatusItem;
import com.evvirio.elcms.health.model.PhysicalExamData;
import com.evvirio.elcms.health.model.PhysicalExamination;
import com.evvirio.elcms.health.model.PhysicalExaminationScheme;
import com.evvirio.elcms.health.model.view.PhysicalExaminationCond;
import com.evvirio.elcms.health.service.IHealthStatusDetailManager;
import com.evvirio.elcms.health.service.IHealthStatusItemManager;
import com.evvirio.elcms.health.service.IPhysicalExamDataManager;
import com.evvirio.elcms.health.service.IPhysicalExamManager;
import com.evvirio.elcms.member.model.BaseMember;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class PhysicalExamController extends BaseFormController {

	@Autowired
	private IPhysicalExamManager physicalExamManager;
	@Autowired
	private IHealthStatusDetailManager detailManager;
	@Autowired
	private IHealthStatusItemManager healthStatusItemManager;
	@Autowired
	private IPhysicalExamDataManager physicalExamDataManager;
	@Autowired
	private IGenericModelService gms;

	@RequestMapping("/api/physicalexam/{pkPhysicalExam}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkPhysicalExam) {
		// The linked data is looked up while the exam still exists, because the condition holds
		// the loaded exam entity.
		PhysicalExamData ped = new PhysicalExamData();
		ped.setPhysicalExamination((PhysicalExamination) physicalExamManager.get(pkPhysicalExam));
		List<PhysicalExamData> list = physicalExamDataManager.query(ped);
		physicalExamManager.remove(pkPhysicalExam);
		// After the exam is removed, each linked record's health exam data object is removed
		// through the generic service.
		for (int i = 0; i < list.size(); i++) {
			gms.remove(list.get(i).getHealthExamData());
		}
		return new Msg("删除成功");
	}

	@RequestMapping("/api/physicalexam/query")
	@ResponseBody
	public List<PhysicalExamination> query(@ModelAttribute PhysicalExamination cond, HttpServletRequest request) {
		return physicalExamManager.query(cond);
	}

	@RequestMapping("/api/physicalexam/search")
	@ResponseBody
	public List<PhysicalExamination> search(@ModelAttribute SearchCondition sc,
			@ModelAttribute PhysicalExamination physicalExamination) {
		sc.setQueryCondition(physicalExamination);
		return physicalExamManager.search(sc);
	}

	@RequestMapping("/api/physicalexam/queryByPKMember/{pkMember}")
	@ResponseBody
	public PhysicalExamination queryByPKMember(@PathVariable Long pkMember) {
		return physicalExamManager.queryByPKMember(pkMember);
	}

	@RequestMapping("/api/physicalexam/save")
	@ResponseBody
	public PhysicalExamination savePhysicalExamAndDetails(
			@ModelAttribute @ModelFilling PhysicalExamination physicalExam, HttpServletRequest request) {
		Date updateDate = new Date();
		BaseMember member = physicalExam.getMember();
		// Every request parameter is scanned. Only names with exactly one underscore count: "x_12"
		// gives item key 12, while "x" or "x_1_2" are skipped. The part after the underscore must
		// parse as a Long.
		Map<String, String[]> map = request.getParameterMap();
		List<HealthStatusDetail> details = new ArrayList<HealthStatusDetail>();
		for (Map.Entry<String, String[]> entry : map.entrySet()) {
			String name = entry.getKey();
			String[] temp = name.split("_");
			if (temp == null || temp.length != 2) {
				continue;
			}
			String key = temp[1];
			String[] value = entry.getValue();
			// Only the first value of a parameter is used as the description; parameters with no
			// values are skipped.
			if (value == null || value.length == 0) {
				continue;
			} else {
				HealthStatusItem healthStatusItem = new HealthStatusItem();
				HealthStatusDetail healthStatusDetail = new HealthStatusDetail();
				// With no exam key the exam is treated as new, and unsaved details are built for
				// the manager to persist together with the exam.
				if ("".equals(physicalExam.getPkPhysicalExam()) || null == physicalExam.getPkPhysicalExam()) {
					healthStatusItem.setPkStatusItem(Long.valueOf(key));
					healthStatusDetail.setStatusItem(healthStatusItem);
					healthStatusDetail.setDescription(value[0]);
					healthStatusDetail.setMember(member);
					healthStatusDetail.setUpdateTime(updateDate);
					details.add(healthStatusDetail);
					continue;
				} else {
					healthStatusItem.setPkStatusItem(Long.valueOf(key));
					healthStatusDetail.setStatusItem(healthStatusItem);
					// The exam's details are the member's: details are stored by member, not by exam.
					Set<HealthStatusDetail> hsd = new HashSet<HealthStatusDetail>(detailManager.queryByPKMember(member.getPkMember()));
					// Collects the keys of all the member's details so the following query is
					// limited to that member's details for this status item.
					List<Long> list = new ArrayList<Long>();
					Iterator<HealthStatusDetail> it = hsd.iterator();
					while (it.hasNext()) {
						HealthStatusDetail tem = it.next();
						list.add(tem.getPkStatusDetail());
					}
					PropertyUtils.setProperty(healthStatusDetail, "pkStatusDetailIn", list);
					// At least one stored detail must match this member and item, since the first
					// match is taken and updated. It is saved immediately, before the exam itself.
					HealthStatusDetail healthStatusDetails = detailManager.query(healthStatusDetail).get(0);
					healthStatusDetails.setStatusItem(healthStatusItem);
					healthStatusDetails.setDescription(value[0]);
					healthStatusDetails.setMember(member);
					healthStatusDetails.setUpdateTime(updateDate);
					healthStatusDetails = detailManager.save(healthStatusDetails);
					details.add(healthStatusDetails);
					continue;
				}
			}
		}
		// The exam gets the same update time as its details, and the current user becomes its
		// family doctor.
		physicalExam.setUpdateTime(updateDate);
		physicalExam.setFamilyDoctor(AppContext.curUser());
		return physicalExamManager.savePhysicalExamAndDetails(physicalExam, details);
	}

	@RequestMapping("/api/physicalexamination/add")
	@ResponseBody
	public PhysicalExamination add(@ModelAttribute @ModelFilling PhysicalExamination cond,
			@ModelAttribute PhysicalExaminationCond con,
			@RequestParam("physicalExaminationScheme") PhysicalExaminationScheme physicalExaminationScheme) {

		// Combines the entity condition, the PhysicalExaminationCond and a scheme bound from the
		// physicalExaminationScheme parameter; the manager builds and saves the result.
		return physicalExamManager.addAll(cond, con, physicalExaminationScheme);
	}

	@RequestMapping("/api/physicalexam/finished/{pkPhysicalExam}")
	@ResponseBody
	public PhysicalExamination finished(@PathVariable Long pkPhysicalExam) {
		// Loads the exam by key, sets its status to Finished and returns the saved entity.
		PhysicalExamination phyExam;
		phyExam = physicalExamManager.get(pkPhysicalExam);
		phyExam.setStatus(PhysicalExamination.Status.Finished);
		return physicalExamManager.save(phyExam);
	}

}
