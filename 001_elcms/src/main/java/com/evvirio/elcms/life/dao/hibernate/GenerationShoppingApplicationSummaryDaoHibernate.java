/*
 * Hibernate repository for GenerationShoppingApplicationSummary entities, bound through its
 * constructor to the generic base that supplies the persistence operations; it also implements the
 * two summary methods that IGenerationShoppingApplicationSummaryDao declares, and neither of them
 * touches the session.
 */
package com.evvirio.elcms.life.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.life.dao.IGenerationShoppingApplicationSummaryDao;
import com.evvirio.elcms.life.model.GenerationShoppingApplicationSummary;

import org.springframework.stereotype.Repository;

/**
 * 生成采购申请单按日汇总dao层
 * @ClassName:GenerationShoppingApplicationSummaryDaoHibernate.java
 */

@Repository
public class GenerationShoppingApplicationSummaryDaoHibernate extends GenericDaoHibernate<GenerationShoppingApplicationSummary,Long> implements IGenerationShoppingApplicationSummaryDao {

public GenerationShoppingApplicationSummaryDaoHibernate() {
	super(GenerationShoppingApplicationSummary.class);
}

@Override
public GenerationShoppingApplicationSummary createSummary() {
	return null;
}

@Override
public GenerationShoppingApplicationSummary secretaireArrange(
		GenerationShoppingApplicationSummary cond) {
	return cond;
}

}
