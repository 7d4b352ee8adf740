/*
 * Plain holder for an activity room's usage figures: the room, its in/out records, a use count,
 * and the members who used it with their number. The class only stores what callers set.
 */
package com.evvirio.elcms.community.model.view;

import com.evvirio.elcms.community.model.ActivityRoom;
import com.evvirio.elcms.location.model.LocationMemberAreaInOut;
import com.evvirio.elcms.member.model.Member;

import java.util.List;

/**
 * 活动室使用率
 *
 */
public class ActivityRoomUseTimeView {
	private ActivityRoom actRoom;
	/**
	 * In/out records of type LocationMemberAreaInOut; like the other list, this is null until set
	 * and is stored as given.
	 */
	private List<LocationMemberAreaInOut> inOutTimeList;
	
	//使用次数
	private int time;
	//使用人数列表
	private List<Member> inOutPersonList;
	//使用人数数
	private int person;
	public ActivityRoom getActRoom() {
		return actRoom;
	}
	public void setActRoom(ActivityRoom actRoom) {
		this.actRoom = actRoom;
	}
	public List<LocationMemberAreaInOut> getInOutTimeList() {
		return inOutTimeList;
	}
	public void setInOutTimeList(List<LocationMemberAreaInOut> inOutTimeList) {
		this.inOutTimeList = inOutTimeList;
	}
	/**
	 * time and person are plain ints set independently, so they read 0 until set and are not
	 * computed from inOutTimeList or inOutPersonList.
	 */
	public int getTime() {
		return time;
	}
	public void setTime(int time) {
		this.time = time;
	}
	public List<Member> getInOutPersonList() {
		return inOutPersonList;
	}
	public void setInOutPersonList(List<Member> inOutPersonList) {
		this.inOutPersonList = inOutPersonList;
	}
	public int getPerson() {
		return person;
	}
	public void setPerson(int person) {
		this.person = person;
	}
	
	

}
