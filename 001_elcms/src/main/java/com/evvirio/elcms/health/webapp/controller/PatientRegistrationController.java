/*
 * Exposes the patient-registration (hospital admission and transfer) REST endpoints and delegates
 * every read and write to IPatientRegistrationManager, with hospital lookups going to
 * IHospitalManager. Several endpoints turn a request-bound PatientRegistration into a query
 * condition, sometimes adding a building filter first, and then either return the matches or
 * post-process them. The transfer-report endpoints feed the same query or search results into
 * queryTransferReport, and the Excel export merges that report into a classpath template. No state
 * is kept between calls beyond the two injected managers.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.component.excel.Metals;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.util.ExcelUtils;
import com.evvirio.elcms.health.model.Hospital;
import com.evvirio.elcms.health.model.PatientRegistration;
import com.evvirio.elcms.health.model.view.TransferRegistrationView;
import com.evvirio.elcms.health.service.IHospitalManager;
import com.evvirio.elcms.health.service.IPatientRegistrationManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.member.model.view.MemberSigningCond;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class PatientRegistrationController extends BaseFormController {

	@Autowired
	private IPatientRegistrationManager patientregistrationManager;
	@Autowired
	private IHospitalManager hospitalManager;

	@RequestMapping("/api/patientregistration/savePatientRegistration")
	@ResponseBody
	public PatientRegistration savePatient(@RequestBody PatientRegistration patientregistration) {
		return patientregistrationManager.savepatientregistration(patientregistration);

	}

	@RequestMapping("/api/patientregistration/save")
	@ResponseBody
	public Msg save(@ModelAttribute PatientRegistration patientregistration) {
		patientregistrationManager.savepatientregistration(patientregistration);
		return new Msg("操作成功");
	}

	@RequestMapping("/api/patientregistration/saveTransfer")
	@ResponseBody
	public Msg saveTransfer(@ModelAttribute PatientRegistration patientregistration) {
		patientregistrationManager.saveTransfer(patientregistration);
		return new Msg("操作成功");
	}

	@RequestMapping("/api/patientregistration/{pkPatientRegistration}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkPatientRegistration) {
		patientregistrationManager.remove(pkPatientRegistration);
		return new Msg("删除成功");
	}

	@RequestMapping("/api/patientregistration/query")
	@ResponseBody
	public List<PatientRegistration> query(@ModelAttribute PatientRegistration cond, HttpServletRequest request) {
		// pkBuilding is read from the raw request, not from cond, and must parse as a Long or
		// Long.valueOf throws NumberFormatException.
		String pkBuilding = request.getParameter("pkBuilding");
		if (StringUtils.isNotBlank(pkBuilding)) {
			// Builds a chain Member → MemberSigning → Room → Building with only the building key
			// set, so the query matches registrations whose member's signed room lies in that
			// building; this replaces any member already bound on cond.
			Building b = new Building();
			b.setPkBuilding(Long.valueOf(pkBuilding));
			Room r = new Room();
			r.setBuilding(b);
			MemberSigning ms = new MemberSigningCond();
			ms.setRoom(r);
			Member m = new Member();
			m.setMemberSigning(ms);
			cond.setMember(m);
		}
		return patientregistrationManager.query(cond);
	}

	@RequestMapping("/api/patientregistration/queryByInHospital")
	@ResponseBody
	public List<PatientRegistration> queryByInHospital(@ModelAttribute PatientRegistration cond,
			HttpServletRequest request) {
		// The current time is captured once so every record is compared against the same instant.
		Date currenDate = new Date();
		List<PatientRegistration> list = new ArrayList<PatientRegistration>();
		String pkBuilding = request.getParameter("pkBuilding");
		if (StringUtils.isNotBlank(pkBuilding)) {
			Building b = new Building();
			b.setPkBuilding(Long.valueOf(pkBuilding));
			Room r = new Room();
			r.setBuilding(b);
			MemberSigning ms = new MemberSigningCond();
			ms.setRoom(r);
			Member m = new Member();
			m.setMemberSigning(ms);
			cond.setMember(m);
		}
		// Filters in memory after the query: a record is kept when it has no check-out date, or
		// when check-in is before now and check-out after now. For example, check-in yesterday and
		// check-out tomorrow is kept, while check-out yesterday is dropped.
		List<PatientRegistration> patlist = patientregistrationManager.query(cond);
		for (int i = 0; i < patlist.size(); i++) {
			if (patlist.get(i).getCheckOutDate() == null) {
				list.add(patlist.get(i));
			} else if (patlist.get(i).getCheckOutDate().getTime() > currenDate.getTime()
					&& patlist.get(i).getCheckInDate().getTime() < currenDate.getTime()) {
				list.add(patlist.get(i));
			}

		}
		return list;
	}

	@RequestMapping("/api/patientregistration/queryTransfer")
	@ResponseBody
	public Integer queryTransfer(@ModelAttribute PatientRegistration cond) {
		// Returns only the count of matching registrations, not the records themselves.
		List<PatientRegistration> patlist = patientregistrationManager.query(cond);
		return patlist.size();

	}

	@RequestMapping("/api/patientregistration/{pkPatientRegistration}")
	@ResponseBody
	public PatientRegistration get(@PathVariable Long pkPatientRegistration) {
		return patientregistrationManager.get(pkPatientRegistration);
	}

	@RequestMapping("/api/patientregistration/querymember")
	@ResponseBody
	public List<PatientRegistration> queryPatientRegistration(@RequestParam("pkMember") Member member,
			@RequestParam("fetchProperties") String fetchProperties) {
		PatientRegistration cond = new PatientRegistration();
		cond.setMember(member);
		PropertyUtils.setProperty(cond, "fetchProperties", fetchProperties);
		return patientregistrationManager.query(cond);
	}

	@RequestMapping("/api/patientregistration/queryhospital")
	@ResponseBody
	public List<Hospital> queryhospital(@ModelAttribute Hospital cond) {
		return hospitalManager.query(cond);
	}

	@RequestMapping("/api/patientregistration/search*")
	@ResponseBody
	public List<PatientRegistration> search(@ModelAttribute SearchCondition sc,
			@ModelAttribute PatientRegistration patientRegistration) {
		// The bound registration becomes the query condition inside the search, so filter fields
		// and search options arrive in the same request.
		sc.setQueryCondition(patientRegistration);
		return patientregistrationManager.search(sc);
	}

	@RequestMapping("/api/patientregistration/querytransferreport")
	@ResponseBody
	public List<TransferRegistrationView> queryTransferReport(@ModelAttribute PatientRegistration cond) {
		// Runs a plain query and reshapes the matches into transfer-report rows;
		// searchTransferReport does the same from a search.
		List<PatientRegistration> list = patientregistrationManager.query(cond);
		return patientregistrationManager.queryTransferReport(list);
	}

	@RequestMapping("/api/patientregistration/searchtransferreport*")
	@ResponseBody
	public List<TransferRegistrationView> searchTransferReport(@ModelAttribute SearchCondition sc,
			@ModelAttribute PatientRegistration patientRegistration) {
		sc.setQueryCondition(patientRegistration);
		List<PatientRegistration> list = patientregistrationManager.search(sc);
		return patientregistrationManager.queryTransferReport(list);
	}
	@RequestMapping("/api/patientregistration/transferreporttoexcel")
	public void toExcel(HttpServletResponse resp,
		@ModelAttribute PatientRegistration cond) throws IOException {

		// Uses the same query-then-report path as queryTransferReport, so the spreadsheet holds
		// the same rows that endpoint returns.
		List<PatientRegistration> list = patientregistrationManager.query(cond);
		List<TransferRegistrationView> result = patientregistrationManager.queryTransferReport(list);

		// Dates in the template are written as yyyy-MM-dd. The download name begins with today's
		// date in Chinese year-month-day form, followed by the member-referral-record title.
		Properties prop = new Properties();
		prop.setProperty(Metals.DEFAULT_DATE_FORMAT, "yyyy-MM-dd");
		String templateLoacation = "classpath:com/evvirio/elcms/report/webapp/excel/transferhospitalreport.xlsx";
		ExcelUtils.mergeForDownload(templateLoacation, result, DateFormatUtils.format(new Date(),"yyyy年MM月dd日") + "会员转诊记录.xlsx", prop, resp);

	}

}
