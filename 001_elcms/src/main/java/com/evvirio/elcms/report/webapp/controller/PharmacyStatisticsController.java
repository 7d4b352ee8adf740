/*
 * Serves the medication statistics report for health management, either as a JSON list or as an
 * Excel download. Both endpoints read the same two optional request parameters and pass them to
 * the manager's pharmacyStatistics call. They differ only in how the resulting list is returned.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.component.excel.Metals;
import com.evvirio.elcms.core.webapp.util.ExcelUtils;
import com.evvirio.elcms.report.service.IPharmacyStatisticsManager;
import com.evvirio.elcms.report.vo.PharmacyStatistics;

import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <b><code>PharmacyStatisticsController</code></b>
 * <p/>
 * Description:健康管理用药统计
 * 
 */
@Controller
public class PharmacyStatisticsController {
	@Autowired
	private IPharmacyStatisticsManager pharmacyStatisticsManager;

	@RequestMapping("api/pharmacystatistics/query")
	@ResponseBody
	public List<PharmacyStatistics> query(HttpServletRequest request) {
		// Parameters are read raw, so a missing one reaches the manager as null rather than
		// failing here.
		String pkDiseaseDetail = request.getParameter("pkDiseaseDetail");
		String pkMedicine = request.getParameter("pkMedicine");
		return pharmacyStatisticsManager.pharmacyStatistics(pkDiseaseDetail, pkMedicine);
	}

	@RequestMapping(value = "api/pharmacystatistics/toexcel")
	@ResponseBody
	public void toExcel(HttpServletResponse resp, HttpServletRequest request) {
		String pkDiseaseDetail = request.getParameter("pkDiseaseDetail");
		String pkMedicine = request.getParameter("pkMedicine");
		List<PharmacyStatistics> list = pharmacyStatisticsManager.pharmacyStatistics(pkDiseaseDetail,pkMedicine);
		Properties prop = new Properties();
		prop.setProperty(Metals.DEFAULT_DATE_FORMAT, "yyyy-MM-dd");
		String templateLoacation = "classpath:com/evvirio/elcms/report/webapp/excel/pharmacystatistics.xlsx";
		// The list itself, not a map, is the data merged into the template, with dates written as
		// yyyy-MM-dd. The file name is fixed.
		ExcelUtils.mergeForDownload(templateLoacation,
				list, "用药统计.xlsx", prop, resp);
	}
}
