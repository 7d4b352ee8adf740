/*
 * Hibernate data access for WaresClass, with HQL checks that tell whether a name or a code is
 * already taken. Each check reads the key of the entity it is given. If the key is set, the
 * entity's own row is left out, so saving an edited class does not count as a clash with itself.
 * If the key is null, which is the case for a new entity, every row counts.
 */
package com.evvirio.elcms.consume.dao.hibernate;

import com.evvirio.elcms.consume.dao.IWaresClassDao;
import com.evvirio.elcms.consume.model.WaresClass;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class WaresClassDaoHibernate extends GenericDaoHibernate<WaresClass, Long> implements IWaresClassDao {

	public WaresClassDaoHibernate() {
		super(WaresClass.class);
	}

	/**
	 * Returns true when some other WaresClass has the same name. uniqueResult throws when two or
	 * more rows match, so the check only works while names are already unique.
	 */
	@Override
	public boolean existWaresClassName(WaresClass waresClass) {
		String waresClassName = waresClass.getName();
		Long pkWaresClass = waresClass.getPkWaresClass();
		String hql = null;
		Object data = null;
		// Example: if class 5 is saved with a name that only class 5 holds, the query excludes
		// class 5 and returns false.
		if (pkWaresClass != null) {
			hql = "select waresClass from WaresClass waresClass where waresClass.name=:waresClassName and pkWaresClass!=:pkWaresClass";
			data = getSession().createQuery(hql).setParameter("waresClassName", waresClassName).setParameter("pkWaresClass", pkWaresClass)
					.uniqueResult();
		} else {
			hql = "select waresClass from WaresClass waresClass where waresClass.name=:waresClassName";
			data = getSession().createQuery(hql).setParameter("waresClassName", waresClassName).uniqueResult();
		}

		boolean exist = false;
		if (data != null) {
			exist = true;
		}
		return exist;
	}

	/**
	 * Applies the same rule as the name check, but compares code instead of name.
	 */
	@Override
	public boolean existWaresClassCode(WaresClass waresClass) {
		String waresClassCode = waresClass.getCode();
		Long pkWaresClass = waresClass.getPkWaresClass();
		String hql = null;
		Object data = null;
		if (pkWaresClass != null) {
			hql = "select waresClass from WaresClass waresClass where waresClass.code=:waresClassCode and waresClass.pkWaresClass!=:pkWaresClass";
			data = getSession().createQuery(hql).setParameter("waresClassCode", waresClassCode).setParameter("pkWaresClass", pkWaresClass)
					.uniqueResult();
		} else {
			hql = "select waresClass from WaresClass waresClass where waresClass.code=:waresClassCode";
			data = getSession().createQuery(hql).setParameter("waresClassCode", waresClassCode).uniqueResult();
		}

		boolean exist = false;
		if (data != null) {
			exist = true;
		}
		return exist;
	}

}
