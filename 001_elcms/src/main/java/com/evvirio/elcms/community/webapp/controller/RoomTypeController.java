/*
 * Provides add, delete, update and listing endpoints for room types. Each one delegates directly
 * to the room type manager and returns its result as JSON, and apartment returns whatever the
 * manager's apartment call yields.
 */
package com.evvirio.elcms.community.webapp.controller;

import com.evvirio.elcms.community.model.RoomType;
import com.evvirio.elcms.community.service.IRoomTypeManager;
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

@Controller
public class RoomTypeController extends BaseFormController {
	@Autowired
	private IRoomTypeManager roomTypeManager;

	@RequestMapping("/api/roomType/add")
	@ResponseBody
	public RoomType add(@ModelAttribute RoomType roomType) {
		return (RoomType) this.roomTypeManager.save(roomType);
	}

	@RequestMapping("/api/roomType/{pkRoomType}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkRoomType) {
		this.roomTypeManager.remove(pkRoomType);
		// Returns a fixed success message once the remove call returns.
		return new Msg("删除成功");
	}

	@RequestMapping("/api/roomType/update")
	@ResponseBody
	public RoomType update(@RequestBody RoomType user) {
		return (RoomType) this.roomTypeManager.save(user);
	}


	@RequestMapping("/api/roomType/query")
	@ResponseBody
	public List<RoomType> queryAll() {
		return this.roomTypeManager.getAll();
	}
	
	@RequestMapping("/api/roomType/apartment")
	@ResponseBody
	public List<RoomType> apartment(){
		return this.roomTypeManager.apartment();
	}
}
