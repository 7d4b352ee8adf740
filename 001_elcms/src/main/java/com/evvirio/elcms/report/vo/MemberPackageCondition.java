/*
 * Holds one member's service package for the package usage report: the holder's name, room,
 * package name and validity dates, with the remaining count of each item in surplusList. Each
 * MemberServiceItemSurplus carries its own name, room, package name and dates, so the header
 * fields here repeat values its rows already have.
 */
package com.evvirio.elcms.report.vo;

import java.util.Date;
import java.util.List;

/**
 * 会员服务包使用情况: one member service package with the remaining count of each of its items.
 */
public class MemberPackageCondition {

	// 会员姓名
	private String name;
	// 房间号
	private String roomNumber;
	// 服务包名称
	private String packageName;
	// 生效日期
	private Date effectiveDate;
	// 失效日期
	private Date expiryDate;
	// 各服务项目余量
	private List<MemberServiceItemSurplus> surplusList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRoomNumber() {
		return roomNumber;
	}

	public void setRoomNumber(String roomNumber) {
		this.roomNumber = roomNumber;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public Date getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(Date effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public Date getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}

	public List<MemberServiceItemSurplus> getSurplusList() {
		return surplusList;
	}

	/**
	 * Keeps the list passed in rather than a copy, so later changes to that list show here; null
	 * is accepted and getSurplusList then returns null.
	 */
	public void setSurplusList(List<MemberServiceItemSurplus> surplusList) {
		this.surplusList = surplusList;
	}
}
