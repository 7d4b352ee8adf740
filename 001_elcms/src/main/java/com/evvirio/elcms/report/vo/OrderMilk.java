package com.evvirio.elcms.report.vo;

/**
 * 订奶统计: number of rooms of one apartment building that ordered milk.
 */
public class OrderMilk {

	// 楼栋
	private String name;
	// 订奶房间数
	private Integer count;

	/**
	 * This is the only constructor, so tools that need a no-argument constructor cannot create
	 * this class.
	 */
	public OrderMilk(String name, Integer count) {
		this.name = name;
		this.count = count;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}
}
