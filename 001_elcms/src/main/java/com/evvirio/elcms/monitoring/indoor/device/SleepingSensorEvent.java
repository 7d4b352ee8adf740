package com.evvirio.elcms.monitoring.indoor.device;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.event.IEvent;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

/**
 * Report that the sleep state in a room changed at a given time; the sleeping sensor fills in the
 * room before dispatching it.
 */
public class SleepingSensorEvent implements IEvent {
	private Status status;
	private Date date;
	private Long pkRoom;

	public SleepingSensorEvent(Status status, Date date, Long pkRoom) {
		this.status = status;
		this.date = date;
		this.pkRoom = pkRoom;
	}

	public Status getStatus() {
		return status;
	}

	public Date getDate() {
		return date;
	}

	public Long getPkRoom() {
		return pkRoom;
	}

	/**
	 * The only mutable field. Events may be built without a room, and the sensor fills it in
	 * before dispatch.
	 */
	public void setPkRoom(Long pkRoom) {
		this.pkRoom = pkRoom;
	}

	/**
	 * 睡眠状态；SleepingLog 按名称保存
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public enum Status {
		/**
		 * Renaming a constant breaks logs already saved under the old name; the display texts can
		 * change freely.
		 */
		No("未睡眠"), Light("浅睡眠"), Deep("深睡眠");

		private String display;

		private Status(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}
}
