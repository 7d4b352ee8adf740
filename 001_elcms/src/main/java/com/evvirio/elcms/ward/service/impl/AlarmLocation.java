/*
 * Plain holder pairing a bed primary key with a coordinate string from the location service.
 */
package com.evvirio.elcms.ward.service.impl;

/**
 * 对定位服务的信息封装
 *
 */
public class AlarmLocation {
	private Long pkPlace;//床位主键
	private String coordinate;//位置坐标
	
	public Long getPkPlace() {
		return pkPlace;
	}
	public void setPkPlace(Long pkPlace) {
		this.pkPlace = pkPlace;
	}
	public String getCoordinate() {
		return coordinate;
	}
	public void setCoordinate(String coordinate) {
		this.coordinate = coordinate;
	}
	
	
}
