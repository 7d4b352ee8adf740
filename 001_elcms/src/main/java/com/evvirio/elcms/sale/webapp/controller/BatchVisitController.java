/*
 * Serves batch-visit records through three JSON endpoints: save, delete by key and query by
 * example. Each endpoint hands the bound entity or path key straight to the injected manager and
 * returns its result to the client.
 */
package com.evvirio.elcms.sale.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.sale.model.BatchVisit;
import com.evvirio.elcms.sale.service.IBatchVisitManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class BatchVisitController extends BaseFormController {

	
	@Autowired
    private IBatchVisitManager batchVisitManager;
	
	
	@RequestMapping("/api/batchvisit/save")
	public @ResponseBody
	BatchVisit save(@ModelAttribute @ModelFilling BatchVisit batchvisit) {
		// The client receives the manager's return value, not the request-bound object.
		return batchVisitManager.save(batchvisit);
	}
	
	
	@RequestMapping("/api/batchvisit/{pkBatchVisit}/delete")
	public @ResponseBody Msg delete(@PathVariable Long pkBatchVisit) {
		batchVisitManager.remove(pkBatchVisit);
		// The success text is fixed and is built only after remove returns, so an exception thrown
		// inside remove reaches the client instead of this message.
		return new Msg("删除成功");
	}
	
	@RequestMapping("/api/batchvisit/query")
	public @ResponseBody List<BatchVisit> query(@ModelAttribute BatchVisit batchvisit) {
		// Fields bound from the request act as the example the manager filters on.
		return batchVisitManager.query(batchvisit);
	}
	
	
}
