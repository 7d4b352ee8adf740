package com.evvirio.elcms.life.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.life.model.DishClassify;

/**
 * 菜肴分类Manager 接口
 */
public interface IDishClassifyManager extends IGenericManager<DishClassify, Long>{
}
