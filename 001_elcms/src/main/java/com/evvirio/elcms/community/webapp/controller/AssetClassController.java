/*
 * Exposes a web API to save, delete and query asset classes. Each handler hands the bound request
 * on to the injected manager, and delete answers with a fixed success message.
 */
package com.evvirio.elcms.community.webapp.controller;

import com.evvirio.elcms.community.model.AssetClass;
import com.evvirio.elcms.community.service.IAssetClassManager;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 资产类别
 */
@Controller 
public class AssetClassController  extends BaseFormController{
	
	@Autowired
	private IAssetClassManager assetclassmanager;
	
	@RequestMapping("/api/assetclass/save")
	@ResponseBody
	public AssetClass save(@ModelAttribute AssetClass assetclass){
        return (AssetClass) assetclassmanager.save(assetclass);
	}
	
	@RequestMapping("/api/assetclass/{pkAssetClass}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkAssetClass){
		assetclassmanager.remove(pkAssetClass);
		return new Msg("删除成功");
	}
	
	@RequestMapping("/api/assetclass/query")
	@ResponseBody
	public List<AssetClass> query(@ModelAttribute AssetClass cond){
		return assetclassmanager.query(cond);
	}
}
