/*
 * Builds the energy report for apartment buildings as a cross table of buildings against energy
 * type and cash type. Every building with use type Apartment is turned into an
 * EnergySourceReport.Building and listed, together with the fixed energy and cash types, in a map
 * of expected values. ReportUtils.cross then combines the manager's rows for the year and optional
 * month with that map and a factory for blank report objects.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.charge.model.ChargeFeeType;
import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.service.IBuildingManager;
import com.evvirio.elcms.core.util.CrossResult2;
import com.evvirio.elcms.core.util.ReportUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.report.service.IEnergySourceReportManager;
import com.evvirio.elcms.report.vo.EnergySourceReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 能源报表。
 * 
 * 提供了年报表和月报表两种，依据月份参数。
 * 
 * 
 */
@Controller
public class EnergySourceReportController extends BaseFormController {
	@Autowired
	private IEnergySourceReportManager esM;
	@Autowired
	private IBuildingManager ibm;

	/**
	 * 查询能源报表，月
	 * 
	 * @param month
	 * @throws Exception
	 */
	@RequestMapping("/api/report/energysourcereport")
	@ResponseBody
	public CrossResult2<EnergySourceReport> getEnergySourceReport(
			@RequestParam("year") Long year,
			@RequestParam(value = "month", required = false) Long month)
			throws Exception {

		// The Building instance serves only as a query filter; setting just the use type limits
		// the result to apartments.
		Building b = new Building();
		b.setUseType(Building.UseType.Apartment);

		List<Building> building = ibm.query(b);
		// 把building转成 EnergySourceReport of Building
		List<EnergySourceReport.Building> buildingMy = new ArrayList<>(
				building.size());
		// Only the primary key and name of each building are carried into the report's own
		// Building type.
		for (int i = 0; i < building.size(); i++) {
			buildingMy.add(new EnergySourceReport.Building(building.get(i)
					.getPkBuilding(), building.get(i).getName()));
		}
		Map<String, Object[]> map = new HashMap<>();
		map.put("building", buildingMy.toArray());
		// The map lists two energy types and five cash types, which gives 10 energy/cash pairs for
		// each building.
		map.put("energyType", new Object[] { ChargeFeeType.Catalog.Water,
				ChargeFeeType.Catalog.Electricity });
		/*
		 * 往列头中添加所有的可能值。是为了在后期的数据意外时能够在交叉时能够有所出现。如：
		 * 如果没有达到正常使用时，使部分楼栋没有任何的“欠费”消费信息，则设置这个就能保证返回信息的完整性。
		 */
		map.put("cashType", new Object[] { EnergySourceReport.CashType.ToCharge,
				EnergySourceReport.CashType.Charged,
				EnergySourceReport.CashType.UnCharge,
				EnergySourceReport.CashType.ApartmentPay,
				EnergySourceReport.CashType.Difference });
		// month is null when the parameter is omitted and is passed to the manager unchanged. The
		// class comment ties that case to the yearly report.
		List<EnergySourceReport> list = esM.query(year, month);
		CrossResult2<EnergySourceReport> cr = ReportUtils.cross(list,
				new String[] { "building" }, new String[] { "energyType",
						"cashType" }, map, new ReportUtils.IVoCreator() {
					// The factory returns a new blank EnergySourceReport each time ReportUtils
					// asks for one.
					@Override
					public Object create() {
						EnergySourceReport e = new EnergySourceReport();
						return e;
					}
				});
		return cr;
	}

}
