/*
 * Carries a flat set of activity room values, including an asset allocation text, filled through
 * one eight-argument constructor. It extends Building but keeps its own name field.
 */
package com.evvirio.elcms.community.model;

import java.util.Date;

public class ActivityRoomList extends Building {

	private static final long serialVersionUID = 1L;
	private Long pkActivityRoom;
	private String name;
	private Room room;
	private String assetAllocation;
	private Integer galleryful;
	private String theme;
	private Date openingTime;
	private Date endingTime;

	/**
	 * Calls only the no-argument Building constructor, so the inherited Building fields keep
	 * whatever that constructor sets, and only the eight listed fields are filled here.
	 */
	public ActivityRoomList(Long pkActivityRoom, String name, Room room,
			String assetAllocation, Integer galleryful, String theme,
			Date openingTime, Date endingTime) {
		super();
		this.pkActivityRoom = pkActivityRoom;
		this.name = name;
		this.room = room;
		this.assetAllocation = assetAllocation;
		this.galleryful = galleryful;
		this.theme = theme;
		this.openingTime = openingTime;
		this.endingTime = endingTime;
	}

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

	/**
	 * Overrides Building's accessor to read this class's own name field, so the name set here and
	 * any name held inside Building stay separate values.
	 */
	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	public Room getRoom() {
		return room;
	}

	public void setRoom(Room room) {
		this.room = room;
	}

	public String getAssetAllocation() {
		return assetAllocation;
	}

	public void setAssetAllocation(String assetAllocation) {
		this.assetAllocation = assetAllocation;
	}

	public Integer getGalleryful() {
		return galleryful;
	}

	public void setGalleryful(Integer galleryful) {
		this.galleryful = galleryful;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

}
