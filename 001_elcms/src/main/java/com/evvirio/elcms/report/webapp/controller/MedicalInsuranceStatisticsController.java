/*
 * Builds a medical insurance by building cross table for /api/report/medicalinsurancestatistics.
 * It first collects both axes: every building with the Apartment use type, and every medical
 * insurance type from the insurance manager. Each axis ends with a total entry keyed -1. The axes
 * go to ReportUtils.cross under the keys building and medicalType, along with the statistics rows
 * from the statistics manager. medicalType is the row key and building the column key, and a
 * creator returns a new empty MedicalInsuranceStatistics on each call.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.service.IBuildingManager;
import com.evvirio.elcms.core.util.CrossResult2;
import com.evvirio.elcms.core.util.ReportUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.health.model.MedicalInsurance;
import com.evvirio.elcms.health.service.IMedicalInsuranceManager;
import com.evvirio.elcms.report.service.IMedicalInsuranceStatisticsManager;
import com.evvirio.elcms.report.vo.MedicalInsuranceStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class MedicalInsuranceStatisticsController extends BaseFormController {
	
	@Autowired
	private IMedicalInsuranceStatisticsManager medicalStaticM;
	@Autowired
	private IBuildingManager buildM;
	@Autowired
	private IMedicalInsuranceManager medicalM; 
	
	@RequestMapping(value = "/api/report/medicalinsurancestatistics")
	@ResponseBody
	public CrossResult2<MedicalInsuranceStatistics> query(HttpServletRequest request) throws Exception {
		List<MedicalInsuranceStatistics.Building> buildList = new ArrayList<>();
		Building bCond = new Building();
		// Only the use type is set on the condition, so only apartment buildings become columns.
		bCond.setUseType(Building.UseType.Apartment);
		for (Building build : buildM.query(bCond)) {
			buildList.add(new MedicalInsuranceStatistics.Building(build.getPkBuilding(), build.getName()));
		}
		// The -1 total entry is appended after the real buildings, so the total is the last
		// column; the medical type axis gets the same entry as its last row.
		buildList.add(new MedicalInsuranceStatistics.Building(Long.valueOf(-1), new String("合计")));
		List<MedicalInsuranceStatistics.MedicalInsurance> medicalList = new ArrayList<>();
		for (MedicalInsurance medical : medicalM.query(new MedicalInsurance())) {
			medicalList.add(new MedicalInsuranceStatistics.MedicalInsurance(medical.getPkMedicalInsurance(),medical.getName()));
		}
		medicalList.add(new MedicalInsuranceStatistics.MedicalInsurance(Long.valueOf(-1), new String("合计")));
		Map<String,Object[]> map = new HashMap<>();
		// These map keys are the same names passed below as the row and column keys of the cross
		// call.
		map.put("building", buildList.toArray());
		map.put("medicalType", medicalList.toArray());
		List<MedicalInsuranceStatistics> list = medicalStaticM.query();
		CrossResult2<MedicalInsuranceStatistics> cr = ReportUtils.cross(list, new String[] {"medicalType"},new String[] { "building" }, map, new ReportUtils.IVoCreator() {
			@Override
			public Object create() {
				// Each call returns a fresh instance, so no two uses of the creator share one
				// object.
				return new MedicalInsuranceStatistics();
			}
		});
		return cr;
	}


}
