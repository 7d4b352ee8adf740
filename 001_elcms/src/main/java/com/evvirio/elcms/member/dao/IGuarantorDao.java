/*
 * Data access for Guarantor records, adding a lookup by member signing key, passed as a string.
 */
package com.evvirio.elcms.member.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.member.model.Guarantor;

import java.util.List;

/**
 * 担保人
 *
 */
public interface IGuarantorDao extends IGenericDao<Guarantor,Long>{

	public List<Guarantor>queryByMemberSign(String pkMemberSigning);
}
