/*
 * Holds one service item of one member service package, with how many times it was granted and how
 * many remain. Besides the item it repeats the member name, room, package name and validity dates,
 * so each row can be shown on its own or grouped by pkMemberServicePackage. Every field is a
 * nullable wrapper or reference set only through setters, and nothing here ties one field to
 * another.
 */
package com.evvirio.elcms.report.vo;

import java.util.Date;

/**
 * 会员服务包余量: one service item of a member service package with its remaining count.
 */
public class MemberServiceItemSurplus {

	// 会员服务包
	private Long pkMemberServicePackage;
	// 会员姓名
	private String name;
	// 房间号
	private String roomNumber;
	// 服务收费
	private Long pkGeneralServiceCharge;
	// 服务包
	private Long pkGeneralServicePackage;
	// 服务包名称
	private String packageName;
	// 生效日期
	private Date effectiveDate;
	// 失效日期
	private Date expiryDate;
	// 服务项目
	private Long pkGeneralServiceItem;
	// 服务项目名称
	private String itemName;
	// 次数
	private Integer count;
	// 剩余次数
	private Integer surplus;
	// 单位
	private String unit;

	/**
	 * Key of the member's own package, separate from pkGeneralServicePackage; rows that share this
	 * key describe the same package.
	 */
	public Long getPkMemberServicePackage() {
		return pkMemberServicePackage;
	}

	public void setPkMemberServicePackage(Long pkMemberServicePackage) {
		this.pkMemberServicePackage = pkMemberServicePackage;
	}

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

	public Long getPkGeneralServiceCharge() {
		return pkGeneralServiceCharge;
	}

	public void setPkGeneralServiceCharge(Long pkGeneralServiceCharge) {
		this.pkGeneralServiceCharge = pkGeneralServiceCharge;
	}

	public Long getPkGeneralServicePackage() {
		return pkGeneralServicePackage;
	}

	public void setPkGeneralServicePackage(Long pkGeneralServicePackage) {
		this.pkGeneralServicePackage = pkGeneralServicePackage;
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

	public Long getPkGeneralServiceItem() {
		return pkGeneralServiceItem;
	}

	public void setPkGeneralServiceItem(Long pkGeneralServiceItem) {
		this.pkGeneralServiceItem = pkGeneralServiceItem;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	/**
	 * count is the number of times granted and surplus the number left, both stored as given: with
	 * count 10 and surplus 3, seven uses have been taken.
	 */
	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public Integer getSurplus() {
		return surplus;
	}

	public void setSurplus(Integer surplus) {
		this.surplus = surplus;
	}

	/**
	 * unit is plain text and is not checked against count or surplus.
	 */
	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
