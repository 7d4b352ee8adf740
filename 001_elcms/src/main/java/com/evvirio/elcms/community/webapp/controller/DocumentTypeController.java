/*
 * Maintains document types over HTTP. Add, delete, query and search each bind request data, call
 * the injected manager and return its result as JSON. Add binds its DocumentType through both
 * ModelAttribute and the project's ModelFilling annotation before saving it.
 */
package com.evvirio.elcms.community.webapp.controller;

import com.evvirio.elcms.community.model.DocumentType;
import com.evvirio.elcms.community.service.IDocumentTypeManager;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class DocumentTypeController extends BaseFormController {

	@Autowired
	private IDocumentTypeManager iDocumentTypeManager;

	@RequestMapping("/api/documentType/add")
	public @ResponseBody DocumentType add(@ModelAttribute @ModelFilling DocumentType documentType) {

		return iDocumentTypeManager.save(documentType);
	}

	@RequestMapping("/api/documentType/{pkDocumentType}/delete")
	public @ResponseBody Msg delete(@PathVariable Long pkDocumentType) {

		iDocumentTypeManager.remove(pkDocumentType);

		// This reply is sent only after remove returns normally.
		return new Msg("删除成功");
	}

	@RequestMapping("/api/documentType/query")
	public @ResponseBody List<DocumentType> query(@ModelAttribute DocumentType cond) {

		return iDocumentTypeManager.query(cond);
	}

	@RequestMapping("api/documentType/search*")
	public @ResponseBody List<DocumentType> search(@ModelAttribute SearchCondition sc) {

		// Search passes the bound SearchCondition as it is, with no DocumentType bound or attached
		// here, so only fields bound into sc itself reach the manager.
		return iDocumentTypeManager.search(sc);
	}

}
