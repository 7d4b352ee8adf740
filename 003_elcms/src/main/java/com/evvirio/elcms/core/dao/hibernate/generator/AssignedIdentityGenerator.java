/*
 * Uses an identifier already set on the entity, else database identity generation.
 */
package com.evvirio.elcms.core.dao.hibernate.generator;

import java.io.Serializable;

import org.hibernate.engine.spi.SessionImplementor;
import org.hibernate.id.IdentityGenerator;

/**
 * 主键已赋值时使用赋值，否则由数据库自增生成
 */
public class AssignedIdentityGenerator extends IdentityGenerator {

	@Override
	public Serializable generate(SessionImplementor session, Object object) {
		// A null entity name makes Hibernate find the persister from the object.
		Serializable id = session.getEntityPersister(null, object).getIdentifier(object, session);
		return null != id ? id : super.generate(session, object);
	}
}
