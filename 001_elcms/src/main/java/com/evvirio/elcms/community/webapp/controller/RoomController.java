/*
 * Serves room endpoints under /api/room, binding request data into Room, Building and
 * SearchCondition objects and returning the room manager's results as JSON. Adding a room also
 * keeps a Place linked to it, and deleting a room removes that Place first. Several queries take
 * an optional pkBuilding and turn it into a Building holding only its key, which narrows the
 * condition to that building.
 */
package com.evvirio.elcms.community.webapp.controller;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.model.Place;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.community.model.view.RoomStatus;
import com.evvirio.elcms.community.service.IPlaceManager;
import com.evvirio.elcms.community.service.IRoomManager;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.member.service.IMemberSignManager;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class RoomController extends BaseFormController {
	@Autowired
	private IRoomManager roomManager;
    @Autowired
    private IMemberSignManager memberSignManager;
    @Autowired
	private IPlaceManager palcemanager;

	/**
	 * Saves the room, then makes sure a Place exists for it. A room with no key on the submitted
	 * object gets a new Place named after the room number, with its description and building.
	 * Otherwise places are looked up by room: if none is found one is created the same way, and if
	 * one is found only its description is updated.
	 */
	@RequestMapping("/api/room/add")
	@ResponseBody
	public Room add(@ModelAttribute @ModelFilling Room room) {
		Room newRoom=(Room)this.roomManager.save(room);
		Place place=new Place();
		if (room.getPkRoom()==null) {
			place.setDescription(room.getDescription());
			place.setRoom(newRoom);
			place.setName(room.getNumber());
			place.setBuilding(room.getBuilding());
			this.palcemanager.save(place);
		}else {
			Place pla=new Place();
			pla.setRoom(newRoom);
			if (this.palcemanager.query(pla).size()<1) {
				place.setDescription(room.getDescription());
				place.setRoom(newRoom);
				place.setName(room.getNumber());
				place.setBuilding(room.getBuilding());
				this.palcemanager.save(place);
			}else {
				place=this.palcemanager.query(pla).get(0);
				place.setDescription(room.getDescription());
				this.palcemanager.save(place);
			}
		}
		return room;
	}

	/**
	 * Looks up places using an example Place whose room carries only pkRoom, removes the first
	 * match if there is one, and then removes the room. The room is removed even when no place is
	 * found.
	 */
	@RequestMapping("/api/room/{pkRoom}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkRoom) {
		Place place=new Place();
		Room room=new Room();
		room.setPkRoom(pkRoom);
		place.setRoom(room);
		List<Place> pList=this.palcemanager.query(place);
		if (pList != null && pList.size()>0) {
			this.palcemanager.remove(this.palcemanager.query(place).get(0).getPkPlace());
		}
		this.roomManager.remove(pkRoom);
		return new Msg("删除成功");
	}

	@RequestMapping(value="/api/room/save")
	@ResponseBody
	public Room update(@ModelAttribute @ModelFilling Room room) {
		// An empty telephone number is stored as null rather than as an empty string.
		if("".equals(room.getTelnumber())){
			room.setTelnumber(null);
		}
		return (Room) this.roomManager.save(room);
	}


	@RequestMapping("/api/room/query")
	@ResponseBody
	public List<Room> query(@ModelAttribute Room cond, @RequestParam(value="pkBuilding",required=false) String pkBuilding) {
        if(pkBuilding!=null&&!"".equals(pkBuilding)){
            Building b = new Building();
            b.setPkBuilding(Long.valueOf(pkBuilding));
            cond.setBuilding(b);
        }
		return this.roomManager.query(cond);
	}
	
	@RequestMapping("/api/room/querysalestatuslx")
	@ResponseBody
	public List<List<Room>> querySaleStatusLx(@ModelAttribute Room cond, @RequestParam(value="pkBuilding",required=false) String pkBuilding) {
        if(pkBuilding!=null&&!"".equals(pkBuilding)){
            Building b = new Building();
            b.setPkBuilding(Long.valueOf(pkBuilding));
            cond.setBuilding(b);
        }
		return this.roomManager.querySaleStatusLx(cond);
	}
	
	@RequestMapping("/api/room/querystatuslx")
	@ResponseBody
	public List<List<RoomStatus>> queryStatusLx(@ModelAttribute Room cond) {
		return this.roomManager.queryStatusLx(cond);
	}
	
	@SuppressWarnings("unchecked")
	@RequestMapping("/api/room/queryChange")
	@ResponseBody
	public List<Room> queryChange(@ModelAttribute Room cond,HttpServletRequest request) {
		// Reads pkBuilding from the raw request, with the same empty-string and parsing rules as
		// query.
		String pkBuilding = request.getParameter("pkBuilding");
        if(pkBuilding!=null&&!"".equals(pkBuilding)){
            Building b = new Building();
            b.setPkBuilding(Long.valueOf(pkBuilding));
            cond.setBuilding(b);
        }
		return this.roomManager.queryChange(cond);
	}
	
	@RequestMapping("/api/room/status")
	@ResponseBody
	public List<RoomStatus> queryRoomStatus(@ModelAttribute Room cond)
	{
		return this.roomManager.queryRoomStatus(cond);
	}
	
	/**
	 * The trailing wildcard lets any path starting with api/room/search reach here, and the bound
	 * Room becomes the search's query condition.
	 */
	@RequestMapping("api/room/search*")
	@ResponseBody
	public List<Room> search(@ModelAttribute	SearchCondition sc,@ModelAttribute Room cond) {
		sc.setQueryCondition(cond);
		return this.roomManager.search(sc);
	}
	
	@RequestMapping("/api/room/querybymembersigning")
	@ResponseBody
	public List<Room> query(@ModelAttribute Room cond){
		return roomManager.queryByMembersigning(cond);
	}

    /**
     * Lists empty apartment rooms. When pkMemberSigning is given, it also appends that signing's
     * room unless a room with the same key is already listed. For example, an occupied room is
     * missing from the empty list, so it is added at the end.
     */
    @RequestMapping("/api/room/queryForMemberSign")
    @ResponseBody
    public List<Room> queryForMemberSign(HttpServletRequest request) {
        Room cond = new Room();
        cond.setUseType(Room.UseType.Apartment);
        cond.setStatus(Room.Status.Empty);
        List<Room> rooms = roomManager.query(cond);
        String pkMemberSigning = request.getParameter("pkMemberSigning");
        if(pkMemberSigning!=null&&!"".equals(pkMemberSigning)){
            MemberSigning ms = memberSignManager.get(Long.valueOf(pkMemberSigning));
            Room room = ms.getRoom();
            for(Room r:rooms){
                if(r.getPkRoom().equals(room.getPkRoom())){
                    return rooms;
                }
            }
            rooms.add(room);
        }
        return rooms;
    }
}
