/*
 * Exposes the asset card web API. Most of it filters cards by building, or returns cards linked to
 * asset configuration through the manager's queryassrtcardconfigpk. When a building key is given,
 * a Place that holds only that Building is attached to the condition so that the manager filters
 * by location. queryForRepair joins the building-filtered cards and the config-linked cards into
 * one list.
 */
package com.evvirio.elcms.community.webapp.controller;

import com.evvirio.elcms.community.model.AssetCard;
import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.model.Place;
import com.evvirio.elcms.community.model.view.AssetCardCond;
import com.evvirio.elcms.community.service.IAssetCardManager;
import com.evvirio.elcms.community.service.IRoomConfigManager;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 资产卡片
 */
@Controller 
public class AssetCardController  extends BaseFormController{
	
	@Autowired
	private IAssetCardManager assetcardmanager;
	/**
	 * Injected, but none of the handlers shown here calls it.
	 */
	@Autowired
	private IRoomConfigManager roomconfigManager;
	
	@RequestMapping("/api/assetcard/save")
	@ResponseBody
	public AssetCard save(@ModelAttribute AssetCard assetcard){
        return (AssetCard) assetcardmanager.save(assetcard);
	}
	
	@RequestMapping("/api/assetcard/{pkAssetCard}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkAssetCard){
		assetcardmanager.remove(pkAssetCard);
		return new Msg("删除成功");
	}
	
	@RequestMapping("/api/assetcard/query")
	@ResponseBody
	public List<AssetCard> query(@ModelAttribute AssetCardCond cond,
			@RequestParam(value = "pkBuilding", required = false)Long pkBuilding){
		// With a building key, the result is limited to cards whose place belongs to that
		// building. Without one, a different manager query runs on the raw condition.
		if(pkBuilding != null){
			Building b = new Building();
			b.setPkBuilding(pkBuilding);
			Place p = new Place();
			p.setBuilding(b);
			cond.setPlace(p);
			return assetcardmanager.query(cond);
		}else{
			return assetcardmanager.queryassrtcardconfigpk(cond);
		}
	}
	
	//查询关联资产配置的资产卡片
	@RequestMapping("/api/assetcard/queryForRepair")
	@ResponseBody
	public List<AssetCard> queryForRepair(@ModelAttribute AssetCardCond cond,
			@RequestParam(value = "pkBuilding", required = false)Long pkBuilding){
		// A blank card with no place serves as the condition for the config-linked query, so that
		// query ignores the request's filters.
		AssetCard as = new AssetCard();
		as.setPlace(null);
		if(pkBuilding != null){
			Building b = new Building();
			b.setPkBuilding(pkBuilding);
			Place p = new Place();
			// Reads the place key from the bound condition, so this branch expects the request to
			// bind a place on cond.
			p.setPkPlace(cond.getPlace().getPkPlace());
			p.setBuilding(b);
			cond.setPlace(p);
			List<AssetCard> one = new ArrayList<>();
			one.addAll(assetcardmanager.query(cond));
			// Appends the config-linked cards after the building-filtered ones. A card found by
			// both queries appears twice.
			one.addAll(assetcardmanager.queryassrtcardconfigpk(as));
			return one;
		}else{
			// With no building key, only the config-linked cards come back, and the request's
			// condition is not used.
			return assetcardmanager.queryassrtcardconfigpk(as);
		}
	}
	
	@RequestMapping("api/assetcard/search*")
	@ResponseBody
	public List<AssetCard> search(@ModelAttribute SearchCondition sc){
		return assetcardmanager.search(sc);
	}
	
	//查询资产卡片关联到因为配置资金卡片的配置关联主键
	@RequestMapping("/api/assetcard/queryconfigpk")
	@ResponseBody
	public List<AssetCard> queryconfigpk(@ModelAttribute AssetCard cond){
		// The request parameters bind straight into an AssetCard that serves as the condition for
		// the config-linked query.
		return assetcardmanager.queryassrtcardconfigpk(cond);
	}
}
