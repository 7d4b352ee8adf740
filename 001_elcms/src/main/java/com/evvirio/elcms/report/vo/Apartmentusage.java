package com.evvirio.elcms.report.vo;

import com.evvirio.elcms.community.model.Room;

/**
 * 养老公寓使用情况: number of apartment rooms of one building in one room status.
 */
public class Apartmentusage {

	// 楼宇名称
	private String name;
	// 房间状态
	private Room.Status status;
	// 房间数
	private Integer count;

	/**
	 * Argument order is name, status, count.
	 */
	public Apartmentusage(String name, Room.Status status, Integer count) {
		this.name = name;
		this.status = status;
		this.count = count;
	}

	/**
	 * Building name, not key: two buildings sharing a name cannot be told apart here.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Room.Status getStatus() {
		return status;
	}

	public void setStatus(Room.Status status) {
		this.status = status;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}
}
