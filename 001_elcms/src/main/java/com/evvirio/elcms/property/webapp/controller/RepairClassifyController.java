/*
 * Exposes JSON endpoints that save, delete, search and query repair classifications, each
 * delegating to IRepairClassifyManager. Query is the only endpoint that reads a raw request
 * parameter: a non-blank pk is copied onto the bound RepairClassifyCond as its key before the
 * query runs, while the others pass the bound data or path key on unchanged.
 */
package com.evvirio.elcms.property.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.property.model.RepairClassify;
import com.evvirio.elcms.property.model.view.RepairClassifyCond;
import com.evvirio.elcms.property.service.IRepairClassifyManager;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class RepairClassifyController extends BaseFormController {
	@Autowired
	private IRepairClassifyManager repairclassifymanager;

	@RequestMapping("/api/repairclassify/save")
	@ResponseBody
	public RepairClassify save(@ModelAttribute RepairClassify serviceclassify) {
		return (RepairClassify) repairclassifymanager.save(serviceclassify);
	}

	@RequestMapping("/api/repairclassify/{pkRepairClassify}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkRepairClassify) {
		repairclassifymanager.remove(pkRepairClassify);
		return new Msg("删除成功");
	}

	@RequestMapping("/api/repairclassify/search*")
	@ResponseBody
	public List<RepairClassify> search(@ModelAttribute SearchCondition sc) {
		return repairclassifymanager.search(sc);
	}

	@RequestMapping("/api/repairclassify/query")
	@ResponseBody
	public List<RepairClassify> query(@ModelAttribute RepairClassifyCond cond, HttpServletRequest request) {
		// The key arrives as a plain request parameter named pk rather than through binding, so it
		// is converted here by hand.
		String pk = (String) request.getParameter("pk");
		// A non-blank pk overrides any key already bound into the condition; a non-numeric value
		// makes Long.valueOf throw NumberFormatException, and a blank one leaves the condition
		// unchanged.
		if (StringUtils.isNotBlank(pk)) {
			cond.setPkRepairClassify(Long.valueOf(pk));
		}
		return repairclassifymanager.query(cond);
	}
}
