package com.evvirio.elcms.life.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.life.model.GenerationShoppingApplication;
import com.evvirio.elcms.life.model.GenerationShoppingList;
import com.evvirio.elcms.life.model.view.GenerationShoppingApplicationCond;

import java.util.List;

/**
 * 代购清单Manager 接口
 */
public interface IGenerationShoppingListManager extends IGenericManager<GenerationShoppingList, Long>{
	
	/**
	 * 条件查询
	 * @param generationShoppingApplicationCond
	 * @return List<GenerationShoppingList>
	 */
	public List<GenerationShoppingList> queryshopping(GenerationShoppingApplicationCond generationShoppingApplicationCond);
	
	/**
	 * 保存代购申请，需要指定代购申请的员工
	 * @param shopping
	 * @param generationShoppingApplicationCond 
	 * @return GenerationShoppingApplication
	 */
	public GenerationShoppingApplication saveshopping(String shopping,
			GenerationShoppingApplicationCond generationShoppingApplicationCond);
}
