/*
 * Plain holder that bundles one activity room with its reservations, a responsible-person text, an
 * activity text, the participating members and a head count. Callers fill and read every field
 * through the accessors; nothing here computes or checks any value.
 */
package com.evvirio.elcms.community.model.view;

import com.evvirio.elcms.community.model.ActivityRoom;
import com.evvirio.elcms.community.model.ActivityRoomReserve;
import com.evvirio.elcms.member.model.Member;

import java.util.List;

public class ActivityRoomDetailView {
	private ActivityRoom activityRoom;//活动室
	private List<ActivityRoomReserve> reserveList;//今日预约
	private String locator;//负责人
	private String activitys;//活动信息
	private List<Member> members;//参与人数
	/**
	 * Kept apart from members: setPersonNum stores whatever it is given, so this is not derived
	 * from members.size() and reads 0 until set.
	 */
	private int personNum;
	
	public ActivityRoom getActivityRoom() {
		return activityRoom;
	}
	public void setActivityRoom(ActivityRoom activityRoom) {
		this.activityRoom = activityRoom;
	}
	public List<ActivityRoomReserve> getReserveList() {
		return reserveList;
	}
	public void setReserveList(List<ActivityRoomReserve> reserveList) {
		this.reserveList = reserveList;
	}
	public String getActivitys() {
		return activitys;
	}
	public void setActivitys(String activitys) {
		this.activitys = activitys;
	}
	public List<Member> getMembers() {
		return members;
	}
	public void setMembers(List<Member> members) {
		this.members = members;
	}
	public int getPersonNum() {
		return personNum;
	}
	public void setPersonNum(int personNum) {
		this.personNum = personNum;
	}
	public String getLocator() {
		return locator;
	}
	public void setLocator(String locator) {
		this.locator = locator;
	}
	
}
