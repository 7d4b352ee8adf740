package com.evvirio.elcms.report.vo;

import com.evvirio.elcms.community.model.Room;

/**
 *@ClassName: RoomInformationUse
 *@Description: 房间使用情况VO
 * 
 **/
@SuppressWarnings("serial")
public class RoomInformationUse {

	/** 楼栋名*/
	private String name;

	/** 用途*/
	private Room.UseType useType;

	/** 状态数量*/
	private Integer count;

	/**
	 * There is no no-argument constructor, so frameworks that need one cannot build this class.
	 */
	public RoomInformationUse(String name, Room.UseType useType, Integer count) {
		this.name = name;
		this.useType = useType;
		this.count = count;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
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
