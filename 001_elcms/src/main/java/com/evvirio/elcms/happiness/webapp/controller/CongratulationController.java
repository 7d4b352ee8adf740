/*
 * Exposes one read-only endpoint, api/congratulations, that returns every holiday greeting record
 * from the manager unfiltered.
 */
package com.evvirio.elcms.happiness.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.happiness.model.Congratulation;
import com.evvirio.elcms.happiness.service.ICongratulationManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 节日
 *
 */
@Controller
public class CongratulationController extends BaseFormController{
	
	@Autowired
	private ICongratulationManager manager;
	
	/**
	 * queryAll
	 * 查询全部节日内容
	 * @return
	 */
	@RequestMapping(value = "api/congratulations")
	@ResponseBody
	public List<Congratulation> queryAll(){
		// No parameters are read, so every caller gets the full list as JSON.
		return manager.getAll();
	}

}
