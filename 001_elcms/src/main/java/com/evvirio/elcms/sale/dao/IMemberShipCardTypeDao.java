/*
 * Generic Long-keyed persistence for MemberShipCardType, with no added queries.
 */
package com.evvirio.elcms.sale.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.sale.model.MemberShipCardType;

public interface IMemberShipCardTypeDao extends IGenericDao<MemberShipCardType, Long> {

}
