package com.evvirio.elcms.core.util;

/**
 * Single-level cross table (see ReportUtils.cross(vos, rowPropName, colPropName)): the distinct
 * row values, the distinct column values, and data[row][column] holding the object that has that
 * pair of values, or null when none has.
 *
 * @param <T> type of the objects in the cells
 */
public class CrossResult<T> {

	private Object[] rowNames; // 行表头
	private Object[] colNames; // 列表头
	private T[][] data; // 双维数据

	public Object[] getRowNames() {
		return rowNames;
	}

	public void setRowNames(Object[] rowNames) {
		this.rowNames = rowNames;
	}

	public Object[] getColNames() {
		return colNames;
	}

	public void setColNames(Object[] colNames) {
		this.colNames = colNames;
	}

	/**
	 * Indexed as data[i][j] for rowNames[i] and colNames[j]; an empty cell is null. The array
	 * itself is returned, not a copy.
	 */
	public T[][] getData() {
		return data;
	}

	public void setData(T[][] data) {
		this.data = data;
	}
}
