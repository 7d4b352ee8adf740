/*
 * Spring controller for check-out living applications and the check-out process track report.
 * CRUD, submit, confirm and message endpoints pass the bound object straight to the living
 * manager. Unlike the change-room controller, submit and confirm do not reload the record first.
 * The track report runs one manager query with optional filters and returns it either as JSON or
 * merged into an Excel template. The Excel path formats the date range for the header and streams
 * the file through the servlet response.
 */
package com.evvirio.elcms.checkout.webapp.controller;

import com.evvirio.elcms.checkout.model.CheckOutLiving;
import com.evvirio.elcms.checkout.service.ICheckOutLivingManager;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.core.webapp.util.ExcelUtils;
import com.evvirio.elcms.report.vo.CheckInTrack;
import com.evvirio.elcms.report.vo.CheckOutLivingTrack;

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
public class CheckOutLivingController extends BaseFormController{
	
	@Autowired
	private ICheckOutLivingManager checkoutlivingmanager;
	
	@RequestMapping("/api/checkoutlivingapply/query")
	@ResponseBody
	public List<CheckOutLiving> querytype(@ModelAttribute CheckOutLiving checkOutLiving){
		return checkoutlivingmanager.query(checkOutLiving);
	}
	
	@RequestMapping("/api/checkoutlivingapply/save")
	@ResponseBody
	public CheckOutLiving save(@ModelAttribute @ModelFilling CheckOutLiving checkOutLiving){
		// New records get both a creation date and an explicit unconfirmed flag; existing records
		// keep the values they arrive with.
		if(checkOutLiving.getPkCheckOutLiving() ==null){
			checkOutLiving.setCreateDate(new Date());
			checkOutLiving.setCheckOutConfrim(false);
			
		}
		return checkoutlivingmanager.save(checkOutLiving);
	}
	
	@RequestMapping("/api/checkoutlivingapply/{pkCheckOutLiving}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkCheckOutLiving) {
		checkoutlivingmanager.remove(pkCheckOutLiving);
		return new Msg("删除成功");
	}
	
	@RequestMapping("/api/checkoutlivingapply/submit")
	@ResponseBody
	public CheckOutLiving submit(@ModelAttribute CheckOutLiving cond) {
		// The posted object goes to the manager as bound; any reloading or approval happens inside
		// submit.
		return checkoutlivingmanager.submit(cond);
	}

	@RequestMapping("/api/checkoutlivingapply/sendMsg")
	@ResponseBody
	public Msg sendMsg(@ModelAttribute CheckOutLiving cond) {
		checkoutlivingmanager.sendMsg(cond);
		return new Msg("");
	}
	
	@RequestMapping("/api/checkoutlivingapply/confim")
	@ResponseBody
	public CheckOutLiving confim(@ModelAttribute CheckOutLiving checkOutLiving) {
		// The confirmed flag is not set here, so marking the record as confirmed is left to the
		// manager's confim.
		return checkoutlivingmanager.confim(checkOutLiving);
	}
	
	@RequestMapping("/api/checkoutlivingapply/search*")
	@ResponseBody
	public List<CheckOutLiving> search(@ModelAttribute SearchCondition sc, @ModelAttribute CheckOutLiving cond) {
		// The bound CheckOutLiving fields become the search filter carried by sc.
		sc.setQueryCondition(cond);
		return checkoutlivingmanager.search(sc);
	}
	/**
	 * 查询离住流程
	 * @param s
	 * @param status
	 * @param start
	 * @param end
	 * @param memberShipCardNo
	 */
	@RequestMapping("/api/report/checkoutlivingtrack")
	@ResponseBody
	public List<CheckOutLivingTrack> checkOutLivingTrack(
			@RequestParam(value = "s", required = false) String s,
			@RequestParam(value = "status", required = false) CheckInTrack.ProcessStatus status,
			@RequestParam(value = "start", required = false) Date start,
			@RequestParam(value = "end", required = false) Date end,
			@RequestParam(value = "memberShipCardNo", required = false) String memberShipCardNo) {
		// Every filter is optional, so any of them may reach the manager as null.
		return checkoutlivingmanager.checkOutLivingTrack(s, status, start, end, memberShipCardNo);
	}
	
	/**
	 * 查询离住流程到excel
	 * @param s
	 * @param status
	 * @param start
	 * @param end
	 * @param memberShipCardNo
	 * @param resp
	 */
	@RequestMapping("/api/report/checkoutlivingtracktoexcel")
	@ResponseBody
	public void checkOutLivingTrackToExcel(
			@RequestParam(value = "s", required = false) String s,
			@RequestParam(value = "status", required = false) CheckInTrack.ProcessStatus status,
			@RequestParam(value = "start", required = false) Date start,
			@RequestParam(value = "end", required = false) Date end,
			@RequestParam(value = "memberShipCardNo", required = false) String memberShipCardNo,
			HttpServletResponse resp) {
		Map<String, Object> data = new HashMap<String, Object>();
		// SimpleDateFormat is not thread-safe, so a new instance per request avoids sharing one
		// across concurrent calls.
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");  
		// start and end are optional parameters; a missing date is left empty in the export.
		String startDate =start == null ? null : dateFormat.format(start);
		String endDate =end == null ? null : dateFormat.format(end);
		// The Excel export uses the same query and filters as the JSON track endpoint, so both
		// return the same rows for the same parameters.
		List<CheckOutLivingTrack> result = checkoutlivingmanager.checkOutLivingTrack(s, status, start, end, memberShipCardNo);
		// The yyyy-MM-dd text is sliced at indices 0–4, 5–7 and 8–10, which skips the hyphens at 4
		// and 7, and the year, month and day are then joined with the 年, 月 and 日 markers; a
		// missing date becomes an empty string.
		data.put("startDate", startDate == null ? "" : startDate.substring(0,4)+"年"+startDate.substring(5,7)+"月"+startDate.substring(8,10)+"日");
		data.put("endDate", endDate == null ? "" : endDate.substring(0,4)+"年"+endDate.substring(5,7)+"月"+endDate.substring(8,10)+"日");
		// The keys startDate, endDate and list are the names the template is merged with.
		data.put("list", result);
		String templateLoacation = "classpath:com/evvirio/elcms/report/webapp/excel/checkoutlivingtrack.xlsx";
		// mergeForDownload fills the classpath template with data and writes it to resp under the
		// given download file name.
		ExcelUtils.mergeForDownload(templateLoacation, data, "退住流程查询.xlsx", resp);
	}

}
