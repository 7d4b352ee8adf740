/*
 * Result of a multi-level cross tabulation: a grid of rows by columns, plus the top level of the
 * row and column headers. ReportUtils.cross points each header's subHeaders at the shared array of
 * the next level, so the whole header tree is reached from the top arrays.
 */
package com.evvirio.elcms.core.util;

import java.util.ArrayList;
import java.util.List;

public class CrossResult2<T> {
	
	/**
	 * The outer list holds rows and the inner lists hold columns. One row index combines every row
	 * header level, so 2 years by 3 quarters gives 6 rows.
	 */
	private List<ArrayList<T>> data; // 双维数据
	private ReportHeader[] rowHeaders;
	private ReportHeader[] colHeaders;
	
	public List<ArrayList<T>> getData() {
		return data;
	}
	public void setData(List<ArrayList<T>> data) {
		this.data = data;
	}
	public ReportHeader[] getRowHeaders() {
		return rowHeaders;
	}
	public void setRowHeaders(ReportHeader[] rowHeaders) {
		this.rowHeaders = rowHeaders;
	}
	public ReportHeader[] getColHeaders() {
		return colHeaders;
	}
	public void setColHeaders(ReportHeader[] colHeaders) {
		this.colHeaders = colHeaders;
	}
	public static class ReportHeader {
		
		/**
		 * The header's value, taken as-is from a bean property or a dataDef array; some cross
		 * variants allow null here.
		 */
		private Object name;
		private ReportHeader[] subHeaders;
		
		public Object getName() {
			return name;
		}
		public void setName(Object name) {
			this.name = name;
		}
		public ReportHeader[] getSubHeaders() {
			return subHeaders;
		}
		public void setSubHeaders(ReportHeader[] subHeaders) {
			this.subHeaders = subHeaders;
		}
		
	}
}
