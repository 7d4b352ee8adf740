/*
 * Exposes HTTP endpoints for general service items, each binding request parameters into an item
 * or a search condition and passing it to the injected item service, whose result Spring writes as
 * the response body. Add, delete, query, search and price lookup each make one service call. The
 * autocomplete and supplier-filtered queries first change the bound condition before calling the
 * service. The injected service is the only state the handlers share.
 */
package com.evvirio.elcms.service.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.property.model.Supplier;
import com.evvirio.elcms.service.model.GeneralServiceItem;
import com.evvirio.elcms.service.service.IGeneralServiceItemService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class GeneralServiceItemController extends BaseFormController {

	@Autowired
	private IGeneralServiceItemService iGeneralServiceItemManager;

	@RequestMapping(value = "/api/generalServiceItem/add")
	@ResponseBody
	public GeneralServiceItem add(@ModelAttribute @ModelFilling GeneralServiceItem serviceItem) {
		// The entity returned by save, not the bound argument, becomes the response.
		return iGeneralServiceItemManager.save(serviceItem);
	}

	@RequestMapping(value = "/api/generalServiceItem/{pkGeneralServiceItem}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkGeneralServiceItem) {
		iGeneralServiceItemManager.remove(pkGeneralServiceItem);
		// The fixed success message is built only after remove returns, so a removal that throws
		// never reaches it.
		return new Msg("删除成功");
	}

	@RequestMapping(value = "/api/generalServiceItem/query")
	@ResponseBody
	public List<GeneralServiceItem> query(@ModelAttribute GeneralServiceItem cond) {
		return iGeneralServiceItemManager.query(cond);
	}
	
	/**
	 * The trailing * matches any suffix on the last path segment, so a URL such as
	 * /api/generalServiceItem/searchAll also reaches this handler.
	 */
	@RequestMapping(value="api/generalServiceItem/search*")
	@ResponseBody
	public List<GeneralServiceItem> search(@ModelAttribute SearchCondition sc){
		
		return iGeneralServiceItemManager.search(sc);
	}
	@RequestMapping(value="/api/generalServiceItem/autocompletequery")
	@ResponseBody
	public List<GeneralServiceItem> autocompleteQuery(@ModelAttribute SearchCondition sc, @ModelAttribute GeneralServiceItem cond) {
		// Both arguments are bound from the same request parameters. The item copy becomes the
		// query condition inside the search condition before the search runs.
		sc.setQueryCondition(cond);
		return iGeneralServiceItemManager.search(sc);
	}
	
	@RequestMapping(value="api/generalServiceItem/queryprice*")
	@ResponseBody
	public List<GeneralServiceItem> searchPrice(@ModelAttribute GeneralServiceItem cond){
		return iGeneralServiceItemManager.searchPrice(cond);
	}
	
	/**
	 * supplier 只能通过small 值(true or false) 去确定供应商
	 * @param cond 查询条件
	 * @param small true / false
	 */
	@RequestMapping(value = "/api/generalServiceItem/queryBySupplier")
	@ResponseBody
	public List<GeneralServiceItem> queryBySupplier(@ModelAttribute @ModelFilling GeneralServiceItem cond, @RequestParam(value="small",required=false) Boolean small) {
		// Builds a supplier that carries only the small flag, which stays null when the parameter
		// is absent. The condition's supplier set is then set to this one-element set before the
		// query runs.
		Supplier supplier = new Supplier();
		supplier.setSmall(small);
		Set<Supplier> set = new HashSet<>();
		set.add(supplier);
		cond.setSupplier(set);
		return iGeneralServiceItemManager.query(cond);
	}

}
