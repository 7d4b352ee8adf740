/*
 * Condition contract that adds an order string, paging bounds and a privilege-check flag to the
 * fetch properties.
 */
package com.evvirio.elcms.core.dao.hibernate;

public interface IQueryCondition extends IFetchPropertiesCondition {
	@Override
	public String getFetchProperties() ;
	public String getOrderString();
	public Integer getFirstResult();
	public Integer getMaxResults();
	public Boolean getValidatePrivilege();
}
