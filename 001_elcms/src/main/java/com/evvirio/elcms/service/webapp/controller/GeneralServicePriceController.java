/*
 * Exposes endpoints for general service prices and turns price entities into view objects for the
 * two price-listing calls. queryPrice and searchPrice differ only in how they fetch prices: one
 * uses an example condition and the other a search condition. Both then wrap every price in a view
 * whose name and unit come from the linked service item or service package, chosen by the price's
 * service type. Save, delete and plain query pass entities through unchanged.
 */
package com.evvirio.elcms.service.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.service.model.GeneralServicePrice;
import com.evvirio.elcms.service.model.view.GeneralServicePriceView;
import com.evvirio.elcms.service.service.IGeneralServicePriceService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class GeneralServicePriceController extends BaseFormController {

	@Autowired
	private IGeneralServicePriceService generalServicePriceService;
	
	@RequestMapping("/api/generalServicePrice/save")
	@ResponseBody
	public GeneralServicePrice savePackage(@ModelAttribute @ModelFilling GeneralServicePrice servicePrice) {
		return generalServicePriceService.save(servicePrice);
	}
	
	@RequestMapping("/api/generalServicePrice/queryprice")
	@ResponseBody
	public List<GeneralServicePriceView> queryPrice(@ModelAttribute GeneralServicePrice cond) {
		List<GeneralServicePrice> priceList =  generalServicePriceService.query(cond);
		List<GeneralServicePriceView> result = new ArrayList<>();
		
		for(GeneralServicePrice v: priceList){
			// Each view starts from the price, its amount, description and type. Name and unit are
			// filled in below and stay unset for a price whose type is neither ServiceItem nor
			// ServicePackage, including a null type.
			GeneralServicePriceView view = new GeneralServicePriceView(v,v.getPrice(),v.getDescription(),v.getServiceType());
			if(v.getServiceType() == GeneralServicePrice.ServiceType.ServiceItem){
				// An item-type price needs its linked item and that item's unit to be present,
				// since both are dereferenced here.
				view.setName(v.getGeneralServiceItem().getName());
				view.setUnit(v.getGeneralServiceItem().getUnit().getDisplay());
			}
			else if(v.getServiceType() == GeneralServicePrice.ServiceType.ServicePackage){
				view.setName(v.getGeneralServicePackage().getName());
				// Packages have no unit of their own, so a fixed unit word meaning a set is used.
				// For example, a package price whose package is named X yields a view with name X
				// and that unit.
				view.setUnit("套");
			}
			result.add(view);
		}
		return result;
	}
	
	@RequestMapping(value="api/generalServicePrice/search*")
	@ResponseBody
	public List<GeneralServicePriceView> searchPrice(@ModelAttribute SearchCondition sc){
		// Same mapping as queryPrice, but the prices come from the search condition instead of an
		// example entity.
		List<GeneralServicePrice> priceList =  generalServicePriceService.search(sc);
		List<GeneralServicePriceView> result = new ArrayList<>();
		for(GeneralServicePrice v:priceList){
			GeneralServicePriceView view = new GeneralServicePriceView(v,v.getPrice(),v.getDescription(),v.getServiceType());
			if(v.getServiceType() == GeneralServicePrice.ServiceType.ServiceItem){
				view.setName(v.getGeneralServiceItem().getName());
				view.setUnit(v.getGeneralServiceItem().getUnit().getDisplay());
			}
			else if(v.getServiceType() == GeneralServicePrice.ServiceType.ServicePackage){
				view.setName(v.getGeneralServicePackage().getName());
				view.setUnit("套");
			}
			result.add(view);
		}
		return result;
	}
	
	@RequestMapping("/api/generalServicePrice/{pkGeneralServicePrice}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkGeneralServicePrice) {
		generalServicePriceService.remove(pkGeneralServicePrice);
		
		return new Msg("删除成功");
	}
	
	@RequestMapping("/api/generalServicePrice/query")
	@ResponseBody
	public List<GeneralServicePrice> query(@ModelAttribute GeneralServicePrice cond) {
		// Unlike queryPrice, this returns the raw price entities without building views.
		return generalServicePriceService.query(cond);

	}
}
