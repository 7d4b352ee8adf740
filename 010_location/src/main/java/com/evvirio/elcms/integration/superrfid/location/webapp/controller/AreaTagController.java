/*
 * Receives an area tag event over HTTP as four string parameters and builds an AreaTagInfo from
 * the time, tag and area. It wraps that info with an in or out event type in an inner event object
 * and hands it to the location service. A blank or unknown type ends the request after logging,
 * with nothing saved.
 */
package com.evvirio.elcms.integration.superrfid.location.webapp.controller;

import com.evvirio.elcms.integration.location.model.AreaTagEventType;
import com.evvirio.elcms.integration.location.model.AreaTagInfo;
import com.evvirio.elcms.integration.location.service.IAreaTagEvent;
import com.evvirio.elcms.integration.superrfid.location.service.impl.LocationServiceImpl;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller("areaTagController_superrfid")
public class AreaTagController {
	
	private static final Logger log = LoggerFactory.getLogger(AreaTagController.class);

	/**
	 * The qualifier selects this integration's service bean; the field is typed to the
	 * implementation class.
	 */
	@Autowired
	@Qualifier("locationService_superrfid")
	private LocationServiceImpl locationService;
	
	/**
	 * 保存区域标签事件（进入或离开区域）
	 * @param req 请求
	 * @param infoDateTimeStr 事件时间，格式 yyyy-MM-dd HH:mm:ss
	 * @param tagId 标签ID
	 * @param areaId 区域ID
	 * @param eventType 事件类型，in 或 out
	 */
	@RequestMapping(value = {"/api/location/areatag/superrfid"})
    @ResponseBody
	public void saveAreaTag(HttpServletRequest req, 
			@RequestParam(value="infoDateTimeStr") String infoDateTimeStr,
			@RequestParam(value="tagId") String tagId,
			@RequestParam(value="areaId") String areaId,
			@RequestParam(value="eventType") String eventType) {
		AreaTagInfo areaTagInfo = new AreaTagInfo();
		try {
			// If parsing fails, the error is logged and the method carries on without calling
			// setInfoDateTime.
			areaTagInfo.setInfoDateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(infoDateTimeStr));
		} catch (ParseException e){
			log.error("保存区域标签事件失败！", e);
		}
		areaTagInfo.setTagId(tagId);
		areaTagInfo.setAreaId(areaId);
		
		AreaTagEventImpl areaTagEvent = new AreaTagEventImpl();
		areaTagEvent.setAreaTagInfo(areaTagInfo);
		// Blank covers null, empty and whitespace-only values.
		if(StringUtils.isBlank(eventType)){
			log.error("保存区域标签事件失败，事件类型(in或out)为空！");
			return;
		}
		// Matching is exact and case-sensitive: "in" maps to TAG_IN and "out" to TAG_OUT, while
		// "IN" or " in" fall to the error branch.
		if("in".equals(eventType)){
			areaTagEvent.setEventType(AreaTagEventType.TAG_IN);
		} else if("out".equals(eventType)){
			areaTagEvent.setEventType(AreaTagEventType.TAG_OUT);
		}else{
			log.error("保存区域标签事件失败，事件类型(in或out)不匹配！");
			return;
		}
		
		// This call is reached only after a type has been set, so the service receives an event
		// whose getEventType is non-null.
		locationService.saveAreaTag(areaTagEvent);
	}
	
	/**
	 * 区域标签事件实现类
	 */
	class AreaTagEventImpl implements IAreaTagEvent{
		
		/**
		 * Being a non-static inner class, each instance is tied to the controller instance that
		 * created it.
		 */
		private AreaTagInfo areaTagInfo;
		
		private AreaTagEventType areaTagEventType;

		@Override
		public AreaTagEventType getEventType() {
			return areaTagEventType;
		}

		public void setEventType(AreaTagEventType areaTagEventType){
			this.areaTagEventType = areaTagEventType;
		}

		@Override
		public AreaTagInfo getAreaTagInfo() {
			return areaTagInfo;
		}

		public void setAreaTagInfo(AreaTagInfo areaTagInfo) {
			this.areaTagInfo = areaTagInfo;
		}
	}
}
