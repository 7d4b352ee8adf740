/*
 * Customer persistence on the generic Long-keyed DAO, adding one query driven by an example
 * customer and a flag.
 */
package com.evvirio.elcms.sale.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.sale.model.Customer;

import java.util.List;

/**
 * 基本信息
 */
public interface ICustomerDao extends IGenericDao<Customer, Long> {

	List<Customer> queryReturn(Customer customer, String flag);
}
