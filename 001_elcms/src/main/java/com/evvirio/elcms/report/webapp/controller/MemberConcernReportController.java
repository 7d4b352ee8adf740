/*
 * Builds the member concern-reason cross report: it collects apartment buildings and concern
 * reasons as the two axes, each with an extra total entry, then lets ReportUtils.cross arrange the
 * report rows against them. A second endpoint returns a single count straight from the report
 * manager.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.service.IBuildingManager;
import com.evvirio.elcms.core.util.CrossResult2;
import com.evvirio.elcms.core.util.ReportUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.life.model.MemberConcernReason;
import com.evvirio.elcms.life.service.IMemberConcernReasonManager;
import com.evvirio.elcms.report.service.IMemberConcernReportManager;
import com.evvirio.elcms.report.vo.MemberConcernReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 会员关注原因报表
 */
@Controller
public class MemberConcernReportController extends BaseFormController {
	@Autowired
	private IMemberConcernReportManager mcM;
	@Autowired
	private IBuildingManager ibm;
	@Autowired
	private IMemberConcernReasonManager mrm;

	/**
	 * 获取会员关注原因报表
	 * 
	 * @throws Exception
	 */
	@RequestMapping("/api/report/memberconcernreport")
	@ResponseBody
	public CrossResult2<MemberConcernReport> getMemberConcernReport() throws Exception {
		// Only the use type is set on the Building passed to query, with Apartment as its value.
		Building b = new Building();
		b.setUseType(Building.UseType.Apartment);
		List<Building> building = ibm.query(b);
		// Only the key and name of each building are copied, in the order query returned them.
		List<MemberConcernReport.Building> buildingMy = new ArrayList<MemberConcernReport.Building>(building.size());
		for (int i = 0; i < building.size(); i++) {
			buildingMy.add(new MemberConcernReport.Building(building.get(i)
					.getPkBuilding(), building.get(i).getName()));
		}
		// A synthetic entry with key -1 and the label "合计" is appended after the real buildings,
		// so it is always the last entry on this axis.
		buildingMy.add(new MemberConcernReport.Building(Long.valueOf(-1L), new String("合计")));
		// An empty MemberConcernReason, with no fields set, is passed to query.
		MemberConcernReason r = new MemberConcernReason();
		List<MemberConcernReason> reason = mrm.query(r);
		List<MemberConcernReport.Reason> reasonMy = new ArrayList<MemberConcernReport.Reason>(
				reason.size());
		for (int i = 0; i < reason.size(); i++) {
			reasonMy.add(new MemberConcernReport.Reason(reason.get(i)
					.getPkMemberConcernReason(), reason.get(i).getName()));
		}
		// The reason axis gets the same -1 total entry at its end.
		reasonMy.add(new MemberConcernReport.Reason(Long.valueOf(-1L), new String("合计")));
		// The map keys "building" and "reasonType" are the same strings passed to cross as the two
		// key sets below.
		Map<String, Object[]> map = new HashMap<String, Object[]>();
		map.put("building", buildingMy.toArray());
		map.put("reasonType", reasonMy.toArray());
		List<MemberConcernReport> list = mcM.query();
		// The creator gives cross a way to build new MemberConcernReport objects on demand.
		CrossResult2<MemberConcernReport> cr = ReportUtils.cross(list,
				new String[] { "building" }, new String[] { "reasonType" },
				map, new ReportUtils.IVoCreator() {
					@Override
					public Object create() {
						return new MemberConcernReport();
					}
				});
		return cr;
	}

	/**
	 * 查询会员关注数量
	 * 
	 * @return Integer
	 */
	@RequestMapping("/api/report/memberconcernreport/queryCount")
	@ResponseBody
	public Integer queryCount() {
		// Returns the manager's count unchanged.
		return mcM.queryCount();
	}

}
