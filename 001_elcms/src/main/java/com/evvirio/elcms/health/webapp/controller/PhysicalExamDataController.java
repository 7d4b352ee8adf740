/*
 * Provides basic add, query, delete and search endpoints for physical exam data records. Each
 * endpoint passes the bound object or key straight to IPhysicalExamDataManager with no extra
 * logic; delete returns the fixed deletion message.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.health.model.PhysicalExamData;
import com.evvirio.elcms.health.service.IPhysicalExamDataManager;
import com.evvirio.elcms.health.service.IPhysicalExaminationSchemeDetailManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class PhysicalExamDataController extends BaseFormController {

	@Autowired
	private IPhysicalExamDataManager physicalExamDataManager;
	@Autowired
	private IPhysicalExaminationSchemeDetailManager physicalExaminationSchemeDetailManager;

	@RequestMapping("/api/physicalexamdata/add")
	@ResponseBody
	public PhysicalExamData add(@ModelAttribute PhysicalExamData cond) {
		return physicalExamDataManager.save(cond);
	}

	@RequestMapping("/api/physicalexamdata/query")
	@ResponseBody
	public List<PhysicalExamData> query(@ModelAttribute PhysicalExamData cond) {
		return physicalExamDataManager.query(cond);
	}

	@RequestMapping("/api/physicalexamdata/{pkPhysicalExamData}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkPhysicalExamData) {
		physicalExamDataManager.remove(pkPhysicalExamData);
		return new Msg("删除成功");
	}

	/**
	 * The trailing wildcard lets any path beginning with search reach this method; SearchCondition
	 * is bound from the request with no entity condition set.
	 */
	@RequestMapping("api/physicalexamdata/search*")
	@ResponseBody
	public List<PhysicalExamData> search(@ModelAttribute SearchCondition sc) {

		return physicalExamDataManager.search(sc);
	}

}
