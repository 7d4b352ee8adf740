/*
 * Data access for Assessitem records, using only the generic DAO operations keyed by Long.
 */
package com.evvirio.elcms.member.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.member.model.Assessitem;

public interface IAssessItemDao extends IGenericDao<Assessitem,Long>{

}
