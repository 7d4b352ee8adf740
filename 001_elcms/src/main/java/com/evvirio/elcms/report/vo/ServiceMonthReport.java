package com.evvirio.elcms.report.vo;

/**
 * 服务管理月报: one service figure (row) of one building (col).
 */
public class ServiceMonthReport {

	// 服务项
	private String row;
	// 楼栋
	private String col;
	// 数量
	private String value;

	public String getRow() {
		return row;
	}

	public void setRow(String row) {
		this.row = row;
	}

	public String getCol() {
		return col;
	}

	public void setCol(String col) {
		this.col = col;
	}

	/**
	 * value is text, so figures of different kinds share one column.
	 */
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
