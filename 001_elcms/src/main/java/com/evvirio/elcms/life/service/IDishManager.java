package com.evvirio.elcms.life.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.life.model.Dish;

/**
 * 菜肴Manager 接口
 */
public interface IDishManager extends IGenericManager<Dish, Long>{
}
