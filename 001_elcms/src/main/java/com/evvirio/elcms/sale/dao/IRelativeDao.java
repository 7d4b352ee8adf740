/*
 * Relative persistence on the generic DAO, with one lookup that takes its keys as a single string.
 */
package com.evvirio.elcms.sale.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.sale.model.Relative;

import java.util.List;

public interface IRelativeDao extends IGenericDao<Relative, Long> {

	List<Relative> queryByMemberSign(String pks);
}
