/*
 * Hibernate repository for Dish entities that adds nothing to the generic base beyond binding it
 * to the Dish class.
 */
package com.evvirio.elcms.life.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.life.dao.IDishDao;
import com.evvirio.elcms.life.model.Dish;

import org.springframework.stereotype.Repository;

/**
 * 菜品管理Dao
 * @ClassName:DishDaoHibernate.java
 */
@Repository
public class DishDaoHibernate extends GenericDaoHibernate<Dish,Long> implements IDishDao {

	
	public DishDaoHibernate() {
		super(Dish.class);
	}
}
