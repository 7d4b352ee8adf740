/*
 * Hibernate repository for GenerationShoppingList entities; it declares no queries of its own and
 * relies on the generic base class that the constructor binds to this entity type.
 */
package com.evvirio.elcms.life.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.life.dao.IGenerationShoppingListDao;
import com.evvirio.elcms.life.model.GenerationShoppingList;

import org.springframework.stereotype.Repository;

/**
 * 代为外采清单dao层
 * @ClassName:GenerationShoppingListDaoHibernate.java
 */
@Repository
public class GenerationShoppingListDaoHibernate extends GenericDaoHibernate<GenerationShoppingList,Long> implements IGenerationShoppingListDao {

public GenerationShoppingListDaoHibernate() {
	super(GenerationShoppingList.class);
}
}
