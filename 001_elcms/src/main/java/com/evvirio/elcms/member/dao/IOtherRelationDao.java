/*
 * Data access for OtherRelation records, adding a lookup by member signing key, passed as a
 * string.
 */
package com.evvirio.elcms.member.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.member.model.OtherRelation;

import java.util.List;

/**
 * 其他关系人
 *
 */
public interface IOtherRelationDao extends IGenericDao<OtherRelation,Long> {

	public List<OtherRelation>queryByMemberSign(String memberSign); 
}
