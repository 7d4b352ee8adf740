/*
 * Serves the HTTP endpoints for check-out room applications: save, delete, search, query, send
 * message, submit for approval, confirm, an annual cross-tab report, and a check-out process track
 * report as JSON or as an Excel download. Each handler binds request fields into a
 * CheckOutRoomApply or plain filter arguments and passes them to the manager. submit and confim
 * first reload the stored record by its key, so only the key of the bound object counts there.
 * submit passes the record through the approval service and saves the object that comes back.
 */
package com.evvirio.elcms.checkout.webapp.controller;

import com.evvirio.elcms.checkout.model.CheckOutRoomApply;
import com.evvirio.elcms.checkout.model.ReportForm;
import com.evvirio.elcms.checkout.service.ICheckOutRoomApplyManager;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.util.CrossResult2;
import com.evvirio.elcms.core.util.ReportUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.util.ExcelUtils;
import com.evvirio.elcms.fp.service.IApprovalService;
import com.evvirio.elcms.report.vo.CheckInTrack;
import com.evvirio.elcms.report.vo.CheckOutRoomTrack;
import com.evvirio.elcms.system.model.ElcmsUser;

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
public class CheckOutRoomApplyController  extends BaseFormController{
	/**
	 * Manager behind every endpoint here, for persistence and for the report queries.
	 */
	@Autowired
	private ICheckOutRoomApplyManager checkOutRoomApplymanager;
	
	/**
	 * Used only by submit, to commit a record into the approval flow.
	 */
	@Autowired
	private IApprovalService approvalService;
	
	@RequestMapping(value="/api/checkoutroomapply/save")
	@ResponseBody
	public CheckOutRoomApply save(@ModelAttribute CheckOutRoomApply checkOutRoomApply){
		// Only a record with no key yet gets a creation date, so an update keeps whatever
		// createDate the request bound.
		if (checkOutRoomApply.getPkCheckOutRoomApply() == null) {			 
			checkOutRoomApply.setCreateDate(new Date());			 
		}
		return checkOutRoomApplymanager.save(checkOutRoomApply);
	}
	
	@RequestMapping(value="/api/checkoutroomapply/{pkCheckOutRoomApply}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkCheckOutRoomApply){
		// The reply is the same success message whatever remove does with the key.
		checkOutRoomApplymanager.remove(pkCheckOutRoomApply);
		return new Msg("成功");
	}
	/**
	 * 搜索
	 * @param sc
	 * @return
	 */
	@RequestMapping(value="/api/checkoutroomapply/search*")
	@ResponseBody
	public List<CheckOutRoomApply> search(@ModelAttribute SearchCondition sc,@ModelAttribute CheckOutRoomApply cond) {
		// The fields bound into cond become the query filter carried by the search condition the
		// manager runs.
		sc.setQueryCondition(cond);
		List<CheckOutRoomApply> list = checkOutRoomApplymanager.search(sc);
		return list;
	}
	/**
	 * 
	 * @param cond
	 * 查询
	 * @return
	 */
	@RequestMapping(value="/api/checkoutroomapply/query")
	@ResponseBody
	public List<CheckOutRoomApply> query(@ModelAttribute CheckOutRoomApply cond) {
		// Unlike search, the bound entity goes to the manager directly with no SearchCondition.
		return checkOutRoomApplymanager.query(cond);
	}
	/**
	 * 发短信
	 * @param cond
	 * @return
	 */
	@RequestMapping("/api/checkoutroomapply/sendMsg")
	@ResponseBody
	public Msg sendMsg(@ModelAttribute CheckOutRoomApply cond){
		// The reply carries an empty message text, so the caller gets no detail from here.
		checkOutRoomApplymanager.sendMsg(cond);
		return new Msg("");
	}
	/**
	 * 提交审批
	 * @param cond
	 */
	@RequestMapping("/api/checkoutroomapply/submit")
	@ResponseBody
	public CheckOutRoomApply submit(@ModelAttribute CheckOutRoomApply cond){
		// Replaces the bound object with the stored one, so request fields other than the key are
		// dropped; if get returns null, the next line throws NullPointerException.
		cond = checkOutRoomApplymanager.get(cond.getPkCheckOutRoomApply());
		// Takes the applicant from the current user in AppContext only when the stored record has
		// none.
		if(null == cond.getUser()){
			cond.setUser((ElcmsUser) AppContext.curUser());
		}
		// Commits under the "CheckOutRoomApply" key and keeps the returned object, so whatever
		// state the approval service sets is what gets saved.
		cond = approvalService.commit("CheckOutRoomApply", cond);
		return checkOutRoomApplymanager.save(cond);
	}
	/**
	 *确认退房
	 * 
	 * @param cond
	 * @return
	 */
	@RequestMapping(value="/api/checkoutroomapply/confim")
	@ResponseBody
	public CheckOutRoomApply confim(@ModelAttribute CheckOutRoomApply cond) {
		// Reloads the stored record so the flag is set on persisted data and not on request
		// fields.
		cond = checkOutRoomApplymanager.get(cond.getPkCheckOutRoomApply());
		cond.setCheckOutConfrim(true); 
		return checkOutRoomApplymanager.confim(cond);
	}
	
	/**
	 * 退房月交叉表
	 * @return
	 */
	@RequestMapping(value = "/api/checkoutroomapply/checkoutroomannualsummary")
	@ResponseBody
	public CrossResult2<ReportForm> checkoutroomannualsummary(
			@RequestParam(value = "year") String year,
			@RequestParam(value = "pkBuilding", required = false) Long pkBuilding,
			@RequestParam(value = "pkRoomType", required = false) Long pkRoomType,
			@RequestParam(value = "pkCardType", required = false) Long pkCardType) {
		// The year is required and the building, room type and card type filters may be null.
		List<ReportForm> list = checkOutRoomApplymanager.checkoutroomannualsummary(year,pkBuilding,pkRoomType,pkCardType);
		// colName is the column key and rowName together with rowNameSon the row key of the cross
		// table.
		CrossResult2<ReportForm> cr = ReportUtils.cross(list,
				new String[] { "colName" }, new String[] { "rowName","rowNameSon" });
		return cr;
	}
	
	@RequestMapping(value = "/api/report/checkoutroomtrack")
	@ResponseBody
	public List<CheckOutRoomTrack> checkOutRoomTrack(
			@RequestParam(value = "s", required = false) String s,
			@RequestParam(value = "status", required = false) CheckInTrack.ProcessStatus status,
			@RequestParam(value = "start", required = false) Date start,
			@RequestParam(value = "end", required = false) Date end,
			@RequestParam(value = "memberShipCardNo", required = false) String memberShipCardNo
			) {
		// All five filters are optional and are passed on unchanged.
		return checkOutRoomApplymanager.CheckOutRoomTrack(s, status, start, end, memberShipCardNo);
	}
	
	@RequestMapping(value = "/api/report/checkoutroomtracktoexcel")
	@ResponseBody
	public void checkOutRoomTrackToExcel(@RequestParam(value = "s", required = false) String s,
			@RequestParam(value = "status", required = false) CheckInTrack.ProcessStatus status,
			@RequestParam(value = "start", required = false) Date start,
			@RequestParam(value = "end", required = false) Date end,
			@RequestParam(value = "memberShipCardNo", required = false) String memberShipCardNo,
			HttpServletResponse resp) {
		Map<String,Object> data = new HashMap<String,Object>();
		// With the yyyy-MM-dd pattern the year, month and day always sit at offsets 0–4, 5–7 and
		// 8–10, which the substring calls below rely on.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String startDate = start == null ? null : dateFormat.format(start);
		String endDate = end == null ? null : dateFormat.format(end);
		
		// The query gets the original Date objects; the formatted strings are only for the sheet's
		// date labels.
		List<CheckOutRoomTrack> result = checkOutRoomApplymanager.CheckOutRoomTrack(s, status, start, end, memberShipCardNo);
		// A missing start date becomes an empty string; otherwise year, month and day are rejoined
		// with the Chinese year, month and day characters.
		data.put("startDate", startDate == null ? "" : startDate.substring(0, 4) + "年" + startDate.substring(5, 7) + "月" + startDate.substring(8, 10) + "日");
		data.put("endDate", endDate == null ? "" : endDate.substring(0, 4) + "年" + endDate.substring(5, 7) + "月" + endDate.substring(8, 10) + "日");
		data.put("list", result);
		
		// The classpath template is merged with the data map and written to the response as a
		// download under the given file name.
		String templateLoacation = "classpath:com/evvirio/elcms/report/webapp/excel/checkoutroomtrack.xlsx";
		ExcelUtils.mergeForDownload(templateLoacation, data, "退房流程查询.xlsx", resp);
	}
}
