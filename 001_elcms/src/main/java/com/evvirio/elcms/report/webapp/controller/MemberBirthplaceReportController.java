/*
 * Serves the member birthplace cross report: it loads all report rows from the manager and hands
 * them to ReportUtils.cross, which returns the CrossResult2 written to the response.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.util.CrossResult2;
import com.evvirio.elcms.core.util.ReportUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.report.service.IMemberBirthplaceReportManager;
import com.evvirio.elcms.report.vo.MemberBirthplaceReport;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 *  会员来源动态种类表
 *
 */
@Controller
public class MemberBirthplaceReportController extends BaseFormController {
	
	@Autowired
	private IMemberBirthplaceReportManager memberBirthplaceManager;

	/**
	 * 展开显示出会员来源每栋楼的个数
	 */
	@RequestMapping("/api/report/memberbirthplacereport")
	@ResponseBody
	public CrossResult2<MemberBirthplaceReport> queryAll() {
		
		// The strings passed to cross are property names of MemberBirthplaceReport: "birthplace"
		// is the only key in the first set, and "buildingname" and "classify" form the second.
		List<MemberBirthplaceReport> list = memberBirthplaceManager.query();
		CrossResult2<MemberBirthplaceReport> cr = ReportUtils.cross(
				list,  new String[] { "birthplace" }, new String[] {"buildingname" , "classify"});
		return cr;
	}

}
