/*
 * Hibernate repository for DishClassify entities; the constructor passes the entity class so the
 * generic base can build its queries and lookups for that type.
 */
package com.evvirio.elcms.life.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.life.dao.IDishClassifyDao;
import com.evvirio.elcms.life.model.DishClassify;

import org.springframework.stereotype.Repository;

/**
 * 菜品分类管理Dao
 * @ClassName:DishClassifyDaoHibernate.java
 */
@Repository
public class DishClassifyDaoHibernate extends GenericDaoHibernate<DishClassify,Long> implements IDishClassifyDao {

	
	public DishClassifyDaoHibernate() {
		super(DishClassify.class);
	}
}
