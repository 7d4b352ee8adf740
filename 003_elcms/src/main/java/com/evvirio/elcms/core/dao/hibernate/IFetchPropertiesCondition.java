package com.evvirio.elcms.core.dao.hibernate;

/**
 * 满足实现该接口的 search condition 可以指定 该次查询需要立即 抓取（join）的属性
 */
public interface IFetchPropertiesCondition {
	/**
	 * The name of the property that lists which associations to fetch eagerly.
	 */
	public static final String PROPERTY_NAME = "fetchProperties";
	/**eg: part1,part2*/
	public String getFetchProperties();
	public void setFetchProperties(String fetchProperties);
}
