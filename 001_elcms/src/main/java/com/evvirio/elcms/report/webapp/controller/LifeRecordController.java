/*
 * Serves life records for reports as a filtered JSON list, a free-text search, or an Excel
 * download. queryAll forwards optional date, building, member, record type, type and flag filters
 * to the life record manager. toExcel reuses queryAll with blank filters turned into null. It then
 * formats the date range, takes the title from the building name, and merges everything into an
 * xlsx template written to the response. The building manager is used only for that title lookup.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.service.IBuildingManager;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.util.ExcelUtils;
import com.evvirio.elcms.report.service.ILifeRecordManager;
import com.evvirio.elcms.report.vo.LifeRecord;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class LifeRecordController extends BaseFormController {

	@Autowired
	private ILifeRecordManager liferecordmanager;
	@Autowired
	private IBuildingManager buildingManager;
	
	
	@RequestMapping(value = "/api/report/liferecord")
	@ResponseBody
	public List<LifeRecord> queryAll(@RequestParam(value="start",required=false)Date start,
				@RequestParam(value="end",required=false)Date end,
				@RequestParam(value="pkBuilding",required=false)String pkBuilding,
				@RequestParam(value="pkMember",required=false)String pkMember,
				@RequestParam(value="recordtype",required=false) String recordtype,
				@RequestParam(value="type",required=false) String type,
				@RequestParam(value="flg",required=false) String flg) throws ParseException{

		// Filters are forwarded exactly as received, so an empty string reaches the manager as an
		// empty string rather than null, unlike the export path.
		List<LifeRecord> list = liferecordmanager.query(start,end,pkBuilding,pkMember,recordtype,type,flg);
		return list;
	}
	
	@RequestMapping("/api/liferecord/search")
	@ResponseBody
    public List<LifeRecord> search(@ModelAttribute LifeRecord cond, @RequestParam(value="s") String s,
    		@RequestParam(value="flg",required=false) String flg)
    {
		// The s parameter is required, while cond is bound from the remaining request parameters
		// onto a LifeRecord and flg is optional; all three go to the manager unchanged.
		return liferecordmanager.search(cond, s, flg);
    }
	
	/**
	 * 导出excel
	 *
	 * @param cond
	 * @param resp
	 * @param request
	 * @param start
	 * @param end
	 * @param pkBuilding
	 * @param pkMember
	 * @param recordtype
	 * @param type
	 * @param flg
	 * @throws IOException
	 * @throws ParseException
	 */
	@RequestMapping(value = "/api/liferecord/toexcel")
	public void toExcel(@ModelAttribute LifeRecord cond,HttpServletResponse resp,
			HttpServletRequest request,
				@RequestParam(value="start",required=false)Date start,
				@RequestParam(value="end",required=false)Date end,
				@RequestParam(value="pkBuilding",required=false)String pkBuilding,
				@RequestParam(value="pkMember",required=false)String pkMember,
				@RequestParam(value="recordtype",required=false) String recordtype,
				@RequestParam(value="type",required=false) String type,
				@RequestParam(value="flg",required=false) String flg) throws IOException, ParseException{
		Map<String, Object> data = new HashMap<String, Object>();

		// Blank building, record type, type and flag values are turned into null before querying,
		// while pkMember is passed exactly as received.
		List<LifeRecord> list = queryAll(start, end, 
				pkBuilding != null && !pkBuilding.equals("") ? pkBuilding : null, pkMember, 
				recordtype != null && !recordtype.equals("") ? recordtype : null, 
				type != null && !type.equals("") ? type : null, 
				flg != null && !flg.equals("") ? flg : null);
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// start and end are optional; a missing date is left blank in the export.
		String startDate = start == null ? null : dateFormat.format(start);
		String endDate = end == null ? null : dateFormat.format(end);
		// The yyyy-MM-dd text is cut at fixed offsets 0-4, 5-7 and 8-10, so the pattern and the
		// offsets must change together; the pieces are rejoined with the year, month and day
		// markers.
		data.put("startDate", startDate == null ? "" : startDate.substring(0, 4) + "年" + startDate.substring(5, 7) + "月" + startDate.substring(8, 10) + "日");
		data.put("endDate", endDate == null ? "" : endDate.substring(0, 4) + "年" + endDate.substring(5, 7) + "月" + endDate.substring(8, 10) + "日");
		
		String title = "全部";
		if (pkBuilding != null && !"".equals(pkBuilding)) {
			// A non-empty pkBuilding must parse as a long, or Long.valueOf throws
			// NumberFormatException before any file is written. Without a building the title keeps
			// the "all" label.
			title = buildingManager.get(Long.valueOf(pkBuilding)).getName();
		}
		data.put("title", title);
		data.put("list", list);

		// The template is read from the classpath and merged against the keys startDate, endDate,
		// title and list placed in data above.
		String templateLoacation = "classpath:com/evvirio/elcms/report/webapp/excel/liferecord.xlsx";
		ExcelUtils.mergeForDownload(templateLoacation, data, "生活日志.xlsx", resp);
	}
	
	
}
