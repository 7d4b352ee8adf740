/*
 * Maintains the disease catalogue and its statistics. Plain endpoints save, delete, list and
 * search diseases. The statistics endpoint and the Excel export both call diseaseStatiscs with
 * optional detail, building and importance filters. The critical-disease search runs a detail
 * search and then one statistics call for each detail found. Unlike the other controllers here, it
 * does not extend BaseFormController.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.component.excel.Metals;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.util.ExcelUtils;
import com.evvirio.elcms.health.model.Disease;
import com.evvirio.elcms.health.model.DiseaseDetail;
import com.evvirio.elcms.health.service.IDiseaseDetailManager;
import com.evvirio.elcms.health.service.IDiseaseManager;
import com.evvirio.elcms.report.vo.DiseaseStatiscsDetail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class DiseaseController
{
	@Autowired
	private IDiseaseManager diseaseManager;
	
	@Autowired
	private IDiseaseDetailManager diseaseDetailManager;
	
	@RequestMapping("/api/disease/add")
	@ResponseBody
	public Disease add(@ModelAttribute Disease user)
	{
		// add binds from form parameters while update reads a JSON body; both end in the same
		// manager save.
		return diseaseManager.save(user);
	}

	@RequestMapping("/api/disease/{pkDisease}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkDisease)
	{
		diseaseManager.remove(pkDisease);
		return new Msg("删除成功");
	}
	
	@RequestMapping("/api/disease/update")
	@ResponseBody
	public Disease update(@RequestBody Disease disease)
	{
		return diseaseManager.save(disease);
	}
	
	@RequestMapping("/api/disease/query")
	@ResponseBody
	public List<Disease> queryAll(){
		return diseaseManager.getAll();
	}
	
	@RequestMapping("/api/disease/diseasestatiscs")
	@ResponseBody
	public List<DiseaseStatiscsDetail> diseaseStatiscs(
			@RequestParam(value = "pkDiseaseDetail" , required = false ) Long pkDiseaseDetail,
			@RequestParam(value = "pkBuilding" , required = false) Long pkBuilding,
			@RequestParam(value = "important" , required = false) Boolean important){
		
		// Each filter arrives as null when absent, and all three go to the manager unchanged.
		return diseaseManager.diseaseStatiscs(pkDiseaseDetail,pkBuilding,important);
	}
	
	//excel导出
	@RequestMapping("/api/disease/toexcel")
	@ResponseBody
	public void toExcel(HttpServletResponse resp,HttpServletRequest request) throws IOException {
		//请求参数
		String pkDiseaseDetail = request.getParameter("pkDiseaseDetail");
		// Any toExcelType other than "memDisease", including a missing one, selects the
		// critical-disease export.
		String toExcelType = request.getParameter("toExcelType");
		
		List<DiseaseStatiscsDetail> list = new ArrayList<DiseaseStatiscsDetail>();
		//根据请求类型做判断。不同类型将显示不同结果
		if ("memDisease".equals(toExcelType)) {
			//病种编码不为空就将对应的结果给查询出来
			if (!"".equals(pkDiseaseDetail)&&pkDiseaseDetail != null) {
				//调用查询方法所需的参数
				list = diseaseManager.diseaseStatiscs(Long.valueOf(pkDiseaseDetail),null,null);
			}else {
				list = diseaseManager.diseaseStatiscs(null,null,null);
			}
			// Merged with the template as a map under the keys title and list, with dates
			// formatted yyyy-MM-dd through the Properties.
			Map<String, Object> data = new HashMap<String, Object>();
			//excel表标题
			data.put("title", "疾病统计");
			data.put("list", list);
			Properties prop=new Properties();
			//格式化时间
			prop.setProperty(Metals.DEFAULT_DATE_FORMAT,"yyyy-MM-dd");
			String templateLoacation = "classpath:com/evvirio/elcms/health/webapp/excel/diseasestatiscs.xlsx";
			ExcelUtils.mergeForDownload(templateLoacation,data,"疾病统计.xlsx",prop,resp);
		}else {
			// The critical branch passes important=true and no building, with the same
			// empty-or-missing detail fallback as above.
			if (!"".equals(pkDiseaseDetail)&&pkDiseaseDetail != null) {
				list = diseaseManager.diseaseStatiscs(Long.valueOf(pkDiseaseDetail),null,true);
			}else {
				list = diseaseManager.diseaseStatiscs(null,null,true);
			}
			Map<String, Object> data = new HashMap<String, Object>();
			//excel表标题
			data.put("title", "重大疾病统计");
			data.put("list", list);
			Properties prop=new Properties();
			prop.setProperty(Metals.DEFAULT_DATE_FORMAT,"yyyy-MM-dd");
			// Same template file as the general export; only the title and the download name
			// differ.
			String templateLoacation = "classpath:com/evvirio/elcms/health/webapp/excel/diseasestatiscs.xlsx";
			ExcelUtils.mergeForDownload(templateLoacation,data,"重大疾病统计.xlsx",prop,resp);
		}
	}
	
	@RequestMapping("/api/disease/search")
	@ResponseBody
	public List<Disease> search(@ModelAttribute SearchCondition sc)
	{
		return diseaseManager.search(sc);
	}
	
	@RequestMapping("/api/disease/searchcriticaldisease")
	@ResponseBody
	public List<DiseaseStatiscsDetail> searchCriticalDisease(@ModelAttribute SearchCondition sc,@ModelAttribute DiseaseDetail cond){
		// The bound DiseaseDetail becomes the search's query condition, so form fields filter the
		// details while sc carries the rest of the search settings.
		sc.setQueryCondition(cond);
		List<DiseaseDetail> list = diseaseDetailManager.search(sc);
		List<DiseaseStatiscsDetail> result = new ArrayList<DiseaseStatiscsDetail>();
		if (!list.isEmpty()) {
			for (DiseaseDetail d : list) {
				// One statistics call per found detail, each restricted to important=true, so n
				// details cost n calls.
				List<DiseaseStatiscsDetail> l = diseaseManager.diseaseStatiscs(d.getPkDiseaseDetail(),null,true);
				// Only the first statistics row for each detail is kept; a detail no member has
				// (or not critical) gives none.
				if (!l.isEmpty()) {
					result.add(l.get(0));
				}
			}
			return result;
		}
		return result;
	}
	
	@RequestMapping("/api/disease/queryByPKMember/{pkMember}")
	@ResponseBody
	public List<Disease> queryByPKMember(@PathVariable Long pkMember) {
		// Returns the diseases the manager finds for the member key taken from the path.
		return diseaseManager.queryByPKMember(pkMember);
	}
	
	
}
