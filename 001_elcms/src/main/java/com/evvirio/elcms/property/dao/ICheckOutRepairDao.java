package com.evvirio.elcms.property.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.property.model.CheckOutRepair;

/**
 * 报修搬出维修
 */
public interface ICheckOutRepairDao extends IGenericDao<CheckOutRepair, Long> {

}
