/*
 * Maps save, delete and query requests for holiday records onto the injected holiday manager,
 * binding request parameters into a Holiday with @ModelAttribute and returning the manager's
 * results as the response body. The paths spell the segment as "hoilday", so clients must use that
 * spelling.
 */
package com.evvirio.elcms.happiness.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.happiness.model.Holiday;
import com.evvirio.elcms.happiness.service.IHolidayManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 节假日
 */
@Controller
public class HolidayController extends BaseFormController
{
	
	@Autowired
	private  IHolidayManager  Hoildaymanager;
	
	/**
	 * 添加、更新
	 * 
	 */
	@RequestMapping(value = "/api/hoilday/save")
	@ResponseBody
	public Holiday add(@ModelAttribute Holiday holiday) {
		return Hoildaymanager.save(holiday);
	}
	
	/**
	 * 删除
	 */
	@RequestMapping(value = "/api/hoilday/{pkHoilday}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkHoilday) {
		Hoildaymanager.remove(pkHoilday);
		// The success message is built only after remove returns; if remove throws, no message is
		// returned.
		return new Msg("删除成功");
	}
	
	/**
	 * 查询节假日列表
	 */
	@RequestMapping(value = "/api/hoilday/query")
	@ResponseBody
	public List<Holiday> query(@ModelAttribute Holiday cond) {
		return Hoildaymanager.query(cond);
	}

}
