/*
 * Declares the DAO for MemberShipContractFeesDetail entities keyed by Long, adding nothing to
 * IGenericDao.
 */
package com.evvirio.elcms.charge.dao;

import com.evvirio.elcms.charge.model.MemberShipContractFeesDetail;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface IMemberShipContractFeesDetailDao extends IGenericDao<MemberShipContractFeesDetail, Long>{

}
