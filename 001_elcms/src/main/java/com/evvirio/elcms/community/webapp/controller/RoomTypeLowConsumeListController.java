/*
 * Handles low-consume lists of a room type, where each list holds a set of items pairing an
 * expendable with a quantity and a description. Saving either builds a new list with one item, or
 * reloads an existing list and overwrites its items; the room type is attached in both cases.
 * Querying narrows the bound condition by an optional room type key taken from the raw request.
 */
package com.evvirio.elcms.community.webapp.controller;

import com.evvirio.elcms.community.model.Expendables;
import com.evvirio.elcms.community.model.LowConsumeListItem;
import com.evvirio.elcms.community.model.RoomType;
import com.evvirio.elcms.community.model.RoomTypeLowConsumeList;
import com.evvirio.elcms.community.model.view.RoomTypeLowConsumeListCond;
import com.evvirio.elcms.community.service.IExpendablesManager;
import com.evvirio.elcms.community.service.IRoomTypeLowConsumeListManager;
import com.evvirio.elcms.community.service.IRoomTypeManager;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class RoomTypeLowConsumeListController extends BaseFormController {	
 
    @Autowired
    private IRoomTypeLowConsumeListManager roomTypeLowConsumeListManager;
    @Autowired
    private IExpendablesManager expendablesManager;
    @Autowired
    private IRoomTypeManager roomTypeManager;
    
    @RequestMapping("/api/roomtypelowconsumelist/{pkRoomTypeLowConsumeList}/delete")
    @ResponseBody
	public Msg delete(@PathVariable Long pkRoomTypeLowConsumeList) {
		this.roomTypeLowConsumeListManager.remove(pkRoomTypeLowConsumeList);
		return new Msg("删除成功");
	}
    
    @RequestMapping(value ="/api/roomtypelowconsumelist/save")
    @ResponseBody
   	public RoomTypeLowConsumeList save(
   			@ModelAttribute RoomTypeLowConsumeListCond cond,
   			@RequestParam(value="expendables",required=false)Long pkExpendables,
   			@RequestParam(value="quantity",required=false)String quantity,
   			@RequestParam(value="description",required=false)String description,
   			HttpServletRequest request) {
   		RoomTypeLowConsumeList roomTypeLowConsumeList = new RoomTypeLowConsumeList();
   		// pkRoomType is read from the request and is needed in practice. A missing value makes
   		// Long.valueOf throw NumberFormatException before anything is saved.
   		String pkRoomType = request.getParameter("pkRoomType");
   		RoomType roomtype = roomTypeManager.get(Long.valueOf(pkRoomType));
		Expendables expendables = expendablesManager.get(pkExpendables);
   		// A key on the condition selects the update path. It asks for lowConsumeListItems and
   		// their expendables to be fetched, then uses the first match, so a key that matches
   		// nothing makes get(0) throw.
   		if(cond.getPkRoomTypeLowConsumeList()!=null){
  			cond.setFetchProperties("lowConsumeListItems.expendables");
   			List<RoomTypeLowConsumeList> roomlist=roomTypeLowConsumeListManager.query(cond);
   			Set<LowConsumeListItem> set = roomlist.get(0).getLowConsumeListItems();
   			// Every item in the set receives the same expendable, description and quantity. For
   			// example, a list with three items ends up with three items holding identical values.
   			for(LowConsumeListItem lowConsume : set){
   				lowConsume.setExpendables(expendables);
   	   	 		lowConsume.setDescription(description);
   	   	 		lowConsume.setQuantity(quantity);
   			}
   	 		roomlist.get(0).setLowConsumeListItems(set);
   	 		roomlist.get(0).setRoomType(roomtype);
   	 		return roomTypeLowConsumeListManager.save(roomlist.get(0));
   		}else{
   	 		// Without a key, a new list is created holding exactly one item.
   	 		LowConsumeListItem  lowConsumeListItem = new LowConsumeListItem();
   	 		lowConsumeListItem.setExpendables(expendables);
   	 		lowConsumeListItem.setDescription(description);
   	 		lowConsumeListItem.setQuantity(quantity);
   	 		Set<LowConsumeListItem> setnew = new HashSet<LowConsumeListItem>();
   	 		setnew.add(lowConsumeListItem);
   	 		roomTypeLowConsumeList.setLowConsumeListItems(setnew);
   	 		roomTypeLowConsumeList.setRoomType(roomtype);
   	   	return roomTypeLowConsumeListManager.save(roomTypeLowConsumeList);
   		}
    }
    
    @RequestMapping(value ="/api/roomtypelowconsumelist/query")
    @ResponseBody
    public List<RoomTypeLowConsumeList> query(
    		@ModelAttribute RoomTypeLowConsumeListCond cond,
    		HttpServletRequest request) {
    	String pkRoomType = request.getParameter("pkRoomType");
        // Only null is checked here, so an empty pkRoomType reaches Long.valueOf and throws
        // NumberFormatException.
        if(pkRoomType!=null){
            RoomType roomtype = new RoomType();
            roomtype.setPkRoomType(Long.valueOf(pkRoomType));
            cond.setRoomType(roomtype);
        }
		return this.roomTypeLowConsumeListManager.query(cond);
	}

}
