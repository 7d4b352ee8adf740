package com.evvirio.elcms.report.vo;

/**
 * 出房统计: confirmed check-outs of one apartment building with the men, women and total members; name
 * 合计 marks the total row.
 */
public class OutRoomStatistics {

	// 楼栋
	private String name;
	// 出房数
	private String houses;
	// 男
	private String man;
	// 女
	private String woman;
	// 总数
	private String total;

	/**
	 * Every figure is passed as text, so the 合计 row is built the same way as a building row. There
	 * is no no-argument constructor.
	 */
	public OutRoomStatistics(String name, String houses, String man, String woman, String total) {
		this.name = name;
		this.houses = houses;
		this.man = man;
		this.woman = woman;
		this.total = total;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHouses() {
		return houses;
	}

	public void setHouses(String houses) {
		this.houses = houses;
	}

	public String getMan() {
		return man;
	}

	public void setMan(String man) {
		this.man = man;
	}

	public String getWoman() {
		return woman;
	}

	public void setWoman(String woman) {
		this.woman = woman;
	}

	/**
	 * total is given by the caller; it is not computed here from man and woman.
	 */
	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
