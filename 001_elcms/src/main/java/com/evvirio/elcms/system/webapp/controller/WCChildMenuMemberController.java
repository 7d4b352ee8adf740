/*
 * Exposes HTTP endpoints that pass request data straight to IWCChildMenuMemberManager and return
 * its result as the response body. The query endpoint binds request parameters onto an example
 * WCChildMenuMember. The update endpoint forwards a string of menu item keys and a member key,
 * then replies with a fixed message. The two health menu endpoints make the same queryMemberMenu
 * call with the same arguments, so they differ only by URL. The injected manager is the only
 * state.
 */
package com.evvirio.elcms.system.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.system.model.WCChildMenuMember;
import com.evvirio.elcms.system.model.WeChatChildMenuItem;
import com.evvirio.elcms.system.service.IWCChildMenuMemberManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 微信端 自定义菜单  选择自定义菜单 控制
 * 
 *
 */
@Controller
public class WCChildMenuMemberController extends BaseFormController {
	
	
	@Autowired
	private IWCChildMenuMemberManager childMenuMemberManager;
	
	/**
	 * 查询会员对应的菜单
	 * @param example
	 * @return
	 */
	@RequestMapping("/api/wcchildmenumember/query")
	@ResponseBody
	public List<WCChildMenuMember> query(@ModelAttribute WCChildMenuMember example) {
		return childMenuMemberManager.query(example);
	}
	
	
	/**
	 *更新会员 菜单信息
	 * @param pkWeChatChildMenuItems
	 * @param pkMember
	 * @return
	 */
	@RequestMapping("/api/wcchildmenumember/updatemembermenu")
	@ResponseBody
	public Msg updateMemberMenu(@RequestParam(value = "pkWeChatChildMenuItems", required = false)String  pkWeChatChildMenuItems ,@RequestParam(value = "pkMember", required = false)Long  pkMember) {
		// Both parameters are optional, so either may arrive null; they are passed on unchanged,
		// and any checking is left to the manager.
		childMenuMemberManager.updateMemberMenu(pkWeChatChildMenuItems, pkMember);
		// The message is sent only if the manager call returns without throwing; the reply does
		// not report what was changed.
		return new Msg("保存成功");
	}
	
	
	@RequestMapping("/api/wcchildmenumember/querymemberhealthrecordsmenu")
	@ResponseBody
	public List<WeChatChildMenuItem> queryMemberHealthRecordsMenu( @RequestParam(value = "pkPersonalInfo", required = false)Long pkPersonalInfo,@RequestParam(value = "stairMenu", required = false)String  stairMenu) {
		return childMenuMemberManager.queryMemberMenu(pkPersonalInfo,stairMenu);
	}
	
	
	
	@RequestMapping("/api/wcchildmenumember/querymemberhealthdatasmenu")
	@ResponseBody
	public List<WeChatChildMenuItem> queryMemberHealthDataMenu( @RequestParam(value = "pkPersonalInfo", required = false)Long pkPersonalInfo,@RequestParam(value = "stairMenu", required = false)String  stairMenu) {
		
		// The arguments and call are the same as in queryMemberHealthRecordsMenu, so both URLs
		// return the same list for the same input.
		return childMenuMemberManager.queryMemberMenu(pkPersonalInfo,stairMenu);
	}
	
	
}
