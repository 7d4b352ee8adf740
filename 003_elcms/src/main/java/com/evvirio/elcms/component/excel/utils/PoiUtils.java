/*
 * Static helpers for expanding a POI sheet template: insertRow and removeRow shift the rows below
 * to keep numbering contiguous, insertCell reuses or creates a cell, and copyCell copies the style
 * and optionally the typed value.
 */
package com.evvirio.elcms.component.excel.utils;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * 模板展开时对行、单元格的插入、删除与复制
 */
public class PoiUtils {

	private PoiUtils() {
	}

	/**
	 * 在 rownum 处插入一个空行，原来该行及以下的行下移一行
	 */
	public static Row insertRow(Sheet sheet, int rownum) {
		// Shifts only when rownum is within the existing rows; e.g. with last row 5, inserting at
		// 3 first moves rows 3–5 down to 4–6.
		if (rownum <= sheet.getLastRowNum()) {
			sheet.shiftRows(rownum, sheet.getLastRowNum(), 1, true, false);
		}
		return sheet.createRow(rownum);
	}

	/**
	 * 删除 rownum 行，以下的行上移一行
	 */
	public static void removeRow(Sheet sheet, int rownum) {
		int lastRowNum = sheet.getLastRowNum();
		Row row = sheet.getRow(rownum);
		if (null != row) {
			sheet.removeRow(row);
		}
		// Deleting the last row needs no shift; lastRowNum was read before the removal.
		if (rownum < lastRowNum) {
			sheet.shiftRows(rownum + 1, lastRowNum, -1, true, false);
		}
	}

	/**
	 * 取得行中 column 列的单元格，没有时新建
	 */
	public static Cell insertCell(Row row, int column) {
		Cell cell = row.getCell(column);
		if (null == cell) {
			cell = row.createCell(column);
		}
		return cell;
	}

	/**
	 * 复制单元格样式，copyValue 为 true 时同时复制值
	 */
	public static void copyCell(Cell src, Cell dest, boolean copyValue) {
		dest.setCellStyle(src.getCellStyle());
		if (!copyValue) {
			return;
		}
		CellType type = src.getCellTypeEnum();
		if (type == CellType.NUMERIC) {
			dest.setCellValue(src.getNumericCellValue());
		} else if (type == CellType.BOOLEAN) {
			dest.setCellValue(src.getBooleanCellValue());
		} else if (type == CellType.FORMULA) {
			// Copies the formula text, not its cached result; error and blank cells end up blank.
			dest.setCellFormula(src.getCellFormula());
		} else if (type == CellType.STRING) {
			dest.setCellValue(src.getStringCellValue());
		} else {
			dest.setCellType(CellType.BLANK);
		}
	}
}
