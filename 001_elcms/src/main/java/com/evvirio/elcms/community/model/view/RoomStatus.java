/*
 * Read model for a room and the members in it. RoomStatus pairs a RoomView, which is a flat copy
 * of a few Room columns, with a list of MemberStatus rows. MemberStatus holds identity, sex,
 * birthday and a set of boxed flags and counts that callers fill. Its only logic is
 * getAdvancedAge, which derives an age flag from the birthday and the current clock on every call.
 */
package com.evvirio.elcms.community.model.view;

import com.evvirio.elcms.basedoc.model.Sex;
import com.evvirio.elcms.community.model.Room;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.Enumerated;

import org.apache.commons.lang3.time.DateUtils;

/**
 * Both fields are set by callers; members is stored as given and may be null.
 */
public class RoomStatus {
	private RoomView room;
	private List<MemberStatus> members;

	public RoomView getRoom() {
		return room;
	}

	public void setRoom(RoomView room) {
		this.room = room;
	}

	public List<MemberStatus> getMembers() {
		return members;
	}

	public void setMembers(List<MemberStatus> members) {
		this.members = members;
	}

	/**
	 * Typed with Room's own UseType and Status enums, so it follows any change to those nested
	 * types.
	 */
	public static class RoomView {
		private Long pkRoom;
		private String number;
		private Integer level;
		private Room.UseType useType;
		private Room.Status status;

		public Long getPkRoom() {
			return pkRoom;
		}

		public void setPkRoom(Long pkRoom) {
			this.pkRoom = pkRoom;
		}

		public String getNumber() {
			return number;
		}

		public void setNumber(String number) {
			this.number = number;
		}

		public Integer getLevel() {
			return level;
		}

		public void setLevel(Integer level) {
			this.level = level;
		}

		public Room.UseType getUseType() {
			return useType;
		}

		public void setUseType(Room.UseType useType) {
			this.useType = useType;
		}

		public Room.Status getStatus() {
			return status;
		}

		public void setStatus(Room.Status status) {
			this.status = status;
		}
	}

	/**
	 * Every flag is a boxed Boolean and accompany is a boxed Long, so each may be null when not
	 * filled; unboxing one into a primitive then throws NullPointerException.
	 */
	public static class MemberStatus {
		//老人id
		private Long pkMember;
		
		//老人姓名
		private String name;
		
		//老人性别
		@Enumerated
		private Sex sex;
		
		//老人生日
		private Date birthday;
		
		//是否独居
		private Boolean livingAlone;
		
		//是否历史挂单
		private Boolean concern;
		
		//今日出行(外出或离开社区)(0表示未外出，1表示外出)
		private Boolean goOut;
		
		//今日小屋申请(小屋预约)(0表示未申请，1表示申请)
		private Boolean shackapply;
		
		//今日维修(工单)(0表示未维修，1表示维修)
		private Boolean repair;
		
		//近一个月陪护
		private Long accompany;
		
		//是否养老院老人(true表示是，false表示不是)
		private Boolean nursingHome;
		
		//近期是否有过住院(true表示有，false表示无)
		private Boolean hospital;
		
		//是否死亡(true表示死亡，false表示未死亡)
		private Boolean died;
		
		//是否待入住(true表示待入住，false表示不是待入住)
		private Boolean waitting;
		
		//是否已退房(true表示已退房，false表示未退房)
		private Boolean checkout;
		
		// 按年份比较：今年满85岁及以上即为高龄
		public Boolean getAdvancedAge(){
			// Compares by calendar year only. For example, someone born in December 1940 counts as
			// advanced age from January 2025, and the result is true while the year of their 85th
			// birthday is at or before the current year. A member saved without a birthday is not.
			if (birthday == null) {
				return false;
			}
			// The clock is read on each call, so the result for the same birthday can flip from
			// false to true when the year changes, with no field to refresh.
			Date now = new Date();
			// addYears shifts the birthday by 85 years; truncatedCompareTo then cuts both dates to
			// the start of their year in the default time zone and returns negative, zero or
			// positive. For a birthday in year Y, a current year of Y+84 gives positive, Y+85
			// gives zero and Y+86 gives negative.
			long interval = DateUtils.truncatedCompareTo(DateUtils.addYears(birthday, 85), now, Calendar.YEAR);
			// Testing <= 0 rather than < 0 is what admits the 85th-birthday year itself; changing
			// it to < 0 would delay the flag by a full year.
			return interval <= 0;
		}
		
		public Boolean getNursingHome() {
			return nursingHome;
		}

		public void setNursingHome(Boolean nursingHome) {
			this.nursingHome = nursingHome;
		}

		public Boolean getRepair() {
			return repair;
		}

		public void setRepair(Boolean repair) {
			this.repair = repair;
		}

		public Boolean getGoOut() {
			return goOut;
		}

		public void setGoOut(Boolean goOut) {
			this.goOut = goOut;
		}

		public Boolean getShackapply() {
			return shackapply;
		}

		public void setShackapply(Boolean shackapply) {
			this.shackapply = shackapply;
		}

		public Long getPkMember() {
			return pkMember;
		}

		public void setPkMember(Long pkMember) {
			this.pkMember = pkMember;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public Sex getSex() {
			return sex;
		}

		public void setSex(Sex sex) {
			this.sex = sex;
		}

		public Date getBirthday() {
			return birthday;
		}

		public void setBirthday(Date birthday) {
			this.birthday = birthday;
		}

		public Boolean getLivingAlone() {
			return livingAlone;
		}

		public void setLivingAlone(Boolean livingAlone) {
			this.livingAlone = livingAlone;
		}

		public Boolean getHospital() {
			return hospital;
		}

		public void setHospital(Boolean hospital) {
			this.hospital = hospital;
		}

		public Boolean getDied() {
			return died;
		}

		public void setDied(Boolean died) {
			this.died = died;
		}

		public Boolean getWaitting() {
			return waitting;
		}

		public void setWaitting(Boolean waitting) {
			this.waitting = waitting;
		}

		public Boolean getCheckout() {
			return checkout;
		}

		public void setCheckout(Boolean checkout) {
			this.checkout = checkout;
		}

		public Long getAccompany() {
			return accompany;
		}

		public void setAccompany(Long accompany) {
			this.accompany = accompany;
		}

		public Boolean getConcern() {
			return concern;
		}

		public void setConcern(Boolean concern) {
			this.concern = concern;
		}
	}
}
