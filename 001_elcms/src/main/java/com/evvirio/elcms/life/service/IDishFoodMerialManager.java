package com.evvirio.elcms.life.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.life.model.DishFoodMaterial;

/**
 * 菜肴材料关系Manager 接口
 */
public interface IDishFoodMerialManager extends IGenericManager<DishFoodMaterial, Long>{
}
