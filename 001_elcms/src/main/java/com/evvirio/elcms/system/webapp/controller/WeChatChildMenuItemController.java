/*
 * Exposes HTTP endpoints for WeChatChildMenuItem records, each of which delegates to
 * IWeChatChildMenuItemManager. Request parameters bind onto model objects. Search first attaches
 * the bound example to the SearchCondition so that the manager filters by it. Save accepts POST
 * only and returns the stored entity. updateIsDefault forwards a string of item keys and replies
 * with a fixed message. The injected manager is the only state.
 */
package com.evvirio.elcms.system.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.system.model.WeChatChildMenuItem;
import com.evvirio.elcms.system.service.IWeChatChildMenuItemManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class WeChatChildMenuItemController extends BaseFormController{

	@Autowired
	private IWeChatChildMenuItemManager chatChildMenuItemManager; 
	
	@RequestMapping("/api/wechatchildmenuitem/query")
	@ResponseBody
	public List<WeChatChildMenuItem> query(@ModelAttribute WeChatChildMenuItem example) {
		return this.chatChildMenuItemManager.query(example);
	}
	
	@RequestMapping(value = "/api/wechatchildmenuitem/save", method = RequestMethod.POST)
	@ResponseBody
	public WeChatChildMenuItem save(@ModelAttribute WeChatChildMenuItem wecm) {
		// The manager's save returns a wider type, so the result is cast back to
		// WeChatChildMenuItem for the JSON body.
		return (WeChatChildMenuItem) this.chatChildMenuItemManager.save(wecm);
	}
	
	/**
	 * The trailing wildcard lets any path beginning with /api/wechatchildmenuitem/search reach
	 * this handler.
	 */
	@RequestMapping("/api/wechatchildmenuitem/search*")
	@ResponseBody
	public List<WeChatChildMenuItem> search(@ModelAttribute SearchCondition sc, @ModelAttribute WeChatChildMenuItem example) {
		// The example must be set on the condition before searching, or the manager would have no
		// field filters to apply.
		sc.setQueryCondition(example);
		return this.chatChildMenuItemManager.search(sc);
	}
	
	@RequestMapping("/api/wechatchildmenuitem/updateisdefault")
	@ResponseBody
	public Msg updateIsDefault(@RequestParam(value = "pkWeChatChildMenuItems", required = false)String  pkWeChatChildMenuItems ) {
		// The key string is optional and may be null; it is passed through unparsed.
		chatChildMenuItemManager.updateIsDefault(pkWeChatChildMenuItems);
		return new Msg("保存成功");
	}
}
