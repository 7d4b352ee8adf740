/*
 * Handles the check-out repair confirm request by loading the room with the given key, setting its
 * status to Empty and saving it, then returning the saved room.
 */
package com.evvirio.elcms.property.webapp.controller;

import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.community.service.IRoomManager;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Description: 退房维修
 */
@Controller
public class CheckoutrepairconfirmController extends BaseFormController{

	@Autowired
	private IRoomManager roomManager;
	
	@RequestMapping("/api/checkoutrepair/confirm")
	@ResponseBody
	public Room save(@RequestParam("pkRoom") Long pkRoom) {
		
		Room r = roomManager.get(pkRoom);
		// Only the status is changed; every other field of the loaded room is saved back as it was
		// loaded.
		r.setStatus(Room.Status.Empty);
		return roomManager.save(r);
	}
}
