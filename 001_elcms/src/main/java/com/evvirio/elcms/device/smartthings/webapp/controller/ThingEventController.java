/*
 * Response-body endpoints for ThingEvent records: save, delete by key and query, each delegating
 * to the ThingEvent service.
 */
package com.evvirio.elcms.device.smartthings.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.device.smartthings.model.ThingEvent;
import com.evvirio.elcms.device.smartthings.model.view.ThingEventCond;
import com.evvirio.elcms.device.smartthings.service.IThingEventManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class ThingEventController extends BaseFormController {

	@Autowired
	private IThingEventManager thingeventmanager;
	
	
	@RequestMapping("/api/device/thingevent/save")
	@ResponseBody
	public ThingEvent save(@ModelAttribute ThingEvent assetcard){
		return (ThingEvent) thingeventmanager.save(assetcard);
	}
	
	@RequestMapping("/api/device/thingevent/{pkEvent}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkEvent){
		thingeventmanager.remove(pkEvent);
		return new Msg("删除成功");
	}
	
	@RequestMapping("/api/device/thingevent/query")
	@ResponseBody
	public List<ThingEvent> query(@ModelAttribute ThingEventCond cond) {
		return thingeventmanager.query(cond);
	}
}
