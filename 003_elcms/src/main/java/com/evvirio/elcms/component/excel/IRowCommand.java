package com.evvirio.elcms.component.excel;

import org.apache.poi.ss.usermodel.Sheet;

/**
 * 
 * 为模板中的行指定特殊命令
 * <pre>
 * 交叉报表   cross.this
 * 从模板文件中查找交叉表头所在行，设置交叉表头，填充交叉数据
 * </pre>
 * 
 */
public interface IRowCommand {

	/**
	 * 命令名称
	 * @return 返回小写名称
	 */
	String getName();
	
	/**
	 * 
	 * 执行命令
	 * @param param 参数，比如 this，或执行该命令的对象中的属性名
	 * @param startRow 表头起始行
	 * @param endRow 表头结束行
	 * @param data 数据
	 * @param sheet 要写入的工作表
	 * @return 执行本命令后的最终行
	 */
	int doCommand(String param, int startRow, int endRow, Object data, Sheet sheet);
	
}
