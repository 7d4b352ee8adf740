/*
 * Per-building summary of where members are: counts by status and by indoor or outdoor, plus the
 * Long identifiers listed as out or in danger. It is a plain holder, and nothing here keeps the
 * counts and the lists consistent.
 */
package com.evvirio.elcms.location.model.view;

import com.evvirio.elcms.community.model.Building;

import java.util.List;

public class MemberLocation {

	/**
	 * The building these figures belong to; it is the grouping key of one summary.
	 */
	private Building building;
	/**
	 * The counts are boxed Integers, so an unset count is null rather than 0, and any caller that
	 * sums them must handle null.
	 */
	private Integer normalCount;
	private Integer outCount;
	private Integer dangerCount;
	private Integer indoorCount;
	private Integer outdoorCount;
	private List<Long> outMembers;
	private List<Long> dangerMembers;

	public Building getBuilding() {
		return building;
	}

	public void setBuilding(Building building) {
		this.building = building;
	}

	public Integer getNormalCount() {
		return normalCount;
	}

	public void setNormalCount(Integer normalCount) {
		this.normalCount = normalCount;
	}

	public Integer getOutCount() {
		return outCount;
	}

	public void setOutCount(Integer outCount) {
		this.outCount = outCount;
	}

	public Integer getDangerCount() {
		return dangerCount;
	}

	public void setDangerCount(Integer dangerCount) {
		this.dangerCount = dangerCount;
	}

	public Integer getIndoorCount() {
		return indoorCount;
	}

	public void setIndoorCount(Integer indoorCount) {
		this.indoorCount = indoorCount;
	}

	public Integer getOutdoorCount() {
		return outdoorCount;
	}

	public void setOutdoorCount(Integer outdoorCount) {
		this.outdoorCount = outdoorCount;
	}

	public List<Long> getOutMembers() {
		return outMembers;
	}

	public void setOutMembers(List<Long> outMembers) {
		this.outMembers = outMembers;
	}

	public List<Long> getDangerMembers() {
		return dangerMembers;
	}

	public void setDangerMembers(List<Long> dangerMembers) {
		this.dangerMembers = dangerMembers;
	}

}
