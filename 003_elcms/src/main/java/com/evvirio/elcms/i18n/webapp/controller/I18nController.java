/*
 * Returns, on GET /api/i18n, the Message records found by querying the generic model service with
 * an empty Message. The store is queried directly on each request, not through the map cached by
 * the i18n service.
 */
package com.evvirio.elcms.i18n.webapp.controller;

import com.evvirio.elcms.core.service.IGenericModelService;
import com.evvirio.elcms.i18n.model.Message;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class I18nController {
	@Autowired
	private IGenericModelService gms;
	
    @RequestMapping(value = "/api/i18n", method = RequestMethod.GET)
    @ResponseBody
    public List<Message> messages() {
    	return this.gms.query(new Message(), Message.class);
    }
    
}
