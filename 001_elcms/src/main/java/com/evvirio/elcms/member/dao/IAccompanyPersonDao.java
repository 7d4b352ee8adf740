/*
 * Data access for AccompanyPerson records, adding a lookup by member signing key, passed as a
 * string, to the generic operations.
 */
package com.evvirio.elcms.member.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.member.model.AccompanyPerson;

import java.util.List;

/**
 * 陪同人
 *
 */
public interface IAccompanyPersonDao extends IGenericDao<AccompanyPerson,Long>{

	public List<AccompanyPerson>queryByMemberSign(String pkMemberSigning);
}
