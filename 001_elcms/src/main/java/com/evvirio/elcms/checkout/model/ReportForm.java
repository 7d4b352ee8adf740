package com.evvirio.elcms.checkout.model;

/**
 * One cell of an annual summary report (room changes, check-outs, bow-outs): the column (month or
 * 合计), the row and sub-row names, and the value as text. Pivoted by ReportUtils.cross.
 */
public class ReportForm {

	private String colName;

	private String rowName;

	private String rowNameSon;

	/**
	 * Values are text, so numeric cells are formatted before they are set here and must be parsed
	 * again to be summed.
	 */
	private String data;

	public String getColName() {
		return colName;
	}

	public void setColName(String colName) {
		this.colName = colName;
	}

	public String getRowName() {
		return rowName;
	}

	public void setRowName(String rowName) {
		this.rowName = rowName;
	}

	public String getRowNameSon() {
		return rowNameSon;
	}

	public void setRowNameSon(String rowNameSon) {
		this.rowNameSon = rowNameSon;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
