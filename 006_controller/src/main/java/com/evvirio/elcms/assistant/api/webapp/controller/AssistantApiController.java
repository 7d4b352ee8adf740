/*
 * Exposes two HTTP endpoints whose return values are written straight into the response body.
 * callApi picks a protocol handler bean by name from the web application context and passes it the
 * raw message. getLocation asks the injected assistant manager for a device's coordinate and
 * flattens it into a map of strings.
 */
package com.evvirio.elcms.assistant.api.webapp.controller;

import com.evvirio.elcms.assistant.api.model.view.Coordinate;
import com.evvirio.elcms.assistant.api.service.IAssistantManager;
import com.evvirio.elcms.assistant.api.service.ProtocolManager;
import com.evvirio.elcms.assistant.api.util.Contants;
import com.evvirio.elcms.assistant.api.util.DateUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.WebApplicationContext;

@Controller
public class AssistantApiController{

    @Autowired
    private IAssistantManager assistantManager;
	
	@RequestMapping("/api/callApi")
	@ResponseBody
    public String callApi(@RequestParam(value = "para", required = false) String para,
            @RequestParam(value = "imei", required = false) String imei) throws IOException {
        // The first six characters name the protocol; its handler bean is looked up by that code
        String protocol = para.substring(0, 6);
        WebApplicationContext webContext = ContextLoader.getCurrentWebApplicationContext();
        // A code missing from Contants.protocolMap falls back to Contants.DEFAULT, so every
        // request resolves to some bean name.
        String beanName = Contants.protocolMap.containsKey(protocol) ? Contants.protocolMap
                .get(protocol) : Contants.DEFAULT;
        // The handler is looked up by name on each call instead of being injected, so the bean
        // chosen depends on the request; the cast requires it to implement ProtocolManager.
        ProtocolManager protocolManager = (ProtocolManager) webContext
                .getBean(beanName);
        // The handler gets the whole para, six-character code included, plus the imei, and its
        // string becomes the response unchanged.
        String result = protocolManager.process(para, imei);
        return result;
    }
	
	@RequestMapping(value="/api/assistant/location/{imei}")
	@ResponseBody
	public Map<String, String> getLocation(@PathVariable String imei) throws IOException{
	    Coordinate location = assistantManager.getLocation(imei);
	    Map<String, String> resultMap = new HashMap<String, String>();
	    // A blank latitude is treated as no fix; the else branch still sends all four keys as
	    // empty strings, so clients always see the same keys.
	    if(StringUtils.isNotBlank(location.getLatitude())){
	        resultMap.put("latitude", location.getLatitude());
	        resultMap.put("longitude", location.getLongitude());
	        // The pattern yields twelve digits, year through minute, with no seconds.
	        resultMap.put("time", DateUtils.parseDateToString(location.getTime(), "yyyyMMddHHmm"));
	        resultMap.put("radius", String.valueOf(location.getRadius()));
	    } else {
	        resultMap.put("latitude", "");
	        resultMap.put("longitude", "");
	        resultMap.put("time", "");
	        resultMap.put("radius", "");
	    }
	    
		return resultMap;
	}
	
}
