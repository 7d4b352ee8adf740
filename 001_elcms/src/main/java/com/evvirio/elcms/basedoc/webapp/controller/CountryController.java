/*
 * Exposes one JSON endpoint. It binds request parameters onto a CountryCond and returns whatever
 * list of countries the injected country service finds for that condition.
 */
package com.evvirio.elcms.basedoc.webapp.controller;

import com.evvirio.elcms.basedoc.model.Country;
import com.evvirio.elcms.basedoc.model.view.CountryCond;
import com.evvirio.elcms.basedoc.service.ICountryService;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class CountryController extends BaseFormController {

	@Autowired
	private ICountryService countryservice;
	
	/**
	 * No HTTP method is set on the mapping, so both GET and POST reach this handler. The returned
	 * list is written as the response body, not rendered as a view.
	 */
	@RequestMapping(value = "/api/country/query")
	@ResponseBody
	public List<Country> query(@ModelAttribute CountryCond cond) {
		return countryservice.query(cond);
	}

}
