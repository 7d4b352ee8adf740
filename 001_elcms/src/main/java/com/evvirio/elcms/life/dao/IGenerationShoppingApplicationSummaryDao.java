/*
 * Data access for GenerationShoppingApplicationSummary entities keyed by Long, with two extra
 * operations: one builds a summary from no input, and the other takes a summary entity and returns
 * one.
 */
package com.evvirio.elcms.life.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.life.model.GenerationShoppingApplicationSummary;

public interface IGenerationShoppingApplicationSummaryDao extends IGenericDao<GenerationShoppingApplicationSummary, Long>{
	
	//生成汇总单
	public GenerationShoppingApplicationSummary createSummary();
	
	//为汇总单安排人员
	public GenerationShoppingApplicationSummary secretaireArrange(GenerationShoppingApplicationSummary entity);
}
