/*
 * Serves the member service statistics report in two forms: a JSON list and a downloadable Excel
 * workbook. Both endpoints take the same filters and hand them unchanged to the injected
 * statistics manager: query for the list view and export for the workbook rows. The export fills a
 * classpath template with those rows and a label read from i18n, and the label also goes into the
 * file name.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.component.excel.Metals;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.util.ExcelUtils;
import com.evvirio.elcms.i18n.service.I18nService;
import com.evvirio.elcms.report.service.IOwnerServiceStatisticsManager;
import com.evvirio.elcms.report.vo.OwnerServiceStatistics;
import com.evvirio.elcms.report.vo.OwnerServiceStatisticsView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
*<b><code>OwnerServiceStatisticsController</code></b>
* <p/>
* Description:会员服务统计表
* <p/>
*/
@Controller
public class OwnerServiceStatisticsController extends BaseFormController {
	
	@Autowired
	private IOwnerServiceStatisticsManager ownerservicestatistics;
	@Autowired
	private I18nService i18n;

	/**
	 * The building key is optional and may be null. start, end, chargeStatus and sc are required,
	 * so Spring rejects a request missing any of them before the manager is called.
	 */
	@RequestMapping("/api/report/ownerservicestatistics")
	@ResponseBody
	public List<OwnerServiceStatistics> query(
			@RequestParam(value="pkBuilding",required=false) Long pkBuilding,
			@RequestParam("start") Date start,
			@RequestParam("end") Date end,
			@RequestParam("chargeStatus") String chargeStatus,
			@RequestParam String sc){
		//查询会员服务统计
		List<OwnerServiceStatistics> list=ownerservicestatistics.query(pkBuilding,start,end,chargeStatus,sc);

		return list;
	}

	@RequestMapping("/api/ownerservicestatistics/toexcel")
	@ResponseBody
	public void toExcel(
			HttpServletResponse resp,
			@RequestParam(value="pkBuilding",required=false) Long pkBuilding,
			@RequestParam("start") Date start,
			@RequestParam("end") Date end,
			@RequestParam("chargeStatus") String chargeStatus,
			@RequestParam String sc){
		Map<String, Object> data=new HashMap<String, Object>();
		// The i18n label names the member in the sheet and the file name. A null, empty or
		// whitespace-only lookup falls back to 会员.
		String code = i18n.get("sale_ship_owner");
		if(!StringUtils.isNotBlank(code)) {
			code = "会员";
		}
		List<OwnerServiceStatisticsView> list=ownerservicestatistics.export(pkBuilding,start,end,chargeStatus,sc);
		data.put("list", list);
		data.put("code", code);
		Properties prop=new Properties();
		// Date cells in the template are written in yyyy-MM-dd form.
		prop.setProperty(Metals.DEFAULT_DATE_FORMAT, "yyyy-MM-dd");
		String templateLoacation = "classpath:com/evvirio/elcms/report/webapp/excel/ownerservicestatistics.xlsx";
		// The download name is today's date as yyyy年MM月dd日, then the label, then 服务统计表.xlsx.
		ExcelUtils.mergeForDownload(templateLoacation ,data,
				DateFormatUtils.format(new Date(), "yyyy年MM月dd日")+code+"服务统计表.xlsx",
			prop, resp);
	}
}
