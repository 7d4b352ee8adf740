/*
 * Provides query, save, search, delete and Excel export endpoints for praise records. Query and
 * export both accept an optional building key alongside the bound Praise condition and pass it to
 * the manager. Export then fills an xlsx template from the classpath with the resulting views, a
 * date-range title and a label. It writes the result to the response as a download.
 */
package com.evvirio.elcms.life.webapp.controller;

import com.evvirio.elcms.component.excel.Metals;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.util.ExcelUtils;
import com.evvirio.elcms.i18n.service.I18nService;
import com.evvirio.elcms.life.model.Praise;
import com.evvirio.elcms.life.model.view.PraiseView;
import com.evvirio.elcms.life.service.IPraiseManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class PraiseController extends BaseFormController {

	@Autowired
	private IPraiseManager praiseManager;

	@Autowired
	private I18nService i18n;
	
	@RequestMapping("/api/praise/query")
	@ResponseBody
	public List<Praise> query(@ModelAttribute Praise cond, @RequestParam(value = "pkBuilding", required = false) Long pkBuilding) {
		// pkBuilding is null when the parameter is absent, and it is passed to find as null.
		return praiseManager.find(cond, pkBuilding);
	}

	@RequestMapping("/api/praise/save")
	@ResponseBody
	public Praise save(@ModelAttribute Praise cond) {
		return (Praise) praiseManager.save(cond);
	}
	
	@RequestMapping("/api/praise/search*")
	@ResponseBody
	public List<Praise> search(@ModelAttribute SearchCondition sc,
			@ModelAttribute Praise cond) {
		// Attaches the bound praise as the query condition that search reads from sc.
		sc.setQueryCondition(cond);
		return  praiseManager.search(sc);
	}

	@RequestMapping("/api/praise/{pkPraise}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkPraise) {
		praiseManager.remove(pkPraise);
		return new Msg("删除成功");
	}

	@RequestMapping("/api/praise/toexcel")
	@ResponseBody
	public void toExcel(HttpServletResponse resp, @ModelAttribute Praise cond, @RequestParam(value = "pkBuilding", required = false) Long pkBuilding){
		// The manager's toExcel returns PraiseView rows, which differ from the Praise entities the
		// other endpoints return.
		List<PraiseView> list = praiseManager.toExcel(cond, pkBuilding);
		// The export title uses receiveDate and receiveDateEnd from the condition; a missing bound
		// is shown as blank.
		Date start = (Date) PropertyUtils.getProperty(cond, "receiveDate");
		Date end = (Date) PropertyUtils.getProperty(cond, "receiveDateEnd");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String startstr = start == null ? "" : sdf.format(start);
		String endstr = end == null ? "" : sdf.format(end);
		Properties prop = new Properties();
		// This format goes into the properties handed to mergeForDownload along with the template
		// data.
		prop.setProperty(Metals.DEFAULT_DATE_FORMAT, "yyyy-MM-dd");
		String templateLoacation = "classpath:com/evvirio/elcms/life/webapp/excel/praise.xlsx";
		Map<String, Object> data = new HashMap<String, Object>();
		String code = i18n.get("sale_ship_owner");
		// A blank translation for the key falls back to the literal word for member.
		if(!StringUtils.isNotBlank(code)) {
    		code = "会员";
    	}
		// Example: with only receiveDate set, the title is that date followed by a bare "~"; with
		// neither date set, it is just "~".
		data.put("title", startstr + "~" + endstr);
		data.put("list", list);
		data.put("code", code);
		// The merge call writes the response, so the method returns nothing even though it is
		// marked @ResponseBody.
		ExcelUtils.mergeForDownload(templateLoacation, data, "表扬信.xlsx", prop, resp);
	}

}
