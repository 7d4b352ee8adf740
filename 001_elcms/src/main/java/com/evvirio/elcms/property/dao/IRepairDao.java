package com.evvirio.elcms.property.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.property.model.Repair;

/**
 * 维修信息的Dao接口
 */
public interface IRepairDao extends IGenericDao<Repair, Long> {

	/**
	 * 查询最大的报修单编号
	 */
	public String queryMaxRepairNo();

	/**
	 * 查询对应的待搬出维修
	 */
	public String queryCheckOutRepair(Repair repair);

}
