/*
 * Maps requests for room type asset lists and their items onto two managers. Saving an item goes
 * through the asset list manager together with the room type key and returns the affected asset
 * list. Deleting an item goes straight to the asset item manager by its key. Queries bind a
 * condition object and return the matching asset lists.
 */
package com.evvirio.elcms.community.webapp.controller;

import com.evvirio.elcms.community.model.AssetListItem;
import com.evvirio.elcms.community.model.RoomTypeAssetList;
import com.evvirio.elcms.community.model.view.RoomTypeAssetListCond;
import com.evvirio.elcms.community.service.IAssetListItemManager;
import com.evvirio.elcms.community.service.IRoomTypeAssetListManager;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class RoomTypeAssetListController extends BaseFormController{
	
	@Autowired
	private IRoomTypeAssetListManager roomtypeassetlistManager;
	
	@Autowired
	private IAssetListItemManager assetManager;

	@RequestMapping("/api/assetlistitem/save")
	@ResponseBody
	public RoomTypeAssetList addAssertItem(
			@ModelAttribute AssetListItem item,
			@RequestParam("pkRoomType")Long pkRoomType){
		// pkRoomType is a required parameter, so Spring rejects a request without it before the
		// manager is called.
		return roomtypeassetlistManager.saveAssertItem(item,pkRoomType);
	}
	
	@RequestMapping("/api/assetlistitem/{pkAssetListItem}/delete")
	@ResponseBody
	public Msg deleteItem(@PathVariable("pkAssetListItem") final Long pkAssetListItem) {
		assetManager.remove(pkAssetListItem);
		return new Msg("删除成功");	}
	
	@RequestMapping("/api/roomtypeassetlist/query")
	@ResponseBody
	public List<RoomTypeAssetList> query(@ModelAttribute RoomTypeAssetListCond cond){
		return roomtypeassetlistManager.query(cond);
	}
}
