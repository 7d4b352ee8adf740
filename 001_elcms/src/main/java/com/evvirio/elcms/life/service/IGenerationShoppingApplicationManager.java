package com.evvirio.elcms.life.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.life.model.GenerationShoppingApplication;
import com.evvirio.elcms.life.model.GenerationShoppingList;
import com.evvirio.elcms.life.model.view.GenerationShoppingApplicationCond;

import java.util.List;
import java.util.Set;

/**
 * 代购申请Manager 接口
 */
public interface IGenerationShoppingApplicationManager extends IGenericManager<GenerationShoppingApplication, Long>{
	
	/**
	 * 提交审批
	 * @param generationShoppingApplication 代购申请
	 */
	public void submit(GenerationShoppingApplication generationShoppingApplication);
	
	/**
	 * 条件查询
	 * @param generationShoppingApplication 
	 * @return List<GenerationShoppingList>
	 */
	public List<GenerationShoppingList> queryshopping(GenerationShoppingApplication generationShoppingApplication);
	
	/**
	 * 保存代购申请，需要指定代购申请的员工
	 * @param shopping 代购
	 * @param memberIds 员工编号
	 * @return GenerationShoppingApplication
	 */
	public GenerationShoppingApplication saveshopping(GenerationShoppingList shopping, Long memberIds);
	/**
	 * 保存代购申请
	 * @param generationShoppingApplicationId 代购申请id
	 * @return Set<GenerationShoppingList>
	 */
	public Set<GenerationShoppingList> saveshoppinglists( Long generationShoppingApplicationId);
	/**
	 * 保存代购申请
	 * @param cond
	 * @return GenerationShoppingApplication
	 */
	public GenerationShoppingApplication saveapplication(GenerationShoppingApplicationCond cond);
	
	/**
	 * 撤回申请
	 * @param cond 代购申请
	 */
	public void closed(GenerationShoppingApplication cond);
	

	/**
	 * 批量提交
	 * @param ids 长者ID组
	 */
	public void batchSubmit(Long[] ids);

	/**
	 * Takes an application id and returns the application, in the same way saveshoppinglists takes
	 * an id.
	 */
	public GenerationShoppingApplication cancelCheck(Long generationShoppingApplicationId);

	
}
