/*
 * Hibernate repository for GenerationShoppingApplication entities; the constructor hands the
 * entity class to the generic base, which supplies every persistence operation this class exposes
 * through IGenerationShoppingApplicationDao.
 */
package com.evvirio.elcms.life.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.life.dao.IGenerationShoppingApplicationDao;
import com.evvirio.elcms.life.model.GenerationShoppingApplication;

import org.springframework.stereotype.Repository;

/**
 * 代为外采申请单dao层
 * @ClassName:GenerationShoppingApplicationDaoHibernate.java
 */
@Repository
public class GenerationShoppingApplicationDaoHibernate extends GenericDaoHibernate<GenerationShoppingApplication,Long> implements IGenerationShoppingApplicationDao {

	public GenerationShoppingApplicationDaoHibernate() {
		super(GenerationShoppingApplication.class);
	}

}
