package com.evvirio.elcms.report.vo;

/**
 * 报修完工统计: number of repair claims (报修总数) or finished repairs (已完成数) of one apartment building.
 */
public class RepairsCompleted {

	// 楼栋
	private String name;
	// 类别
	private String type;
	// 数量
	private Integer count;

	/**
	 * type is 报修总数 or 已完成数, so one building yields one row per label. There is no no-argument
	 * constructor.
	 */
	public RepairsCompleted(String name, String type, Integer count) {
		this.name = name;
		this.type = type;
		this.count = count;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}
}
