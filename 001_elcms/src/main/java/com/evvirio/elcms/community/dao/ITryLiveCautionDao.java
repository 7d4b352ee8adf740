/*
 * Data access for TryLiveCaution records with a Long key, adding a lookup of all cautions for one
 * member key.
 */
package com.evvirio.elcms.community.dao;

import com.evvirio.elcms.community.model.TryLiveCaution;
import com.evvirio.elcms.core.dao.IGenericDao;

import java.util.List;

public interface ITryLiveCautionDao extends IGenericDao<TryLiveCaution, Long> {

	List<TryLiveCaution> queryByPKMember(Long pkMember);

}
