/*
 * Holds one line of a member's service charges: room, member, service item, unit price, times
 * charged and the total amount.
 */
package com.evvirio.elcms.report.vo;

/**
 * 会员服务统计明细: charges of one service item at one price for one member.
 */
public class OwnerServiceStatisticsView {

	// 房间号
	private String number;
	// 会员
	private String name;
	// 服务项目
	private String generalServiceItem;
	// 收费金额
	private Double price;
	// 次数
	private Integer count;
	// 合计金额
	private Double total;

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

	public String getGeneralServiceItem() {
		return generalServiceItem;
	}

	public void setGeneralServiceItem(String generalServiceItem) {
		this.generalServiceItem = generalServiceItem;
	}

	/**
	 * price and total are Double, so sums over many lines can show binary rounding, and either may
	 * be null.
	 */
	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	/**
	 * total is stored as given, not derived here; with price 20.0 and count 3, a matching total
	 * would be 60.0.
	 */
	public Double getTotal() {
		return total;
	}

	public void setTotal(Double total) {
		this.total = total;
	}
}
