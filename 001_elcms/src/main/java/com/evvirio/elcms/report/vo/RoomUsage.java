package com.evvirio.elcms.report.vo;

import com.evvirio.elcms.community.model.Room;

/**
 *@ClassName: RoomUsage
 *@Description: 房间使用情况VO
 * 
 **/
@SuppressWarnings("serial")
public class RoomUsage {

	/** 楼栋名*/
	private String buidingName;

	/** 用途*/
	private Room.UseType useType;

	/** 状态数量*/
	private Integer count;

	/**
	 * The field name buidingName is part of the getter and setter names and so of any bound
	 * property name; renaming it changes that name.
	 */
	public RoomUsage(String buidingName, Room.UseType useType, Integer count) {
		this.buidingName = buidingName;
		this.useType = useType;
		this.count = count;
	}

	/**
	 * @return the buidingName
	 */
	public String getBuidingName() {
		return buidingName;
	}

	/**
	 * @param buidingName the buidingName to set
	 */
	public void setBuidingName(String buidingName) {
		this.buidingName = buidingName;
	}

	/**
	 * @return the useType
	 */
	public Room.UseType getUseType() {
		return useType;
	}

	/**
	 * @param useType the useType to set
	 */
	public void setUseType(Room.UseType useType) {
		this.useType = useType;
	}

	/**
	 * @return the count
	 */
	public Integer getCount() {
		return count;
	}

	/**
	 * @param count the count to set
	 */
	public void setCount(Integer count) {
		this.count = count;
	}
}
