/*
 * Serves document management records as JSON. Query, save, delete and paged search each pass bound
 * request data to the injected manager and return its result unchanged. Save and query bind the
 * same entity type, so a request field named like an entity property fills it in either case.
 */
package com.evvirio.elcms.community.webapp.controller;

import com.evvirio.elcms.community.model.DocumentManagement;
import com.evvirio.elcms.community.service.IDocumentManagementManager;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class DocumentManagementController extends BaseFormController {

	@Autowired
	private IDocumentManagementManager iDocumentManagementManager;

	@RequestMapping("/api/documentmanagement/query")
	public @ResponseBody List<DocumentManagement> query(@ModelAttribute DocumentManagement cond) {

		return iDocumentManagementManager.query(cond);
	}

	@RequestMapping("/api/documentmanagement/save")
	public @ResponseBody DocumentManagement save(@ModelAttribute DocumentManagement cond) {

		return iDocumentManagementManager.save(cond);
	}

	@RequestMapping("/api/documentmanagement/{pkDocumentManagement}/delete")
	public @ResponseBody Msg delete(@PathVariable Long pkDocumentManagement) {

		iDocumentManagementManager.remove(pkDocumentManagement);

		// The fixed success message is built only once remove completes, and an exception from
		// remove skips it. The path key must parse as a Long, or Spring rejects the request before
		// this method runs.
		return new Msg("删除成功");
	}

	/**
	 * 
	 * @param sc
	 *            [分页查询,order]
	 * @param cond
	 *            [查询条件]
	 */
	@RequestMapping("/api/documentmanagement/search*")
	public @ResponseBody List<DocumentManagement> search(@ModelAttribute SearchCondition sc,
			@ModelAttribute DocumentManagement cond) {
		// The document filter travels inside sc, so it is set here before the call, and the bound
		// document fields reach the manager only this way.
		sc.setQueryCondition(cond);
		return iDocumentManagementManager.search(sc);
	}

}
