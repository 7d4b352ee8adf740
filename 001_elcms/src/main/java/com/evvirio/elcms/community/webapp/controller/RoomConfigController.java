/*
 * Links asset cards to rooms. Add and remove delegate the pairing to the room config manager and
 * reply with a fixed message, and query lists the cards configured for one room key.
 */
package com.evvirio.elcms.community.webapp.controller;

import com.evvirio.elcms.community.model.AssetCard;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.community.service.IRoomConfigManager;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class RoomConfigController extends BaseFormController {
	@Autowired
	private IRoomConfigManager roomconfigmanager;

	/**
	 * 增加房屋设备配置
	 * 
	 * @param card
	 *            [设备实体类]
	 * @param room
	 *            [房屋实体类]
	 */
	@RequestMapping("/api/roomconfig/addcard")
	public @ResponseBody Msg addAssetCard(@RequestParam("assetCard") AssetCard card,
			@RequestParam("room") Room room) {
		// Both parameters are entity types bound with RequestParam, so each needs a registered
		// conversion from the request string. Both are required, so a missing one rejects the
		// request before the manager is called.
		roomconfigmanager.addAssetCard(card, room);
		return new Msg("增加成功");
	}

	/**
	 * 删除一条房屋设备配置
	 * 
	 * @param card
	 *            [房屋设备的实体类]
	 */
	@RequestMapping("/api/roomconfig/removecard")
	public @ResponseBody Msg deleteAssetCard(@RequestParam("assetCard") AssetCard card) {
		// The card is converted the same way, and the success message follows only if
		// removeAssetCard returns normally.
		roomconfigmanager.removeAssetCard(card);
		return new Msg("删除成功");
	}

	/**
	 * 查询某一个房屋的所有配置
	 * 
	 * @param pkRoom
	 *            [房屋主键]
	 */
	@RequestMapping("/api/roomconfig/query")
	public @ResponseBody List<AssetCard> query(@RequestParam("pkRoom") Long pkRoom) {
		return roomconfigmanager.query(pkRoom);
	}
}
