/*
 * Hibernate DAO for RuleRegisterParam; the constructor hands the entity class to the generic base
 * so its inherited operations work on that type.
 */
package com.evvirio.elcms.fp.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.fp.dao.IRuleRegisterParamDao;
import com.evvirio.elcms.fp.model.RuleRegisterParam;

import org.springframework.stereotype.Repository;

@Repository
public class RuleRegisterParamDaoHibernate extends GenericDaoHibernate<RuleRegisterParam,Long>implements IRuleRegisterParamDao{

	public RuleRegisterParamDaoHibernate() {
		super(RuleRegisterParam.class);
	}

}
