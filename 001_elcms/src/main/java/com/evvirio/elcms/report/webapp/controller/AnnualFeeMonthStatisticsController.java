/*
 * Serves the monthly annual-fee statistics report in two forms, a cross table and flat totals,
 * both built from the manager's query over the optional start and end values. The cross-table
 * endpoint turns the apartment buildings into row headers and adds a synthetic "全部" (all) row. It
 * then has the manager extend the data once per charge status, pivots buildings against charge
 * status and classification, and lets the manager add totals to the result. The count endpoint
 * sums the same queried rows into eight fixed keys, and a third endpoint returns zero.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.service.IBuildingManager;
import com.evvirio.elcms.core.util.CrossResult2;
import com.evvirio.elcms.core.util.ReportUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.report.service.IAnnualFeeMonthStatisticsManager;
import com.evvirio.elcms.report.vo.AnnualFeeMonthStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class AnnualFeeMonthStatisticsController extends BaseFormController{
	
	@Autowired
	private IAnnualFeeMonthStatisticsManager iannualfeemonthstatisticsmanager;
	@Autowired
	private IBuildingManager ibm;
	
	@RequestMapping("/api/report/annualFeeMonthStatistics")
	@ResponseBody
    public CrossResult2<AnnualFeeMonthStatistics> query(
    		@RequestParam(value="start",required=false)Long start,
    		@RequestParam(value="end",required=false)Long end
    		) throws Exception{
		//查询出行集合
		Building b = new Building();
		b.setUseType(Building.UseType.Apartment);
		List<Building> building = ibm.query(b);
		List<AnnualFeeMonthStatistics.Building> buildingMy = new ArrayList<AnnualFeeMonthStatistics.Building>(building.size());
		for(int i=0;i<building.size();i++){
			AnnualFeeMonthStatistics.Building Build = new AnnualFeeMonthStatistics.Building();
			Build.setName(building.get(i).getName());
			Build.setPkBuilding(building.get(i).getPkBuilding());
			buildingMy.add(Build);
		}
		// The all row is added after every real building, and this same instance is passed to each
		// addAllRow call below.
		AnnualFeeMonthStatistics.Building AllBuild = new AnnualFeeMonthStatistics.Building();
		AllBuild.setName("全部");
		AllBuild.setPkBuilding(9999l);
		buildingMy.add(AllBuild);
		
		// Each array lists the values for one dimension and is keyed by the dimension name used in
		// the cross call below: building for rows, chargeStatus and classification for columns. 户数
		// means household count and 金额 means amount.
		Map<String,Object[]> map = new HashMap<String,Object[]>();
		
		map.put("building", buildingMy.toArray());
		map.put("chargeStatus", new Object[]{AnnualFeeMonthStatistics.ChargeStatus.ToCharge,AnnualFeeMonthStatistics.ChargeStatus.UnCharge,AnnualFeeMonthStatistics.ChargeStatus.Charged,AnnualFeeMonthStatistics.ChargeStatus.Receiving});
		map.put("classification", new Object[]{"户数","金额"});
		//查询出所有数据内容
		List<AnnualFeeMonthStatistics> list = iannualfeemonthstatisticsmanager.query(start, end);
		// Each call takes the list returned by the previous call, so the four calls chain and the
		// pivot sees the list after the Receiving call.
		list=iannualfeemonthstatisticsmanager.addAllRow(list,AnnualFeeMonthStatistics.ChargeStatus.ToCharge,AllBuild);
		list=iannualfeemonthstatisticsmanager.addAllRow(list,AnnualFeeMonthStatistics.ChargeStatus.UnCharge,AllBuild);
		list=iannualfeemonthstatisticsmanager.addAllRow(list,AnnualFeeMonthStatistics.ChargeStatus.Charged,AllBuild);
		list=iannualfeemonthstatisticsmanager.addAllRow(list,AnnualFeeMonthStatistics.ChargeStatus.Receiving,AllBuild);
		// Rows are keyed by building and columns by the pair of charge status and classification.
		// The creator gives ReportUtils a fresh AnnualFeeMonthStatistics whenever it needs a new
		// value object.
		CrossResult2<AnnualFeeMonthStatistics> cr = ReportUtils.cross(list,new String[]{"building"}, 
				   new String[]{"chargeStatus","classification"},map, new ReportUtils.IVoCreator() {
			@Override
			public Object create() {
				return new AnnualFeeMonthStatistics();
			}
		});
		// countAll works on the finished cross result, and its return value replaces it before the
		// response is sent.
		cr=iannualfeemonthstatisticsmanager.countAll(cr);
		return cr;
	}
	
	@RequestMapping("/api/report/annualFeeMonthCount")
	@ResponseBody
    public Map<String,Double> annualFeeMonthCount(
    		@RequestParam(value="start",required=false)Long start,
    		@RequestParam(value="end",required=false)Long end
    		) throws Exception{
		// All eight keys start at zero so that the loop can add to them, and every key appears in
		// the response even when no row matches it.
		Map<String,Double> result = new HashMap<String,Double>();
		result.put("ToCharge_num",0.0);
		result.put("ToCharge_mny",0.0);
		result.put("UnCharge_num",0.0);
		result.put("UnCharge_mny",0.0);
		result.put("Charged_num",0.0);
		result.put("Charged_mny",0.0);
		result.put("Receiving_num",0.0);
		result.put("Receiving_mny",0.0);
		List<AnnualFeeMonthStatistics> list = iannualfeemonthstatisticsmanager.query(start, end);
		for (AnnualFeeMonthStatistics annualFeeMonthStatistics : list) {
			String status = annualFeeMonthStatistics.getChargeStatus().toString();
			// Rows classified 户数 go to the _num key, and any other classification, null included,
			// goes to _mny. For example, a Charged row with classification 户数 and des "3" adds 3.0
			// to Charged_num.
			String type = "户数".equals(annualFeeMonthStatistics.getClassification())?"num":"mny";
			String key = status+"_"+type;
			Double oldVal = result.get(key);
			// The des value is a string and is parsed with Double.valueOf before it is added to
			// the running total for that status and type.
			oldVal += Double.valueOf(annualFeeMonthStatistics.getDes());
			result.put(key, oldVal);
		}
		return result;
	}
	/**
	 * Returns 0 for every request.
	 */
	@RequestMapping("/api/report/annualFeeMonthStatisticsCount")
	@ResponseBody
    public int queryCount(){
		return 0;
	}
}
