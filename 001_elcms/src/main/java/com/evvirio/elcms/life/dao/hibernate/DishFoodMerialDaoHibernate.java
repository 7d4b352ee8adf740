/*
 * Hibernate repository for DishFoodMaterial entities, registered under the IDishFoodMaterialDao
 * interface; all operations come from the generic base class bound through the constructor.
 */
package com.evvirio.elcms.life.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.life.dao.IDishFoodMaterialDao;
import com.evvirio.elcms.life.model.DishFoodMaterial;

import org.springframework.stereotype.Repository;

/**
 * 菜品配料
 * @ClassName:DishFoodMerialDaoHibernate.java
 */
@Repository
public class DishFoodMerialDaoHibernate extends GenericDaoHibernate<DishFoodMaterial,Long> implements IDishFoodMaterialDao {

	public DishFoodMerialDaoHibernate() {
		super(DishFoodMaterial.class);
	}

}
