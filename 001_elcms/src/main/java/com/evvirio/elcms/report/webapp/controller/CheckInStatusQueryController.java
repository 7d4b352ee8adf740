/*
 * Offers a check-in status query both as JSON and as an Excel download. Both endpoints pass the
 * optional search text and date range unchanged to ICheckInStatusQueryService, so their rows match
 * for the same inputs. The export also renders the range as year, month and day labels with
 * Chinese unit characters for the template.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.util.ExcelUtils;
import com.evvirio.elcms.report.service.ICheckInStatusQueryService;
import com.evvirio.elcms.report.vo.CheckInStatusQuery;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class CheckInStatusQueryController extends BaseFormController {
	@Autowired
	private ICheckInStatusQueryService checkInStatusQueryService;

	@RequestMapping(value = "/api/checkinstatusquery/query")
	@ResponseBody
	public List<CheckInStatusQuery> queryCheckInStatus(@RequestParam(value = "s", required = false) String s,
			@RequestParam(value = "start", required = false) Date start,
			@RequestParam(value = "end", required = false) Date end) throws ParseException {
		// Absent parameters reach the service as null.
		return checkInStatusQueryService.queryCheckInStatus(s, start, end);
	}

	/**
	 * Excel导出
	 */
	@RequestMapping(value = { "/api/checkinstatusquery/toexcel" })
	@ResponseBody
	public void queryCheckInStatusToexcel(@RequestParam(value = "s", required = false) String s,
			@RequestParam(value = "start", required = false) Date start,
			@RequestParam(value = "end", required = false) Date end, HttpServletResponse resp) throws ParseException {

		Map<String, Object> data = new HashMap<String, Object>();
		// start and end are optional here; a missing date is left blank in the export.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Formats to yyyy-MM-dd first so the fixed substrings below can pick out the year, month
		// and day.
		String startDate = start == null ? null : dateFormat.format(start);		
		String endDate = end == null ? null : dateFormat.format(end);
		// The service receives the original Date objects, not the formatted strings.
		List<CheckInStatusQuery> result = checkInStatusQueryService.queryCheckInStatus(s, start, end);
		// Characters 0-4, 5-7 and 8-10 of the yyyy-MM-dd text are the year, month and day, each
		// followed by its unit character. A null date becomes an empty string.
		data.put("startDate", startDate == null ? "" : startDate.substring(0, 4) + "年" + startDate.substring(5, 7) + "月" + startDate.substring(8, 10)
		+ "日");
		data.put("endDate", endDate == null ? "" : endDate.substring(0, 4) + "年" + endDate.substring(5, 7) + "月" + endDate.substring(8, 10)
				+ "日");
		// The template is merged with the keys startDate, endDate and list.
		data.put("list", result);
		String templateLoacation = "classpath:com/evvirio/elcms/report/webapp/excel/checkinstatusquery.xlsx";
		// This overload takes no Properties, unlike the member detail export.
		ExcelUtils.mergeForDownload(templateLoacation, data, "会员入住状态查询.xlsx", resp);

	}
}
