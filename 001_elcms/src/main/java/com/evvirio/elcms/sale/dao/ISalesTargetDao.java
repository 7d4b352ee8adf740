/*
 * Sales target persistence, adding a raw Object[] row query over a date range and a member type
 * key.
 */
package com.evvirio.elcms.sale.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.sale.model.SalesTarget;

import java.util.Date;
import java.util.List;

public interface ISalesTargetDao extends IGenericDao<SalesTarget, Long> {

	List<Object[]> queryAllConfirmMsc(Date startDate,Date endDate,String memberTypeKey);
	
	
}
