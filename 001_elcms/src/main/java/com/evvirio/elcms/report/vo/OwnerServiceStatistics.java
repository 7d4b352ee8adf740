/*
 * Groups the service charge lines of one member in one room for the member service statistics,
 * with number as the room number and the lines in ownerServiceStatisticsView.
 */
package com.evvirio.elcms.report.vo;

import java.util.List;

/**
 * 会员服务统计: the service charge lines of one member in one room.
 */
public class OwnerServiceStatistics {

	// 房间号
	private String number;
	// 会员
	private String name;
	// 明细
	private List<OwnerServiceStatisticsView> ownerServiceStatisticsView;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<OwnerServiceStatisticsView> getOwnerServiceStatisticsView() {
		return ownerServiceStatisticsView;
	}

	/**
	 * Stores the list reference as given; each line in it carries its own number and name as well.
	 */
	public void setOwnerServiceStatisticsView(List<OwnerServiceStatisticsView> ownerServiceStatisticsView) {
		this.ownerServiceStatisticsView = ownerServiceStatisticsView;
	}
}
