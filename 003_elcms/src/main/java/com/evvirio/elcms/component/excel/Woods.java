/*
 * Reads the rows of the first sheet of an .xlsx upload into a list of beans, using a second .xlsx
 * as a template. readConfig first scans the template for the first row holding {{prop}} cells and
 * records that row number and each property's column. merge then builds one bean per input row
 * from that row number on, and setCellValueToBean converts each mapped cell and sets it through a
 * Spring BeanWrapper. Both workbooks are closed in finally blocks, and failures surface as
 * AppException or a user-facing BusinessException.
 */
package com.evvirio.elcms.component.excel;

import com.evvirio.elcms.core.exception.AppException;
import com.evvirio.elcms.core.exception.BusinessException;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.POIXMLException;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.beans.TypeMismatchException;

/**
 * 
 * 按模板导入excel数据
 * 
 * <pre>
 * 使用模板定义指定格式要求，填充数据到指定java bean 集合
 * 识别方式，从模板第一行开始向下搜索 {{xxx}} 或 {{xxx:date}} xxx为属性名
 * :date 为导入的值为日期型，否则数字单元格按数字字符串导入
 * 得到数据直接调用spring BeanWrapper注入值
 * </pre>
 * 
 */
public class Woods {
	
	private static final Logger log = LoggerFactory.getLogger(Woods.class);
	
	/**
	 * 公式单元格的处理方式
	 * <pre>
	 * 参数类型：
	 * java.lang.Boolean
	 * 
	 * 如果没有设置或设置为false，则依次尝试返回字符串或数字，如果都失败则返回公式本身，包括“=”等号
	 * 如果设置值为true，将会直接返回公式文本，不含开头“=”符号
	 * </pre>
	 */
	public static final String IGNORE_FORMULA = (String)ObjectUtils.CONST("IGNORE_FORMULA");
	
	public static <T> List<T> merge(InputStream excelFile, InputStream template, Class<T> clz) {
		// An empty props map means IGNORE_FORMULA is unset, so formula cells go through the
		// string, number, raw-formula fallback.
		return merge(excelFile, template, clz, Collections.emptyMap());
	}
	
	public static <T> List<T> merge(InputStream excelFile, InputStream template, Class<T> clz,  Map<String, Object> props) {
		Config cfg = readConfig(template);
		Workbook inBook = null;
		try {
			inBook = new XSSFWorkbook(excelFile);
			List<T> result = new ArrayList<T>();
			// Only sheet 0 is read, and the row iterator yields just the rows that physically
			// exist.
			for (Iterator<Row> it = inBook.getSheetAt(0).rowIterator(); it.hasNext();) {
				Row row = it.next();
				// Rows above the template's placeholder row are treated as headers. With startRow
				// -1, which means no placeholder was found, every row is imported.
				if (row.getRowNum() < cfg.startRow) {
					continue;
				}
				log.debug("开始转化第 {} 行", row.getRowNum());
				// The bean is added before its cells are set, so a conversion error abandons the
				// whole list rather than leaving a half-built result behind.
				T obj = clz.newInstance();
				result.add(obj);
				BeanWrapper bw = PropertyAccessorFactory.forBeanPropertyAccess(obj);
				// The map is a HashMap, so properties are set in no fixed order. A missing cell
				// leaves that property at the bean's default.
				for (Map.Entry<String, Integer> entry : cfg.map.entrySet()) {
					Cell cell = row.getCell(entry.getValue());
					if (null != cell) {
						setCellValueToBean(cell, entry.getKey(), bw, props);
					}
				}
			}
			return result;
		} catch (IOException | InstantiationException | IllegalAccessException e) {
			throw new AppException(e);
		} catch (POIXMLException e) {
			// A non-xlsx input shows up as a POIXMLException caused by InvalidFormatException, and
			// it is reported to the user as a wrong-format error.
			if (e.getCause() instanceof InvalidFormatException) {
				throw new BusinessException("您导入的不是格式为xlsx的Excel(2007/2010)文件!");
			}
			throw new AppException(e);
		} finally {
			try {
				if (null != inBook) {
					inBook.close();
				}
			} catch (IOException e) {
				throw new AppException(e);
			}
		}
	}
	
	/**
	 * 
	 * merge 辅助方法，用于将 Cell值放入java Bean中
	 * 
	 */
	private static void setCellValueToBean(Cell cell, String prop, BeanWrapper bw, Map<String, Object> props) {
		Object value = null;
		// The placeholder name may still carry a ":date" suffix. Each branch that handles it
		// strips the suffix, so the BeanWrapper receives the bare property name.
		switch (cell.getCellType()) {
		case Cell.CELL_TYPE_BOOLEAN:
			value = cell.getBooleanCellValue();
			break;
		case Cell.CELL_TYPE_NUMERIC:
			// Only numeric cells can be read as dates. A "{{birth:date}}" column becomes property
			// "birth" with a java.util.Date value.
			if (prop.endsWith(":date")) {
				value = cell.getDateCellValue();
				prop = StringUtils.substringBefore(prop, ":");
			} else {
				value = cell.getNumericCellValue();
				if (null != value) {
					// BigDecimal.toPlainString avoids scientific notation for large numbers, e.g.
					// 12345678901.0 becomes "12345678901" instead of "1.2345678901E10". Fractions
					// keep the shortest decimal form of the double, e.g. 0.1 becomes "0.1".
					value = BigDecimal.valueOf((Double)value).stripTrailingZeros().toPlainString();
				}
			}
			break;
		// Formula cells never produce dates, but the ":date" suffix is still removed so the
		// property name resolves.
		case Cell.CELL_TYPE_FORMULA:
			if (prop.endsWith(":date")) {
				prop = StringUtils.substringBefore(prop, ":");
			}
			// The option must be Boolean.TRUE exactly; a "true" string or a missing key keeps the
			// fallback chain below.
			if (Boolean.TRUE.equals(props.get(IGNORE_FORMULA))) {
				value = cell.getCellFormula();
				break;
			}
			// The string read is tried first, then the numeric one as a Double. If neither
			// applies, as with a boolean or error result, the formula text is used with "=" put
			// back in front.
			try {
				value = cell.getStringCellValue();
			} catch (IllegalStateException e) {
				try {
					value = cell.getNumericCellValue();
				} catch (IllegalStateException e1) {
					value = "=" + cell.getCellFormula();
				}
			}
			break;
		// String, blank and any other cell types are read as text. Blank or whitespace-only text
		// becomes null, so the property is set to null instead of "".
		default:
			if (prop.endsWith(":date")) {
				prop = StringUtils.substringBefore(prop, ":");
			}
			value = cell.getStringCellValue();
			if (StringUtils.isBlank((CharSequence) value)) {
				value = null;
			}
			break;
		}
		log.debug("设置属性 {} = {}", prop, value);
		try {
			// A value the BeanWrapper cannot convert to the property type, such as "abc" for an
			// Integer field, is reported as a file-format error.
			bw.setPropertyValue(prop, value);
		} catch (TypeMismatchException e) {
			throw new BusinessException("您导入的文件格式不正确!");
		}
	}
	
	private static Config readConfig(InputStream template) {
		Workbook templateBook = null;
		int startRow = -1;
		Map<String, Integer> map = new HashMap<>();
		// 读取模板文件，解析属性名、开始行号
		try {
			templateBook = new XSSFWorkbook(template);
			// The loop stops after the first row that contains a placeholder, because startRow
			// becomes non-negative, but every cell in that row is still scanned.
			for (Iterator<Row> it = templateBook.getSheetAt(0).rowIterator(); it.hasNext() && startRow < 0;) {
				Row row = it.next();
				for (Iterator<Cell> colit = row.cellIterator(); colit.hasNext();) {
					Cell cell = colit.next();
					String value = cell.getStringCellValue();
					if (isPlaceholder(value)) {
						startRow = row.getRowNum();
						// Drops the two braces at each end: "{{birth:date}}" in column 3 of row 2
						// gives startRow 2 and map entry "birth:date" -> 3.
						String prop = value.substring(2, value.length() - 2);
						map.put(prop, cell.getColumnIndex());
					}
				}
			}
		} catch (IOException e) {
			throw new AppException(e);
		} finally {
			try {
				if (null != templateBook) {
					templateBook.close();
				}
			} catch (IOException e) {
				throw new AppException(e);
			}
		}
		log.debug("从模板文件读取配置信息：startRow = {}, map = {}", startRow, map);
		Config cfg = new Config();
		cfg.startRow = startRow;
		cfg.map = map;
		
		return cfg;
	}
	
	/**
	 * 
	 * 辅助方法，判断一个模板字符串值是否为 <code>{{xxx}}</code>或者<code>{{xxx:date}}</code>格式
	 * 
	 */
	private static boolean isPlaceholder(String value) {
		if (StringUtils.isEmpty(value)) {
			return false;
		}
		// Only the delimiters are checked; nothing inside the braces is validated.
		if ( value.startsWith("{{")
				&& value.endsWith("}}")){
					return true;
		}
		return false;		
	}
	
	/*
	 * 生成excel属性的配置
	 * 
	 * 提供 excel模板中开始行
	 * 属性 -> excel中属性列编号
	 */
	static class Config {
		/**
		 * -1 means no placeholder row was found.
		 */
		int startRow = -1;
		Map<String, Integer> map;
	}
	
}
