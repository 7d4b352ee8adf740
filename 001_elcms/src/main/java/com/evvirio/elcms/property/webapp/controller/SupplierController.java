/*
 * Provides save, delete and query JSON endpoints for suppliers, and each one delegates directly to
 * the supplier manager without extra checks. Delete answers with a fixed success message.
 */
package com.evvirio.elcms.property.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.property.model.Supplier;
import com.evvirio.elcms.property.service.ISupplierManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class SupplierController extends BaseFormController {
	
	@Autowired private ISupplierManager suppliermanager;

	@RequestMapping(value="/api/supplier/save")
	public @ResponseBody Supplier save(@ModelAttribute Supplier supplier){
		// The supplier is built from request fields, and the manager's returned supplier is sent
		// back as the response.
		return suppliermanager.save(supplier);
	}
	
	@RequestMapping(value="/api/supplier/{pkSupplier}/delete")
	public @ResponseBody Msg delete(@PathVariable Long pkSupplier){
		// The success message is returned whenever remove returns normally, and no check is made
		// here that the key existed.
		suppliermanager.remove(pkSupplier);
		return new Msg("删除成功");
	}
	
	@RequestMapping(value="/api/supplier/query")
	public @ResponseBody List<Supplier> query(@ModelAttribute Supplier cond){
		// Bound request fields form the example supplier used as the filter.
		return suppliermanager.query(cond);
	}
}
