/*
 * Holds a cross-tab: a two-dimensional grid of values with row and column header arrays of
 * Multidimensional; each setter stores the array it is given.
 */
package com.evvirio.elcms.report.vo;

public class Cross {
	private Object[][] data;
	private Multidimensional[] rows;
	private Multidimensional[] cols;
	
	
	public Object[][] getData() {
		return data;
	}
	public void setData(Object[][] data) {
		this.data = data;
	}
	public Multidimensional[] getRows() {
		return rows;
	}
	public void setRows(Multidimensional[] rows) {
		this.rows = rows;
	}
	public Multidimensional[] getCols() {
		return cols;
	}
	public void setCols(Multidimensional[] cols) {
		this.cols = cols;
	}
	
	
}
