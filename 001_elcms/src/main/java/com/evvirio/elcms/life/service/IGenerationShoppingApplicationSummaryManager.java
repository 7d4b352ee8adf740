package com.evvirio.elcms.life.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.life.model.GenerationShoppingApplicationSummary;

/**
 * 代购汇总申请Manager 接口
 */
public interface IGenerationShoppingApplicationSummaryManager extends IGenericManager<GenerationShoppingApplicationSummary, Long>{
	
	/**
	 * 生成代购汇总申请
	 * @param applicationSummary 代购汇总
	 * @param ids
	 * @return GenerationShoppingApplicationSummary
	 */
	public GenerationShoppingApplicationSummary createSummary( GenerationShoppingApplicationSummary applicationSummary, Long[] ids);
	
	/**
	 * 排班指定
	 * @param applicationSummary 代购汇总
	 */
	public GenerationShoppingApplicationSummary secretaireArrange(GenerationShoppingApplicationSummary applicationSummary);
}
