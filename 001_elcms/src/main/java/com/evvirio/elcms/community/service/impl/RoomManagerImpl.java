/*
 * Room service that keeps linked Place records in step when a room is saved, filters out rooms
 * named in change-room applications, and returns room or room-status lists ordered for display.
 * Its queries go through the DAO injected by setRoomDao. The setter stores that DAO both in the
 * inherited dao field, which the generic super methods use, and in roomDao, which the
 * room-specific queries use. All three sorting helpers share one order: higher levels first, then
 * room number compared as text. Any pair of room numbers that split on "-" into different counts
 * of parts aborts the sort with a BusinessException. The two grouped variants bucket rows by level
 * and return one list per level, highest level first.
 */
package com.evvirio.elcms.community.service.impl;

import com.evvirio.elcms.checkout.model.ChangeRoomApply;
import com.evvirio.elcms.checkout.service.IChangeRoomApplyManager;
import com.evvirio.elcms.community.dao.IRoomDao;
import com.evvirio.elcms.community.model.Place;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.community.model.view.RoomStatus;
import com.evvirio.elcms.community.service.IPlaceManager;
import com.evvirio.elcms.community.service.IRoomManager;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.webapp.controller.Msg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RoomManagerImpl extends GenericManagerImpl<Room, Long> implements IRoomManager {

    /**
     * Holds the same object as the inherited dao, typed as IRoomDao so that queryRoomStatus and
     * queryByMembersigning can be called.
     */
    private IRoomDao roomDao;

    @Autowired
    private IPlaceManager placemanager;

    @Autowired
    private IChangeRoomApplyManager changeRoomApplyManager;

    @Autowired
    public void setRoomDao(IRoomDao dao) {
        this.dao = dao;
        this.roomDao = dao;
    }

    @Override
    public List<RoomStatus> queryRoomStatus(Room cond) {
        // The DAO's list is sorted in place, and that same list object is returned.
        return sortRoomStatus(roomDao.queryRoomStatus(cond));
    }

    /**
     * Sorts the list in place and returns it. For example, level 5 comes before level 3, and on
     * one level "10-2" comes before "9-1" because the character '1' sorts below '9'.
     */
    public List<RoomStatus> sortRoomStatus(List<RoomStatus> list) {
        Collections.sort(list, new Comparator<RoomStatus>() {

            @Override
            public int compare(RoomStatus o1, RoomStatus o2) {
                CompareToBuilder ctb = new CompareToBuilder();
                String[] arr_o1 = o1.getRoom().getNumber().split("-");
                String[] arr_o2 = o2.getRoom().getNumber().split("-");
                // If, for example, "A-101" is compared with "101", the exception escapes
                // Collections.sort and the caller gets no list at all.
                if (arr_o1.length != arr_o2.length) {// 如果房间号格式一样，再排序
                    throw new BusinessException(o1.getRoom().getNumber() + "、" + o2.getRoom().getNumber() + "房间号不符合排序规则，排序失败！");
                }
                // The arguments are reversed so that higher levels sort first.
                ctb.append(o2.getRoom().getLevel(), o1.getRoom().getLevel());// 再根据楼层
                ctb.append(o1.getRoom().getNumber(), o2.getRoom().getNumber());
                return ctb.build();
            }
        });
        return list;
    }

    /**
     * 修改Room的同时，同步修改Place
     */
    @Override
    public Room save(Room room) {
        // 修改room时，place的name,building跟随修改
        if (room.getPkRoom() != null) {

            // A blank Place that carries only this room serves as the query condition for the
            // places linked to the room.
            Place place = new Place();
            place.setRoom(room);
            List<Place> placeList = placemanager.query(place);

            // Each linked place takes the room's number as its name and the room's building, and
            // it is saved before the room itself is saved.
            for (int i = 0; i < placeList.size(); i++) {
                place = placeList.get(i);
                place.setName(room.getNumber());
                place.setBuilding(room.getBuilding());
                placemanager.save(place);
            }
        }

        // New rooms, which have a null pkRoom, skip the place sync and go straight to the generic
        // save.
        return super.save(room);
    }

    public Msg delete(Room room) {
        return new Msg("删除成功");
    }

    /*
     * 根据入住人查询房间
     */
    @Override
    public List<Room> queryByMembersigning(Room cond) {

        return roomDao.queryByMembersigning(cond);
    }

    /*
     * 查询不在换房流程中的房间
     */
    @Override
    public List<Room> queryChange(Room cond) {
        // The caller's condition selects the candidate rooms. All applies matching a blank
        // ChangeRoomApply condition are then checked against every room, so the cost grows with
        // rooms times applies.
        List<Room> roomList = super.query(cond);
        ChangeRoomApply cra = new ChangeRoomApply();
        List<Room> list = new ArrayList<>();
        List<ChangeRoomApply> changeRoom = changeRoomApplyManager.query(cra);
        for (int i = 0; i < roomList.size(); i++) {
            boolean flang = true;
            for (int j = 0; j < changeRoom.size(); j++) {
                // A room is dropped if any apply points to it. For example, rooms 1, 2 and 3 with
                // an apply on room 2 give [1, 3].
                if (roomList.get(i).getPkRoom().equals(changeRoom.get(j).getRoom().getPkRoom())) {
                    flang = false;
                }
            }
            if (flang) {
                list.add(roomList.get(i));
            }
        }
        return list;
    }

    /*
     * 查询房间的销售状态
     */
    @Override
    public List<List<Room>> querySaleStatusLx(Room cond) {
        // This uses the plain room query with the caller's condition, whereas queryStatusLx uses
        // the room-status query.
        List<Room> list = roomDao.query(cond);

        return sortSaleStatusRoom(list);
    }

    /**
     * Buckets rooms by the string form of their level in a HashMap, so bucket order is arbitrary
     * until the final sort. Every bucket holds at least one room, which is why get(0) later always
     * finds an element. An empty input gives an empty result.
     */
    public List<List<Room>> sortSaleStatusRoom(List<Room> list) {
        Map<String, List<Room>> map = new HashMap<>();
        for (Room r : list) {
            String level = r.getLevel().toString();
            if (map.containsKey(level)) {
                List<Room> l = map.get(level);
                l.add(r);
            } else {
                List<Room> l = new ArrayList<>();
                l.add(r);
                map.put(level, l);
            }
        }
        List<List<Room>> result = new ArrayList<>();
        for (Map.Entry<String, List<Room>> entry : map.entrySet()) {
            List<Room> l = entry.getValue();
            result.add(l);
        }
        for (List<Room> l : result) {
            // All rooms in one bucket share a level string, so their order comes from the number
            // comparison, and mixed dash formats still throw.
            Collections.sort(l, new Comparator<Room>() {
                @Override
                public int compare(Room o1, Room o2) {
                    CompareToBuilder ctb = new CompareToBuilder();
                    String[] arr_o1 = o1.getNumber().split("-");
                    String[] arr_o2 = o2.getNumber().split("-");
                    if (arr_o1.length != arr_o2.length) {// 如果房间号格式一样，再排序
                        throw new BusinessException(o1.getNumber() + "、" + o2.getNumber() + "房间号不符合排序规则，排序失败！");
                    }
                    ctb.append(o2.getLevel(), o1.getLevel());// 再根据楼层
                    ctb.append(o1.getNumber(), o2.getNumber());
                    return ctb.build();
                }
            });
        }
        // Buckets are ordered by the level of their first room, highest first. For example,
        // buckets for levels 1, 4 and 2 come out as 4, 2, 1.
        Collections.sort(result, new Comparator<List<Room>>() {
            @Override
            public int compare(List<Room> o1, List<Room> o2) {
                CompareToBuilder ctb = new CompareToBuilder();
                ctb.append(o2.get(0).getLevel(), o1.get(0).getLevel());// 再根据楼层
                return ctb.build();
            }
        });
        return result;
    }

    @Override
    public List<List<RoomStatus>> queryStatusLx(Room cond) {
        List<RoomStatus> list = roomDao.queryRoomStatus(cond);

        return sortStatusRoom(list);
    }

    /**
     * Applies the same grouping and ordering as sortSaleStatusRoom, reaching each level and number
     * through the RoomStatus row's room.
     */
    public List<List<RoomStatus>> sortStatusRoom(List<RoomStatus> list) {
        Map<String, List<RoomStatus>> map = new HashMap<>();
        for (RoomStatus r : list) {
            String level = r.getRoom().getLevel().toString();
            if (map.containsKey(level)) {
                List<RoomStatus> l = map.get(level);
                l.add(r);
            } else {
                List<RoomStatus> l = new ArrayList<>();
                l.add(r);
                map.put(level, l);
            }
        }
        List<List<RoomStatus>> result = new ArrayList<>();
        for (Map.Entry<String, List<RoomStatus>> entry : map.entrySet()) {
            List<RoomStatus> l = entry.getValue();
            result.add(l);
        }
        for (List<RoomStatus> l : result) {
            Collections.sort(l, new Comparator<RoomStatus>() {
                @Override
                public int compare(RoomStatus o1, RoomStatus o2) {
                    CompareToBuilder ctb = new CompareToBuilder();
                    String[] arr_o1 = o1.getRoom().getNumber().split("-");
                    String[] arr_o2 = o2.getRoom().getNumber().split("-");
                    if (arr_o1.length != arr_o2.length) {// 如果房间号格式一样，再排序
                        throw new BusinessException(o1.getRoom().getNumber() + "、" + o2.getRoom().getNumber() + "房间号不符合排序规则，排序失败！");
                    }
                    ctb.append(o2.getRoom().getLevel(), o1.getRoom().getLevel());// 再根据楼层
                    ctb.append(o1.getRoom().getNumber(), o2.getRoom().getNumber());
                    return ctb.build();
                }
            });
        }
        Collections.sort(result, new Comparator<List<RoomStatus>>() {
            @Override
            public int compare(List<RoomStatus> o1, List<RoomStatus> o2) {
                CompareToBuilder ctb = new CompareToBuilder();
                ctb.append(o2.get(0).getRoom().getLevel(), o1.get(0).getRoom().getLevel());// 再根据楼层
                return ctb.build();
            }
        });
        return result;
    }

}
