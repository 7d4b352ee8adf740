/*
 * Builds the repair summary cross table and its Excel export. queryAll pivots the manager's rows
 * into flowStatus columns and appends totals; toExcel calls queryAll with the same arguments and
 * merges the result into a template. showAll picks the manager method and the layout. When false,
 * rows are grouped by name and type and only subtotal rows are totalled. When true, rows are
 * grouped by type alone and every cell is totalled in both directions.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.util.CrossResult2;
import com.evvirio.elcms.core.util.ReportUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.util.ExcelUtils;
import com.evvirio.elcms.report.service.IRepairSummaryManager;
import com.evvirio.elcms.report.vo.RepairSummary;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <b><code>RepairSummaryController</code></b>
 * <p/>
 * Description: 维修汇总表
 * <p/>
 */
@Controller
public class RepairSummaryController extends BaseFormController {
   	@Autowired
	private IRepairSummaryManager repairsummarymanager;
   	
   	@RequestMapping("/api/repairsummary/toExcel")
    @ResponseBody
    public void toExcel(@RequestParam("start") String start,@RequestParam("end") String end,
			@RequestParam(value = "pkBuildings",required = false) Long[] pkBuildings,@RequestParam(value="pkRepairClassifys",required = false) Long[] pkRepairClassifys,@RequestParam("showAll") boolean showAll,
			HttpServletResponse resp) {
		String templateLoacation="";
		// Each showAll value has its own template, matching the two layouts queryAll builds.
		if(showAll) {
			templateLoacation = "classpath:com/evvirio/elcms/report/webapp/excel/repairsummarynobuilding.xlsx";
		} else {
			templateLoacation = "classpath:com/evvirio/elcms/report/webapp/excel/repairsummary.xlsx";
		}
		// Because queryAll runs first, an empty result throws its BusinessException before
		// anything is written to the response.
		ExcelUtils.mergeForDownload(templateLoacation,queryAll(start,end,pkBuildings,pkRepairClassifys,showAll)
			,"维修汇总情况.xlsx", resp);
	}

   	/**
   	 * 获取微修汇总情况
   	 * @param start
   	 * @param end
   	 * @param pkBuildings
   	 * @param pkRepairClassifys
   	 * @param showAll
   	 * @return
   	 */
	@RequestMapping("/api/report/repairsummary")
	@ResponseBody
	public CrossResult2<RepairSummary> queryAll(@RequestParam("start") String start,@RequestParam("end") String end,
			@RequestParam(value = "pkBuildings",required = false) Long[] pkBuildings,@RequestParam(value="pkRepairClassifys",required = false) Long[] pkRepairClassifys,@RequestParam("showAll") boolean showAll){
		List<RepairSummary> list=null;
		CrossResult2<RepairSummary> cr=null;
		if(!showAll) {
			list=repairsummarymanager.query(start,end,pkBuildings,pkRepairClassifys);
			// No rows ends the request with a business error. This check also guards the reads of
			// data row 0 below.
			if(list.size()==0) {
				throw new BusinessException("查无数据");
			}
			cr = ReportUtils.cross(list, new String[]{"name","type"}, new String[]{"flowStatus"});
			// The row headers are copied into an array one longer, so a 合计 header can sit last
			// with a single blank sub-header under it for the second row field.
			CrossResult2.ReportHeader[] r=new CrossResult2.ReportHeader[cr.getRowHeaders().length + 1];
			for(int i=0; i<cr.getRowHeaders().length; i++) {
				r[i]=cr.getRowHeaders()[i];
			}
			
			CrossResult2.ReportHeader rc = new CrossResult2.ReportHeader();
			rc.setName("合计");
			
			CrossResult2.ReportHeader rcc =new CrossResult2.ReportHeader();
			rcc.setName(" ");
			CrossResult2.ReportHeader[] rccc=new CrossResult2.ReportHeader[1];
			rccc[0]=rcc;
			rc.setSubHeaders(rccc);
			
			r[r.length-1]=rc;
			cr.setRowHeaders(r);
			
			ArrayList<RepairSummary> crlist=new ArrayList<RepairSummary>();
			// For each column, only non-null cells typed 小计 are added, so the total row sums the
			// subtotal rows: subtotals 5 and 4 in one column give 9. Every data row must have at
			// least as many cells as row 0.
			for(int i=0; i<cr.getData().get(0).size(); i++) {				
				int sum=0;
				for(int j=0; j<cr.getData().size(); j++) {
					if(((ArrayList<RepairSummary>)cr.getData().get(j)).get(i) != null && ((ArrayList<RepairSummary>)cr.getData().get(j)).get(i).getType().equals("小计"))
					sum=sum + ((ArrayList<RepairSummary>)cr.getData().get(j)).get(i).getCount();
				}
				RepairSummary count=new RepairSummary();
				count.setName("合计");
				count.setType(" ");
				count.setCount(sum);
				crlist.add(count);			
			}
			// The total row is appended last, in step with the 合计 header placed last above.
			cr.getData().add(crlist);
		} else {
			// This branch takes the same filters in a different argument order and groups rows by
			// type only.
			list=repairsummarymanager.queryAll(pkBuildings,pkRepairClassifys,start,end);
			if(list.size()==0) {
				throw new BusinessException("查无数据");
			}
			
			cr = ReportUtils.cross(list, new String[]{"type"}, new String[]{"flowStatus"});
			//行合计
			CrossResult2.ReportHeader[] r=new CrossResult2.ReportHeader[cr.getRowHeaders().length + 1];
			for(int i=0; i<cr.getRowHeaders().length; i++) {
				r[i]=cr.getRowHeaders()[i];
			}
			CrossResult2.ReportHeader rc = new CrossResult2.ReportHeader();
			rc.setName("合计");
			r[r.length-1]=rc;
			cr.setRowHeaders(r);
			
			ArrayList<RepairSummary> crlist=new ArrayList<RepairSummary>();
			// Here every non-null cell in the column counts: rows [1, 2] and [3, empty] give a
			// total row [4, 2].
			for(int i=0; i<cr.getData().get(0).size(); i++) {				
				int sum=0;
				for(int j=0; j<cr.getData().size(); j++) {
					if(((ArrayList<RepairSummary>)cr.getData().get(j)).get(i) != null)
					sum=sum + ((ArrayList<RepairSummary>)cr.getData().get(j)).get(i).getCount();
				}
				RepairSummary count=new RepairSummary();
				count.setType("合计");
				count.setCount(sum);
				crlist.add(count);			
			}
			cr.getData().add(crlist);
			
			//列合计
			CrossResult2.ReportHeader[] c = new CrossResult2.ReportHeader[cr.getColHeaders().length + 1];
			for(int i = 0; i < cr.getColHeaders().length; i++) {
				c[i] = cr.getColHeaders()[i];
			}
			
			CrossResult2.ReportHeader countall = new CrossResult2.ReportHeader();
			countall.setName("合计");
			countall.setSubHeaders(null);
			
			c[c.length-1] = countall;
			cr.setColHeaders(c);
			List<ArrayList<RepairSummary>> clist = cr.getData();
			for(int i = 0; i < clist.size(); i++) {
				int count = 0;
				for(int j = 0; j < clist.get(i).size(); j++) {
					if(clist.get(i).get(j) != null)
					count = count + clist.get(i).get(j).getCount();
				}
				RepairSummary tmp = new RepairSummary();
				tmp.setCount(count);
				tmp.setFlowStatus("合计");
				clist.get(i).add(tmp);
			}
		}
		return cr;
	}
}
