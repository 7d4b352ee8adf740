/*
 * Routes save, delete and list requests for interest entries to the injected InterestManager,
 * binding request parameters into an Interest and returning the manager's results directly as the
 * response body.
 */
package com.evvirio.elcms.happiness.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.happiness.model.Interest;
import com.evvirio.elcms.happiness.service.InterestManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 兴趣爱好
 */
@Controller
public class InterestController extends BaseFormController
{
	
	@Autowired
	private InterestManager InterestService;
	
	/**
	 * 添加
	 * 
	 */
	@RequestMapping(value = "/api/interest/save")
	@ResponseBody
	public Interest add(@ModelAttribute Interest interest) {
		return InterestService.save(interest);
	}
	
	/**
	 * 删除
	 */
	@RequestMapping(value = "/api/interest/{pkInterest}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkInterest) {
		InterestService.remove(pkInterest);
		// The fixed message is sent only once remove has returned without throwing.
		return new Msg("删除成功");
	}
	
	/**
	 * 查询兴趣爱好列表
	 */
	@RequestMapping(value = "/api/interest/query")
	@ResponseBody
	public List<Interest> query(@ModelAttribute Interest interest) {
		// The bound Interest is the query condition; its fields come from the request parameters,
		// so a request with none passes an Interest with unset fields.
		return InterestService.query(interest);
	}
}
