/*
 * Expands a cross-tab template block into a full report on the sheet. doCommand takes a
 * CrossResult2, either the data object itself or one of its properties, and finds the {{data}}
 * cell between startRow and endRow. It then reserves rows, writes the nested column headers with
 * expandColHeaderAt and the nested row headers with expandRowHeader, merging multi-row parents.
 * Next, fillData writes the value grid, and last the template rows at startRow are removed. The
 * last row number it returns lets the caller continue below the report.
 */
package com.evvirio.elcms.component.excel.impl;

import com.evvirio.elcms.component.excel.IRowCommand;
import com.evvirio.elcms.component.excel.utils.PoiUtils;
import com.evvirio.elcms.core.exception.AppException;
import com.evvirio.elcms.core.util.CrossResult2;
import com.evvirio.elcms.core.util.PropertyUtils;

import java.beans.PropertyDescriptor;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * 
 * 导出交叉报表命令
 * 
 *
 */
public class CrossCommand implements IRowCommand {

	@Override
	public String getName() {
		return "cross";
	}

	@Override
	public int doCommand(String parameter, int startRow, int endRow, Object data, Sheet sheet) {
		CrossResult2<?> cr;
		// "this" means data is the CrossResult2 itself; any other parameter names a property of
		// data that holds it.
		if ("this".equals(parameter)) {
			cr = (CrossResult2<?>) data;
		} else {
			cr = (CrossResult2<?>) PropertyUtils.getProperty(data, parameter);
		}
  		// 从每行查找 {{data}}
		Cell dataCell = findDataCell(startRow, endRow, sheet);
		// Validate.notNull throws with this message when the block has no {{data...}} cell.
		Validate.notNull(dataCell, "没有找到数据单元格，要求格式{{data}}或{{data.xxx}}");
		
		int afterEndRow = endRow;
		// The cell in the block's first row at the data cell's column serves as the style template
		// for the column headers.
		Cell srcCell = sheet.getRow(startRow).getCell(dataCell.getColumnIndex());
		
		// Asks PoiUtils.insertRow for one row below the block for each template row above the data
		// row; with startRow 5 and data row 6, that is one call at row 7.
		for (int i = startRow; i < dataCell.getRowIndex(); i++) {
			afterEndRow++;
			PoiUtils.insertRow(sheet, afterEndRow);
		}
		
		// 交叉表头处理
		// colHeaderStartRownum 应该为  表头下一行，即 数据行
		int colHeaderStartRownum = dataCell.getRowIndex() + 1;
		// Column headers are written from the row just below the data template row, starting at
		// the data cell's column.
		expandColHeader(srcCell, colHeaderStartRownum, cr.getColHeaders());
		
		// 展开行头
		Cell rowHeaderSrcCell = sheet.getRow(dataCell.getRowIndex()).getCell(0);
		// startRow 应该为 表头下一行，即 数据行
		afterEndRow++;
		// Row headers start at the next row after the reserved ones. In the 5/6 example, that is
		// row 8, beneath the column header at row 7.
		PoiUtils.insertRow(sheet, afterEndRow);
		int rowHeaderStartRownum = afterEndRow;
		// afterEndRow now holds the last row used by the row headers, including rows added for
		// nested sub-headers.
		afterEndRow = expandRowHeader(rowHeaderSrcCell, rowHeaderStartRownum, cr.getRowHeaders());
		
		// 填充数据
		Cell dataSrcCell = dataCell;
		// data 始行应该为 模板数据行，再下一行，即 数据行
		int dataStartRownum = dataCell.getRowIndex() + 1 + (dataCell.getRowIndex() - startRow);
		String prop = null;
		// "{{data.amount}}" gives prop "amount", which is read from each cell object. Plain
		// "{{data}}" leaves prop null, and the objects are written as they are.
		String value = dataSrcCell.getStringCellValue();
		if (value.contains(".")) {
			prop = value.substring("{{data.".length(), value.length() - "}}".length());
		}
		// The first data row lines up with the first row-header row. With startRow 5 and data row
		// 6, that is 6 + 1 + (6 - 5) = 8.
		fillData(dataSrcCell, dataStartRownum, cr.getData(), prop);
		
		// 完成后删除 已经没有用的模板行
		// 始终是删除第一行
		PoiUtils.removeRow(sheet, startRow);
		// The row at startRow is removed twice, dropping two template rows, and the return value
		// subtracts those two rows to match the shifted layout.
		PoiUtils.removeRow(sheet, startRow);
		return afterEndRow-2;
	}

	private Cell findDataCell(int startRow, int endRow, Sheet sheet) {
		// Rows are searched top to bottom and cells left to right, and the first {{data...}} match
		// wins.
		for (int i = startRow; i <= endRow; i++) {
			Row curRow = sheet.getRow(i);
			for (Cell cell : curRow) {
				String value = cell.getStringCellValue();
				if (StringUtils.isNotBlank(value) && value.startsWith("{{data") && value.endsWith("}}")) {
					return cell;
				}
			}
		}
		return null;
	}

	/**
	 * 
	 * 递归填充交叉表头，动态显示
	 * 
	 * @param srcCell 表头模板单元格
	 * @param startRownum 当前填充表头开始行
	 * @param colHeaders 当前填充表头
	 */
	private void expandColHeader(Cell srcCell, int startRownum, CrossResult2.ReportHeader[] colHeaders) {
		expandColHeaderAt(srcCell, startRownum, colHeaders, srcCell.getColumnIndex());
	}

	/**
	 * Each leaf header takes one column, and a parent is written in the leftmost column of its
	 * children with no merge. Headers A(a1, a2) and B starting at column c put A and a1 at c, a2
	 * at c+1 and B at c+2, and return c+3.
	 */
	private int expandColHeaderAt(Cell srcCell, int startRownum, CrossResult2.ReportHeader[] colHeaders, int startCol) {
		Row row = srcCell.getSheet().getRow(startRownum);
		for (CrossResult2.ReportHeader header : colHeaders) {
			Cell cell = PoiUtils.insertCell(row, startCol);
			PoiUtils.copyCell(srcCell, cell, false);
			cell.setCellValue(header.getName().toString());
			if (!ArrayUtils.isEmpty(header.getSubHeaders())) {
				// Sub-headers take their style from the template cell one row below and write into
				// the next output row, starting at the parent's column.
				Cell subSrcCell = srcCell.getSheet().getRow(srcCell.getRowIndex()+1).getCell(srcCell.getColumnIndex());
				startCol = expandColHeaderAt(subSrcCell, startRownum+1, header.getSubHeaders(), startCol);
			} else {
				startCol++;
			}
		}
		return startCol;
	}
	
	/*
	 * 递归扩展行头
	 */
	private int expandRowHeader(Cell srcCell, int startRownum, CrossResult2.ReportHeader[] rowHeaders) {
		// endRow tracks the last row used so far. The first header reuses the row at startRownum,
		// and each later sibling gets a newly inserted row below endRow.
		int endRow = startRownum;
		boolean first = true;
		for (CrossResult2.ReportHeader header : rowHeaders) {
			Row row;
			if (first) {
				row = srcCell.getSheet().getRow(endRow);
			} else {
				row = PoiUtils.insertRow(srcCell.getSheet(), ++endRow);
			}
			Cell cell = PoiUtils.insertCell(row, srcCell.getColumnIndex());
			PoiUtils.copyCell(srcCell, cell, false);
			cell.setCellValue(header.getName().toString());
			if (!ArrayUtils.isEmpty(header.getSubHeaders())) {
				// Sub-headers use the template cell one column to the right and start on the
				// parent's own row, so the first child shares that row.
				Cell subSrcCell = srcCell.getRow().getCell(srcCell.getColumnIndex()+1);
				endRow = expandRowHeader(subSrcCell, endRow, header.getSubHeaders());
			}
			// When the children spread over several rows, the parent cell is merged down to cover
			// them. Headers X(x1, x2) and Y starting at row r merge column 0 over r..r+1, put Y at
			// r+2, and return r+2.
			if (endRow != row.getRowNum()) {
				srcCell.getSheet().addMergedRegion(new CellRangeAddress(row.getRowNum(),endRow,srcCell.getColumnIndex(),srcCell.getColumnIndex()));
			}
			first = false;
		}
		return endRow;
	}
	
	private void fillData(Cell srcCell, int startRownum, List<? extends List<?>> data, String dataPropName) {
		
		Class<?> propType = getPropertyType(data, dataPropName);
		Object defaultValue = "";
		// Empty cells get 0.0 in numeric grids and "" in all other grids, judged by the type of
		// the first non-null cell value.
		if (null != propType && Number.class.isAssignableFrom(propType)) {
			defaultValue = 0D;
		}
		
		// Each inner list fills one sheet row from the template column rightward, and rows advance
		// in step with the outer list. Every target row must already exist, which the row-header
		// expansion provides.
		for (List<?> rowData : data) {
			int dataCol = srcCell.getColumnIndex();
			for (Object cellData : rowData) {
				Cell distCell = PoiUtils.insertCell(srcCell.getSheet().getRow(startRownum), dataCol++);
				PoiUtils.copyCell(srcCell, distCell, false);
				Object cellvalue = defaultValue;
				if (null != cellData) {
					if (StringUtils.isNotBlank(dataPropName)) {
						cellvalue = PropertyUtils.getProperty(cellData, dataPropName);
						if (null == cellvalue) {
							cellvalue = defaultValue;
						}
					} else {
						cellvalue = cellData;
					}
				}
				// Numbers go through their string form into a numeric cell, so Integer, Long and
				// BigDecimal values all end up as doubles; everything else is written as text.
				if (cellvalue instanceof Number) {
					distCell.setCellValue(Double.valueOf(cellvalue.toString()));
				} else {
					distCell.setCellValue(cellvalue.toString());
				}
			}
			startRownum++;
		}
	}
	
	private Class<?> getPropertyType(List<? extends List<?>> data, String dataPropName) {
		// Only the first non-null element decides the type. It is its own class when no property
		// is named, or the declared type of the named property.
		for (List<?> list : data) {
			for (Object obj : list) {
				if (null != obj) {
					if (StringUtils.isBlank(dataPropName)) {
						return obj.getClass();
					}
					for (PropertyDescriptor pd : PropertyUtils.getPropertyDescriptors(obj)) {
						if (pd.getName().equals(dataPropName)) {
							return pd.getPropertyType();
						}
					}
					// A named property missing on that first element is a template error, not a
					// data error.
					throw new AppException("错误的属性配置，没有找到属性："+dataPropName);
				}
			}
		}
		// If all cells are null, or data is empty, no type is known, and fillData then uses "" as
		// the default.
		return null;
	}

}
