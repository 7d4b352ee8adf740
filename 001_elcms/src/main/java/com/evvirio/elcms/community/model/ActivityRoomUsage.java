/*
 * Plain, non-persistent holder that pairs one activity room's id, name, room number and opening
 * hours with a list of ActivityView entries. ActivityView flattens reservation data into ids, a
 * theme, names as text, a time span, contact details and a cycle flag. Nothing here fills or sorts
 * the list; callers build it and set it.
 */
package com.evvirio.elcms.community.model;

import java.util.Date;
import java.util.List;

public class ActivityRoomUsage {

	private Long pkActivityRoom;
	private String name;
	private String roomNumber;
	private Date openingTime;
	private Date endingTime;
	/**
	 * Null until setList is called, so readers may meet null as well as an empty list.
	 */
	private List<ActivityView> list;

	public Date getOpeningTime() {
		return openingTime;
	}

	public void setOpeningTime(Date openingTime) {
		this.openingTime = openingTime;
	}

	public Date getEndingTime() {
		return endingTime;
	}

	public void setEndingTime(Date endingTime) {
		this.endingTime = endingTime;
	}

	public Long getPkActivityRoom() {
		return pkActivityRoom;
	}

	public void setPkActivityRoom(Long pkActivityRoom) {
		this.pkActivityRoom = pkActivityRoom;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRoomNumber() {
		return roomNumber;
	}

	public void setRoomNumber(String roomNumber) {
		this.roomNumber = roomNumber;
	}

	public List<ActivityView> getList() {
		return list;
	}

	public void setList(List<ActivityView> list) {
		this.list = list;
	}

	/**
	 * Non-static inner class, so each instance is created as usage.new ActivityView() and keeps a
	 * reference to its enclosing ActivityRoomUsage.
	 */
	public class ActivityView {

		private Long pkActivityRoomReserve;
		private Long pkActivity;
		private String theme;
		/**
		 * Names are held as ready-made strings, not User objects, so the view carries no lazy
		 * Hibernate references.
		 */
		private String usersname;
		private String membersname;
		private Date activityStartTime;
		private Date activityEndTime;
		private String contactInformation;
		private Long pkActivityRoom;
		/**
		 * Named isCycle with getIsCycle, so JavaBean tools expose the property under the name
		 * isCycle.
		 */
		private Boolean isCycle;
		/**
		 * Free text rather than an enum, so any value a caller chooses is accepted.
		 */
		private String type;
		/**
		 * Holds a cycle key next to pkActivityRoomReserve; the view itself requires neither to be
		 * set.
		 */
		private Long pkActivityRoomReserveCycle;
		private String particulars;

		public Long getPkActivityRoomReserveCycle() {
			return pkActivityRoomReserveCycle;
		}

		public void setPkActivityRoomReserveCycle(
				Long pkActivityRoomReserveCycle) {
			this.pkActivityRoomReserveCycle = pkActivityRoomReserveCycle;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public Boolean getIsCycle() {
			return isCycle;
		}

		public void setIsCycle(Boolean isCycle) {
			this.isCycle = isCycle;
		}

		public Long getPkActivityRoom() {
			return pkActivityRoom;
		}

		public void setPkActivityRoom(Long pkActivityRoom) {
			this.pkActivityRoom = pkActivityRoom;
		}

		public Long getPkActivity() {
			return pkActivity;
		}

		public void setPkActivity(Long pkActivity) {
			this.pkActivity = pkActivity;
		}

		public String getTheme() {
			return theme;
		}

		public void setTheme(String theme) {
			this.theme = theme;
		}

		public String getUsersname() {
			return usersname;
		}

		public void setUsersname(String usersname) {
			this.usersname = usersname;
		}

		public String getMembersname() {
			return membersname;
		}

		public void setMembersname(String membersname) {
			this.membersname = membersname;
		}

		public Date getActivityStartTime() {
			return activityStartTime;
		}

		public void setActivityStartTime(Date activityStartTime) {
			this.activityStartTime = activityStartTime;
		}

		public Date getActivityEndTime() {
			return activityEndTime;
		}

		public void setActivityEndTime(Date activityEndTime) {
			this.activityEndTime = activityEndTime;
		}

		public String getContactInformation() {
			return contactInformation;
		}

		public void setContactInformation(String contactInformation) {
			this.contactInformation = contactInformation;
		}

		public Long getPkActivityRoomReserve() {
			return pkActivityRoomReserve;
		}

		public void setPkActivityRoomReserve(Long pkActivityRoomReserve) {
			this.pkActivityRoomReserve = pkActivityRoomReserve;
		}

		public String getParticulars() {
			return particulars;
		}

		public void setParticulars(String particulars) {
			this.particulars = particulars;
		}

	}
}
