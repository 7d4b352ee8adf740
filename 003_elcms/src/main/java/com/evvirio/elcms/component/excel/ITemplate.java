package com.evvirio.elcms.component.excel;

import java.io.OutputStream;
import java.util.Properties;

/**
 * 
 * excel模板接口
 * 
 * @see IRowCommand
 */
public interface ITemplate {

	/**
	 * 初始化模板
	 * @param props 配置参数
	 */
	void init(Properties props);
	
	/**
	 * 传入数据按格式输出
	 * @param data 数据根据具体实现有不同
	 * @param out 输出流
	 */
	void merge(Object data, OutputStream out);
	
}
