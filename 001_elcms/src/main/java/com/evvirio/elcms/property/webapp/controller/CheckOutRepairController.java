/*
 * Exposes check-out repair records through JSON endpoints, most of which pass the bound request
 * data straight to the injected ICheckOutRepairManager and return its result or a fixed success
 * Msg. Search merges the bound entity fields into the SearchCondition before delegating. Confirm
 * reloads the record by key and sets status End before handing it on. Two report endpoints share
 * the manager's checkOutRepairTrack query: one returns the rows as JSON, the other merges them
 * with a formatted date range into a spreadsheet template written to the response.
 */
package com.evvirio.elcms.property.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.core.webapp.util.ExcelUtils;
import com.evvirio.elcms.property.model.CheckOutRepair;
import com.evvirio.elcms.property.service.ICheckOutRepairManager;
import com.evvirio.elcms.report.vo.CheckInTrack;
import com.evvirio.elcms.report.vo.CheckOutRepairTrack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class CheckOutRepairController extends BaseFormController {
	@Autowired
	private ICheckOutRepairManager checkOutRepairmanager;

	@RequestMapping("/api/checkoutrepair/save")
	@ResponseBody
	public CheckOutRepair save(@ModelAttribute @ModelFilling CheckOutRepair checkOutRepair) {
		// The manager's save result is cast back to CheckOutRepair so the client receives the
		// object the manager returns, not the bound input.
		return (CheckOutRepair) checkOutRepairmanager.save(checkOutRepair);
	}

	@RequestMapping("/api/checkoutrepair/search*")
	@ResponseBody
	public List<CheckOutRepair> search(@ModelAttribute SearchCondition sc, @ModelAttribute CheckOutRepair cond) {
		// The bound CheckOutRepair fields become the query condition, so one search combines the
		// SearchCondition parameters with entity field filters.
		sc.setQueryCondition(cond);
		return checkOutRepairmanager.search(sc);
	}

	@RequestMapping("/api/checkoutrepair/{pkCheckOutRepair}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkCheckOutRepair) {
		checkOutRepairmanager.remove(pkCheckOutRepair);
		// The same fixed message is returned for every successful call; an exception thrown by
		// remove propagates instead of reaching this line.
		return new Msg("删除成功");
	}

	@RequestMapping("/api/checkoutrepair/query")
	@ResponseBody
	public List<CheckOutRepair> query(@ModelAttribute CheckOutRepair cond) {
		return checkOutRepairmanager.query(cond);
	}

	@RequestMapping("/api/checkoutrepair/confim")
	@ResponseBody
	public CheckOutRepair confim(@ModelAttribute CheckOutRepair cond) {
		// Only the key of the bound object is used; the record is reloaded, so any other fields
		// sent with the request are discarded.
		cond = (CheckOutRepair) checkOutRepairmanager.get(cond.getPkCheckOutRepair());
		// The status is set to End here, before the manager's confirm runs, so confirm always
		// receives a record already marked End.
		cond.setStatus(CheckOutRepair.Status.End);
		return checkOutRepairmanager.confim(cond);
	}

	@RequestMapping("/api/checkoutrepair/commit")
	@ResponseBody
	public CheckOutRepair commit(@RequestParam Long pkCheckOutRepair) {
		return checkOutRepairmanager.commit(pkCheckOutRepair);
	}

	@RequestMapping("/api/checkoutrepair/deleterepair")
	@ResponseBody
	public CheckOutRepair deleteRepair(@RequestParam Long pkCheckOutRepair, @RequestParam Long pkRepair) {
		return checkOutRepairmanager.deleteRepair(pkCheckOutRepair, pkRepair);
	}
	
	/**
	 * 获取退房维修流程信息
	 * @param start
	 * @param end
	 * @param s
	 * @param status
	 * @param memberShipCardNo
	 * @return
	 */
	@RequestMapping("/api/report/checkourtepairtrack")
	@ResponseBody
	public List<CheckOutRepairTrack> checkOutRepairTrack(
			@RequestParam(value = "s", required = false) String s, 
			@RequestParam(value = "status", required = false) CheckInTrack.ProcessStatus status,
			@RequestParam(value = "start", required = false) Date start,
			@RequestParam(value = "end", required = false) Date end,
			@RequestParam(value = "memberShipCardNo", required = false) String memberShipCardNo) {
			// All five filters are optional and are passed through unchanged, so any of them may
			// be null when they reach the manager.
			return checkOutRepairmanager.checkOutRepairTrack(s, status, start, end, memberShipCardNo);
	}

	/**
	 * 导出退房维修流程信息，转excel
	 * @param s
	 * @param status
	 * @param start
	 * @param end
	 * @param memberShipCardNo
	 * @param resp
	 */
	@RequestMapping("/api/report/checkourtepairtracktoexcel")
	@ResponseBody
	public void checkOutRepairTrackToExcel(
			@RequestParam(value = "s", required = false) String s, 
			@RequestParam(value = "status", required = false) CheckInTrack.ProcessStatus status,
			@RequestParam(value = "start", required = false) Date start,
			@RequestParam(value = "end", required = false) Date end,
			@RequestParam(value = "memberShipCardNo", required = false) String memberShipCardNo,
			HttpServletResponse resp) {
		// This map holds everything the template merge receives: the two header date strings and
		// the list of rows under the key list.
		Map<String, Object> data = new HashMap<String, Object>();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// start and end are optional parameters and are formatted only when supplied.
		String startDate = start == null ? null : dateFormat.format(start);
		String endDate = end == null ? null : dateFormat.format(end);
		// The query gets the original Date values, not the formatted strings, so the formatting
		// below affects only the header text.
		List<CheckOutRepairTrack> result = checkOutRepairmanager.checkOutRepairTrack(s, status, start, end, memberShipCardNo);
		// The yyyy-MM-dd text is cut at fixed offsets, taking characters 0 to 3 as the year, 5 and
		// 6 as the month and 8 and 9 as the day, skipping the hyphens at 4 and 7; a missing date
		// yields an empty string.
		data.put("startDate", startDate == null ? "" : startDate.substring(0, 4) + "年" + startDate.substring(5, 7) + "月" + startDate.substring(8, 10) + "日" );
		data.put("endDate", endDate == null ? "" : endDate.substring(0, 4) + "年" + endDate.substring(5, 7) + "月" + endDate.substring(8, 10) + "日" );
		data.put("list", result);
		// The template is resolved from the classpath, so the spreadsheet file has to be packaged
		// under this path.
		String templateLoacation = "classpath:com/evvirio/elcms/report/webapp/excel/checkourtepairtrack.xlsx";
		// The merged workbook is written to the response with the given download file name; the
		// method returns nothing, so the response stream is its only output.
		ExcelUtils.mergeForDownload(templateLoacation, data, "退房维修流程查询.xlsx", resp);
	}
}
