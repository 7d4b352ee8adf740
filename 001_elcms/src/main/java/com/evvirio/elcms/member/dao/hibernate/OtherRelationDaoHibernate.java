/*
 * Spring repository for OtherRelation entities, adding one lookup by member signing to the generic
 * operations.
 */
package com.evvirio.elcms.member.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.member.dao.IOtherRelationDao;
import com.evvirio.elcms.member.model.OtherRelation;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class OtherRelationDaoHibernate extends GenericDaoHibernate<OtherRelation, Long> implements
		IOtherRelationDao {

	public OtherRelationDaoHibernate() {
		super(OtherRelation.class);
	}

	/**
	 * Returns every OtherRelation whose pkMemberSigning equals the argument. The String is bound
	 * as given to the single positional ? at index 0, with no conversion here.
	 */
	@Override
	public List<OtherRelation> queryByMemberSign(String pkMemberSigning) {
		return this.getSession().createQuery("from OtherRelation where pkMemberSigning = ?")
				.setParameter(0, pkMemberSigning).list();
	}

}
