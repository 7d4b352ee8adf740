/*
 * Service for Customer entities keyed by Long, with two extra list queries.
 */
package com.evvirio.elcms.sale.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.questionnaire.model.Type;
import com.evvirio.elcms.sale.model.Customer;

import java.util.List;

/** 
 * @describe ICustomerManager 客户信息Service接口
 */
public interface ICustomerManager extends IGenericManager<Customer, Long> {

	/**
	 * The date is passed as a String, not a Date, so the implementation sets its expected format.
	 */
	List<Customer> queryReturn(Customer entity, String todate);

  // 查询参与调查问卷的会员
	List<Customer> queryInOptionCells(Customer customer, List<Long> optioncellIds, Type type);
}
