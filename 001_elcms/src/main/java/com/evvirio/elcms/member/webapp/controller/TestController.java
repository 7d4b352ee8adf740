/*
 * Runs sleep analysis on smart-device events, split into the periods a person spent in the
 * bedroom. Each mapped endpoint queries bedroom location logs ordered by date and pairs an In
 * entry with the next Out entry to form a time window. It then fetches the given device's
 * ThingEvents inside each window and passes them to a new SleepAnalyser. One endpoint returns the
 * detected sleep events sorted by date, and the other returns activity percentages in five-minute
 * steps. The test method has no URL mapping and runs one analysis over a fixed device and a fixed
 * window.
 */
package com.evvirio.elcms.member.webapp.controller;

import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.device.smartthings.model.ThingEvent;
import com.evvirio.elcms.device.smartthings.service.IThingEventManager;
import com.evvirio.elcms.life.model.Location;
import com.evvirio.elcms.life.model.LocationLog;
import com.evvirio.elcms.life.service.ILocationLogManager;
import com.evvirio.elcms.monitoring.indoor.device.SleepAnalyser;
import com.evvirio.elcms.monitoring.indoor.device.SleepingSensorEvent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.BeanComparator;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class TestController extends BaseFormController {
	
	@Autowired
	private IThingEventManager teService;
	
	@Autowired
	private ILocationLogManager llService;
	
	
	public List<SleepingSensorEvent> test() throws ParseException{
		ThingEvent cond = new ThingEvent();
		cond.setDeviceId("44aa8ba9-591e-4a64-89ed-10ef8a66ec97");
		cond.setDate(DateUtils.parseDate("2014-08-17 22:13:35", new String[] {"yyyy-MM-dd HH:mm:ss"}));
		// ThingEvent has no typed setter used here for the end of the range, so dateEnd is set by
		// property name.
		PropertyUtils.setProperty(cond, "dateEnd", DateUtils.parseDate("2014-08-18 05:42:48", new String[] {"yyyy-MM-dd HH:mm:ss"}));
		
		
		List<ThingEvent> tes = teService.query(cond);
		SleepAnalyser analyser = new SleepAnalyser();
		return analyser.sleepAnalyse(tes);
	}
	
	
	@RequestMapping("api/test/sleepinganalyse")
	@ResponseBody
	public List<SleepingSensorEvent> sleepAnalyse(@ModelAttribute LocationLog cond,
			@RequestParam("deviceId") String deviceId){
		// Forces bedroom logs ordered by date whatever the request says, because the In/Out
		// pairing below relies on that order.
		PropertyUtils.setProperty(cond, "location", Location.Bedroom);
		PropertyUtils.setProperty(cond, "orderString", "date");
		
		List<LocationLog> lls = llService.query(cond);
		
		Date inDate = null;
		List<SleepingSensorEvent> sls = new ArrayList<SleepingSensorEvent>();
		for(LocationLog ll : lls){
			// A window opens at the first In while none is open. Further Ins before an Out are
			// ignored, an Out with no open window is skipped, and a last In with no Out gives no
			// window.
			if(ll.getType() == LocationLog.Type.In && inDate == null){
				inDate = ll.getDate();
			}else if(ll.getType() == LocationLog.Type.Out && inDate != null){
				//对每一段 进行时间分析
				
				ThingEvent teCond = new ThingEvent();
				teCond.setDeviceId(deviceId);//uuid
				teCond.setDate(inDate);
				PropertyUtils.setProperty(teCond, "dateEnd", ll.getDate());
				List<ThingEvent> tes = teService.query(teCond);
				List<SleepingSensorEvent> sse = new SleepAnalyser().sleepAnalyse3(tes);
				sls.addAll(sse);
				
				// Clearing inDate lets the next In start a new window.
				inDate = null;
			}
		}
		// Each window is analysed separately, so the combined results are sorted on their date
		// property before they are returned.
		Collections.sort(sls, new BeanComparator("date"));
		return sls;
	}
	
	
	@RequestMapping("api/test/sleepinganalyse/calcActivePercent")
	@ResponseBody
	public List<SleepAnalyser.Percent> calcActivePercent(@ModelAttribute LocationLog cond,
			@RequestParam("deviceId") String deviceId,
			@RequestParam("smooth") boolean smooth){
		// Uses the same bedroom filter and date order as sleepAnalyse, so the windows are formed
		// the same way.
		PropertyUtils.setProperty(cond, "location", Location.Bedroom);
		PropertyUtils.setProperty(cond, "orderString", "date");
		List<LocationLog> lls = llService.query(cond);
		Date inDate = null;
		List<SleepAnalyser.Percent> result = new ArrayList<SleepAnalyser.Percent>();
		for(LocationLog ll : lls){
			if(ll.getType() == LocationLog.Type.In && inDate == null){
				inDate = ll.getDate();
			}else if(ll.getType() == LocationLog.Type.Out && inDate != null){
				//对每一段 进行时间分析
				
				ThingEvent teCond = new ThingEvent();
				teCond.setDeviceId(deviceId);//uuid
				teCond.setDate(inDate);
				PropertyUtils.setProperty(teCond, "dateEnd", ll.getDate());
				List<ThingEvent> tes = teService.query(teCond);
				
				// 5 * 60 * 1000 = 300000 ms is the step length passed to calcActivePercent.
				long step = 5 * 60 * 1000L; // 5 minute 为统计一段
				// Results are added in window order and, unlike sleepAnalyse, are not sorted
				// again.
				result.addAll(new SleepAnalyser().calcActivePercent(tes, step, smooth));
				
				inDate = null;
			}
		}
		
		return result;
	}
	
	
	
}
