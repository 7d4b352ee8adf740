/*
 * Loads every Message the generic model service returns into an in-memory map keyed by code, once,
 * when Spring calls afterPropertiesSet after injection. get then reads only that map, so messages
 * stored later are not seen until the bean is created again.
 */
package com.evvirio.elcms.i18n.service.impl;

import com.evvirio.elcms.core.service.IGenericModelService;
import com.evvirio.elcms.i18n.model.Message;
import com.evvirio.elcms.i18n.service.I18nService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class I18nServiceImpl implements I18nService, InitializingBean {
	@Autowired
	private IGenericModelService gms;
	
	private Map<String, Message> msgs = new HashMap<>();
	
	@Override
	public String get(String code) {
		Message msg = this.msgs.get(code);
		// Returns null both for an unknown code and for a known message whose display is null.
		return (null == msg) ? null : msg.getDisplay();
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		this.gms.query(new Message(), Message.class).stream().forEach(msg -> 
			{
				// A later message with the same code replaces an earlier one in the map.
				Message message = this.msgs.put(msg.getCode(), msg);
			}
		);
	}

}
