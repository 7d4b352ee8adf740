/*
 * Pivots a flat list of beans into a table keyed by chosen properties. Both array-taking cross
 * methods build one header level per property name. The grid gets one row for each combination of
 * row header values and one column for each combination of column header values. Each bean goes
 * into the cell whose mixed-radix index matches its values. The dataDef variant also takes header
 * order from a map and fills empty cells with created objects. The string-taking cross does the
 * same for a single row and column property and returns CrossResult.
 */
package com.evvirio.elcms.core.util;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ReportUtils {
	/**
	 * Factory for the placeholder beans that the dataDef variant of cross puts into cells no input
	 * bean fills.
	 */
	public interface IVoCreator{
		public Object create();
	}
	
	/**
	 * Header values are each property's distinct values in first-seen order, with null counted as
	 * a value. Cells for combinations no bean has stay null, and when two beans share all
	 * coordinates the later one wins. rowPropName and colPropName must each hold at least one
	 * name, because the result reads header level 0.
	 */
	public static <T> CrossResult2<T> cross(List<T> vos,
			String[] rowPropName, String[] colPropName) {
		CrossResult2<T> cr = new CrossResult2<T>();

		// 构造行表头
		CrossResult2.ReportHeader[][] rowHeader = new CrossResult2.ReportHeader[rowPropName.length][];
		CrossResult2.ReportHeader[][] colHeader = new CrossResult2.ReportHeader[colPropName.length][];
		List<Object>[] row = new ArrayList[rowPropName.length];
		for (int i = 0; i < row.length; i++) {
			List<Object> tmp = new ArrayList<Object>();
			for (int j = 0; j < vos.size(); j++) {
				if (!tmp.contains(getValue(vos.get(j), rowPropName[i])))
					tmp.add(getValue(vos.get(j), rowPropName[i]));
			}
			row[i] = tmp;
			CrossResult2.ReportHeader[] rowHeadertep = new CrossResult2.ReportHeader[row[i].size()];
			for (int m = 0; m < rowHeadertep.length; m++) {
				CrossResult2.ReportHeader tmprh = new CrossResult2.ReportHeader();
				tmprh.setName(row[i].toArray()[m]);
				rowHeadertep[m] = tmprh;

			}
			rowHeader[i] = rowHeadertep;
		}

		// Every header at level j-1 points to the same array for level j, so the tree is one
		// shared chain, not a copy per parent.
		for (int j = 0; j < rowHeader.length; j++) {
			if (j > 0) {
				for (int j2 = 0; j2 < rowHeader[j - 1].length; j2++) {

					rowHeader[j - 1][j2].setSubHeaders(rowHeader[j]);
				}
			}
		}

		// 构造列表头
		List<Object>[] col = new ArrayList[colPropName.length];
		for (int i = 0; i < col.length; i++) {
			List<Object> tmp = new ArrayList<Object>();
			for (int j = 0; j < vos.size(); j++) {
				if (!tmp.contains(getValue(vos.get(j), colPropName[i])))
					tmp.add(getValue(vos.get(j), colPropName[i]));
			}
			col[i] = tmp;
			CrossResult2.ReportHeader[] colHeadertep = new CrossResult2.ReportHeader[col[i].size()];
			for (int m = 0; m < colHeadertep.length; m++) {
				CrossResult2.ReportHeader tmpcol = new CrossResult2.ReportHeader();
				tmpcol.setName(col[i].toArray()[m]);
				colHeadertep[m] = tmpcol;

			}
			colHeader[i] = colHeadertep;
		}
		for (int j = 0; j < colHeader.length; j++) {
			if (j > 0) {
				for (int j2 = 0; j2 < colHeader[j - 1].length; j2++) {

					colHeader[j - 1][j2].setSubHeaders(colHeader[j]);
				}
			}
		}
		// Counts are the product of the distinct values per level, so 2 years by 3 quarters gives
		// 6 columns; an empty bean list gives 0.
		int rowcount = 1;
		for (int i = 0; i < rowHeader.length; i++) {
			rowcount = rowcount * rowHeader[i].length;
		}
		int colcount = 1;
		for (int i = 0; i < colHeader.length; i++) {
			colcount = colcount * colHeader[i].length;
		}
		ArrayList<ArrayList<T>> data = new ArrayList<ArrayList<T>>(rowcount);
		for (int i = 0; i < rowcount; i++) {
			ArrayList<T> cl = new ArrayList<T>(colcount);
			for (int j = 0; j < colcount; j++) {
				cl.add(null);
			}
			data.add(cl);
		}

		for (int i = 0; i < vos.size(); i++) {
			int r = 0;// 计算行的位置下标
			int c = 0;// 计算列的位置下标
			for (int j = 0; j < colHeader.length; j++) {
				for (int j2 = 0; j2 < colHeader[j].length; j2++) {
					if (Objects.equals(getValue(vos.get(i), colPropName[j]),
							colHeader[j][j2].getName())) {
						// Mixed-radix index: with levels year [2020, 2021] and quarter [Q1, Q2,
						// Q3], a bean for 2021/Q2 gives c = 0*2+1 = 1, then 1*3+1 = 4. Header
						// values are distinct, so each bean matches exactly one header per level.
						c = c * colHeader[j].length + j2;
					}
				}
			}
			for (int k = 0; k < rowHeader.length; k++) {
				for (int k2 = 0; k2 < rowHeader[k].length; k2++) {
					if (Objects.equals(getValue(vos.get(i), rowPropName[k]),
							rowHeader[k][k2].getName())) {
						r = r * rowHeader[k].length + k2;
					}
				}
			}
			data.get(r).set(c, vos.get(i));
		}

		cr.setData(data);
		cr.setColHeaders(colHeader[0]);
		cr.setRowHeaders(rowHeader[0]);
		return cr;
	}

	/**
	 * Header order for any property that is a key in dataDef comes from that map. When this method
	 * returns, each cell no bean filled holds a voCreator object whose row and column properties
	 * are set to that cell's header values, so no cell is null.
	 */
	public static <T> CrossResult2<T> cross(List<T> vos,
			String[] rowPropName, String[] colPropName, Map<String, Object[]> dataDef, IVoCreator voCreator) throws Exception {
		CrossResult2<T> cr = new CrossResult2<T>();

		// 构造行表头
		CrossResult2.ReportHeader[][] rowHeader = new CrossResult2.ReportHeader[rowPropName.length][];
		CrossResult2.ReportHeader[][] colHeader = new CrossResult2.ReportHeader[colPropName.length][];
		
		orderHeader(rowHeader, vos, rowPropName, dataDef);
		orderHeader(colHeader, vos, colPropName, dataDef);
		
		int rowcount = calculateCount(rowHeader);
		int colcount = calculateCount(colHeader);

		ArrayList<ArrayList<T>> data = new ArrayList<ArrayList<T>>(rowcount);
		for (int i = 0; i < rowcount; i++) {
			ArrayList<T> cl = new ArrayList<T>(colcount);
			for (int j = 0; j < colcount; j++) {
				cl.add(null);
			}
			data.add(cl);
		}
		
		for (int i = 0; i < vos.size(); i++) {
			int r = 0;// 计算行的位置下标
			int c = 0;// 计算列的位置下标
			// If a bean's value at some level matches no header (a null value, or one missing from
			// the dataDef list), that scan stops and the bean is left out of the grid.
			boolean haveRowVal = false, haveColVal = false;
			for (int j = 0; j < colHeader.length; j++) {
				haveRowVal = false;
				for (int j2 = 0; j2 < colHeader[j].length; j2++) {
					if (Objects.equals(getValue(vos.get(i), colPropName[j]),
							colHeader[j][j2].getName())) {
						c = c * colHeader[j].length + j2;
						haveRowVal = true;
					}
				}
				if (!haveRowVal)
					break;
			}
			for (int k = 0; k < rowHeader.length; k++) {
				haveColVal = false;
				for (int k2 = 0; k2 < rowHeader[k].length; k2++) {
					if (Objects.equals(getValue(vos.get(i), rowPropName[k]),
							rowHeader[k][k2].getName())) {
						r = r * rowHeader[k].length + k2;
						haveColVal = true;
					}
				}
				if (!haveColVal)
					break;
			}
			
			if (haveRowVal && haveColVal) {
				data.get(r).set(c, vos.get(i));
			}
		}
		
		// fill null val
		for (int i = 0; i < rowcount; i++) {
			for (int j = 0; j < colcount; j++) {
				if (data.get(i).get(j) == null) {
					// fillNullVal decodes column index j and row index i back into header values,
					// so the placeholder carries the same coordinates a real bean in that cell
					// would have.
					Object obj = voCreator.create();
					fillNullVal(colHeader, colPropName, obj, j);
					fillNullVal(rowHeader, rowPropName, obj, i);
					data.get(i).set(j, (T) obj);
				}
			}
		}

		cr.setData(data);
		cr.setColHeaders(colHeader[0]);
		cr.setRowHeaders(rowHeader[0]);
		return cr;
	}
	
	/**
	 * For each property, the header values come from map in array order if the property is a key;
	 * otherwise they are the distinct non-null bean values in first-seen order. Each level's
	 * headers are then linked to the next level's shared array.
	 */
	private static <T> void orderHeader(CrossResult2.ReportHeader[][] header, List<T> vos, String[] propName, Map<String, Object[]> map) {
		List<Object>[] headerList = new ArrayList[propName.length];
		for (int i = 0; i < headerList.length; i++) {
			List<Object> tmp = new ArrayList<Object>();
			if (map.containsKey(propName[i])) {
				Object[] headerObj = map.get(propName[i]); 
				for (int j = 0; j < headerObj.length; j++) {
					tmp.add(headerObj[j]);
				}
			} else {
				for (int j = 0; j < vos.size(); j++) {
					if (!tmp.contains(getValue(vos.get(j), propName[i])) && getValue(vos.get(j), propName[i]) != null)
						tmp.add(getValue(vos.get(j), propName[i]));
				}
			}
			headerList[i] = tmp;
			CrossResult2.ReportHeader[] headerTmp = new CrossResult2.ReportHeader[headerList[i].size()];
			for (int m = 0; m < headerTmp.length; m++) {
				CrossResult2.ReportHeader tmprh = new CrossResult2.ReportHeader();
				tmprh.setName(headerList[i].toArray()[m]);
				headerTmp[m] = tmprh;
			}
			header[i] = headerTmp;
		}

		for (int j = 0; j < header.length; j++) {
			if (j > 0) {
				for (int j2 = 0; j2 < header[j - 1].length; j2++) {

					header[j - 1][j2].setSubHeaders(header[j]);
				}
			}
		}
	}
	
	/**
	 * Reverses the mixed-radix index. For level k, lengthOfHeader is the product of the deeper
	 * levels' sizes (1 for the last level), and the header index is (count / lengthOfHeader) %
	 * size of level k. With levels of 2 and 3 and count 4, level 0 gets 4/3 % 2 = 1 and level 1
	 * gets 4/1 % 3 = 1, matching 2021/Q2.
	 */
	private static void fillNullVal(CrossResult2.ReportHeader[][] header, String[] propName, Object obj, int count) {
		int index = 0;
		int lengthOfHeader = 1;
		for (int k = 0; k < header.length; k++) {
			if (k < header.length - 1) {
				// product of the lengths of all deeper header levels
				lengthOfHeader = 1;
				for (int k2 = k + 1; k2 < header.length; k2++) {
					lengthOfHeader = lengthOfHeader * header[k2].length;
				}
			} else {
				lengthOfHeader = 1;
			}
			index = (count/lengthOfHeader) % header[k].length;
			PropertyUtils.setProperty(obj, propName[k], header[k][index].getName());
		}
	}
	
	/**
	 * Product of the level sizes: any empty level makes it 0, and no levels at all make it 1.
	 */
	private static int calculateCount(CrossResult2.ReportHeader[][] header) {
		int count = 1;
		for (int i = 0; i < header.length; i++) {
			count = count * header[i].length;
		}
		return count;
	}
	
	private static Object getValue(Object bean, String propName) {
		return PropertyUtils.getProperty(bean, propName);
	}
	
	/**
	 * Single-level pivot: rows are the distinct rowPropName values and columns the distinct
	 * colPropName values, each in first-seen order with null allowed. Every bean is compared
	 * against every cell, so the work grows with beans times rows times columns. When beans share
	 * both values, the last one stays in the cell; cells no bean matches stay null.
	 */
	@SuppressWarnings("rawtypes")
	public static CrossResult cross(List<?> vos, String rowPropName,
			String colPropName) {
		CrossResult cross = new CrossResult();
		LinkedHashSet<Object> row = new LinkedHashSet<Object>();
		LinkedHashSet<Object> col = new LinkedHashSet<Object>();
		for (int i = 0; i < vos.size(); i++) {
			row.add(PropertyUtils.getProperty(vos.get(i), rowPropName));
			col.add(PropertyUtils.getProperty(vos.get(i), colPropName));
		}
		Object[] r = row.toArray();
		Object[] c = col.toArray();
		cross.setColNames(c);
		cross.setRowNames(r);
		Object[][] list = new Object[r.length][c.length];
		for (int f = 0; f < vos.size(); f++) {
			for (int i = 0; i < r.length; i++) {
				for (int j = 0; j < c.length; j++) {
					if (Objects.equals(PropertyUtils.getProperty(vos.get(f), colPropName),
							c[j])
							&& Objects.equals(PropertyUtils.getProperty(vos.get(f),
									rowPropName), r[i])) {
						list[i][j] = vos.get(f);
					}
				}
			}
		}
		cross.setData(list);
		return cross;
	}
}
