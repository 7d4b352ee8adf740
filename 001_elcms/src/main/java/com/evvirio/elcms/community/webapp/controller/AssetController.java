/*
 * Exposes the asset web API. Save and update both go to the manager's save; they differ only in
 * where the asset comes from. Save binds form parameters through @ModelAttribute. Update reads a
 * request body through @RequestBody.
 */
package com.evvirio.elcms.community.webapp.controller;

import com.evvirio.elcms.community.model.Asset;
import com.evvirio.elcms.community.service.IAssetManager;
import com.evvirio.elcms.community.service.ICommunityManager;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 *  资产管理
 */
@Controller 
public class AssetController extends BaseFormController {
	
	@Autowired
	private IAssetManager assetManager;
	/**
	 * Injected, but none of the handlers shown here calls it.
	 */
	@Autowired
	private ICommunityManager communityManager;

	/**
	 * 保存资产信息
	 */
	@RequestMapping("/api/asset/save")
	@ResponseBody
	public Asset save(@ModelAttribute Asset asset){
		return (Asset) assetManager.save(asset);
	}
	
	@RequestMapping("/api/asset/{pkAsset}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkAsset){
		assetManager.remove(pkAsset);
		return new Msg("删除成功");
	}
	
	@RequestMapping("/api/asset/update")
	@ResponseBody
	public Asset update(@RequestBody Asset user){
		return assetManager.save(user);
	}
	
	@RequestMapping("/api/asset/query")
	@ResponseBody
	public List<Asset> queryAll(@ModelAttribute Asset cond){
		return assetManager.query(cond);
	}
}
