/*
 * Hibernate repository for MoneyManage records that adds a lookup of a member's entries by member
 * key.
 */
package com.evvirio.elcms.life.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.life.dao.IMoneyManageDao;
import com.evvirio.elcms.life.model.MoneyManage;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class MoneyManageDaoHibernate extends GenericDaoHibernate<MoneyManage,Long> implements IMoneyManageDao {

		public MoneyManageDaoHibernate(){
			super(MoneyManage.class);
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public List<MoneyManage> queryByMemberPK(Long pkMember) {
			// HQL with a positional parameter; a member with no entries yields an empty list, and
			// no ordering is applied.
			return this.getSession().createQuery("from MoneyManage where pkMember = ?").setParameter(0, pkMember).list();
		}
}
