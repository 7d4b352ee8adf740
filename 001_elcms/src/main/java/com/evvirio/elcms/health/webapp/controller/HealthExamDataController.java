/*
 * REST endpoints for individual exam readings (HealthExamData), plus an Excel export. Saving a
 * reading also tells the routine inspection plan manager that the member's health round for the
 * reading's record date is finished. The query endpoint can narrow the manager's results to a list
 * of type ids. The export runs the same condition query and fills an xlsx template, using a title
 * and file name built from the filter values.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.util.ExcelUtils;
import com.evvirio.elcms.health.model.BaseHealthExamData;
import com.evvirio.elcms.health.model.HealthExamData;
import com.evvirio.elcms.health.service.IHealthExamDataManager;
import com.evvirio.elcms.i18n.service.I18nService;
import com.evvirio.elcms.schedule.service.IRoutInsPlanManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class HealthExamDataController extends BaseFormController {
	@Autowired
	private IHealthExamDataManager healthExamDataManager;
	
	@Autowired
	private I18nService i18n;
	
	@Autowired
	private IRoutInsPlanManager routInsPlanManager;
	
	@RequestMapping(value = "/api/healthexamdata/save")
	@ResponseBody
	public HealthExamData save(@ModelAttribute HealthExamData healthExamData) {
		// The plan is marked finished with the member and record date of the saved object, so a
		// reading without a member fails after it has already been saved.
		HealthExamData examData =  healthExamDataManager.save(healthExamData);
		routInsPlanManager.setMemHealthRoutFinish(examData.getMember().getPkMember(),examData.getRecordDate());
		return examData;
	}

	@RequestMapping(value = "/api/healthexamdata/{pkHealthExamData}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkHealthExamData) {
		healthExamDataManager.remove(pkHealthExamData);
		return new Msg("删除成功");
	}

	@RequestMapping(value = "/api/healthexamdata/query")
	@ResponseBody
	public List<HealthExamData> query(@ModelAttribute HealthExamData cond,@RequestParam(value = "pkHealthExamDataTypes", required = false)String pkHealthExamDataTypes) {
		 List<HealthExamData> list = healthExamDataManager.query(cond);
		 List<HealthExamData> listnew = new ArrayList<HealthExamData>();
		 //如果前台有传递指标体检项目的参数   取出查询出来的list进行组装
		 if(pkHealthExamDataTypes != null && pkHealthExamDataTypes.length()>0){
			 String[] pkHealthExamDataType = pkHealthExamDataTypes.split(",");
			 for (int i = 0; i < pkHealthExamDataType.length; i++) {
				 for (int j = 0; j < list.size(); j++) {
					if (Long.valueOf(pkHealthExamDataType[i]).equals(list.get(j).getType().getPkHealthExamDataType())) {
						listnew.add(list.get(j));
					}
				}
			}
			 return listnew;
		 }else{
			 return list;
		 }
		
	}
	
	@RequestMapping(value = "/api/healthexamdata/healthexamdataquery")
	@ResponseBody
	public List<HealthExamData> healthexamdataquery(@ModelAttribute HealthExamData cond) {
		 return healthExamDataManager.healthexamdataquery(cond);
	}

	@RequestMapping(value = "/api/healthexamdata/querydevice")
	@ResponseBody
	public List<HealthExamData> queryDevice(
			@RequestParam(value = "allowDeleData", required = false) boolean allowDeleData,
			@ModelAttribute SearchCondition sc) {
		// When true, the name search is limited to readings from Device source; when false, a null
		// source is passed, leaving source unrestricted by this argument.
		if (allowDeleData) {
			return healthExamDataManager.searchByName(sc.getS(),
					BaseHealthExamData.Source.Device);
		} else {
			return healthExamDataManager.searchByName(sc.getS(), null);
		}
	}

/**
 * 导出报表
 */
	@RequestMapping(value = "/api/healthexamdata/toExcel")
	@ResponseBody
	public void toExcel(@ModelAttribute HealthExamData cond,
			HttpServletResponse resp) {
		List<HealthExamData> list = healthExamDataManager.query(cond);
		String templateLoacation = "classpath:com/evvirio/elcms/health/webapp/excel/healthexamdata.xlsx";
		// 导出同时要标注上检查日期（createdate）
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");

		// The file name is built from building name, room number and member name, each followed by
		// "_" and omitted when null. The date range comes last. For building A, room 101, no name
		// and no dates, the result is "A_101_至的健康数据".
		String filename = (PropertyUtils.getProperty(cond,
				"member.memberSigning.room.building.name") == null ? ""
				: PropertyUtils.getProperty(cond,
						"member.memberSigning.room.building.name") + "_");
		filename += (PropertyUtils.getProperty(cond,
				"member.memberSigning.room.number") == null ? ""
				: PropertyUtils.getProperty(cond,
						"member.memberSigning.room.number") + "_");
		filename += (PropertyUtils.getProperty(cond,
				"member.personalInfo.name") == null ? ""
				: PropertyUtils.getProperty(cond,
						"member.personalInfo.name") + "_");
		// A missing date bound is shown as blank.
		String startstr = cond.getCreateDate() == null ? "" : f.format(cond.getCreateDate());
		// The end bound is read by property name and cast to Date, so the condition object must
		// hold a Date there.
		String endstr = PropertyUtils.getProperty(cond, "createDateEnd") == null ? ""
				: f.format((Date) PropertyUtils.getProperty(cond, "createDateEnd"));
		filename += startstr + "至";
		filename += endstr
				+ "的健康数据";

		Map<String, Object> data = new HashMap<String, Object>();
		// The translated label is used for the template's code field, and a fixed default is used
		// when the translation is blank.
		String code = i18n.get("sale_ship_owner");
		if (!StringUtils.isNotBlank(code))
			code = "会员";
		data.put("code", code);
		data.put("title", filename);
		data.put("date", startstr + "至"
				+ endstr);
		data.put("data", list);
		// The merged workbook is written straight to the response under the title plus ".xlsx", so
		// the method itself returns nothing.
		ExcelUtils.mergeForDownload(templateLoacation, data, filename + ".xlsx", resp);

	}

}
