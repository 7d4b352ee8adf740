package com.evvirio.elcms.checkin.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.model.BaseModel;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Version;

/**
 * 入住代办事项：a task template that check-in implementation turns into one scheduled action per
 * member, due day days before or after the check-in date; type "life" gives a life task, any other
 * type a health task.
 */
@Entity
@Table(name = "ci_agent")
public class CheckInAgent extends BaseModel {

	private static final long serialVersionUID = 1308408129093852792L;

	@Id
	@GeneratedValue
	private Long pkCheckInAgent;

	@Column(length = 1024)
	private String matter;

	/**
	 * Compared with "life"; every other value, including a misspelled one, produces a health task.
	 */
	@Column(length = 30)
	private String type;

	/**
	 * The meaning depends on dayType. With a check-in on the 10th: Before with day 3 gives the 7th
	 * (moved to today if that is already past); After with day 1 gives the 10th, and with day 3
	 * gives the 12th.
	 */
	@Column
	private Integer day;

	/**
	 * Stored by constant name, so renaming Before or After orphans existing templates.
	 */
	@Enumerated(EnumType.STRING)
	@In
	private DayType dayType;

	@Version
	private Integer version;

	@JsonSerialize(using = EnumSerializer.class)
	public enum DayType {
		/**
		 * Before: the task falls day days before the check-in date (not earlier than today);
		 * After: day 1 is the check-in date itself.
		 */
		Before("入住前"), After("入住后");

		private String display;

		DayType(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	public Long getPkCheckInAgent() {
		return pkCheckInAgent;
	}

	public void setPkCheckInAgent(Long pkCheckInAgent) {
		this.pkCheckInAgent = pkCheckInAgent;
	}

	public String getMatter() {
		return matter;
	}

	public void setMatter(String matter) {
		this.matter = matter;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Integer getDay() {
		return day;
	}

	public void setDay(Integer day) {
		this.day = day;
	}

	public DayType getDayType() {
		return dayType;
	}

	public void setDayType(DayType dayType) {
		this.dayType = dayType;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
