package com.evvirio.elcms.life.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.life.model.NightInspectionDefine;

/**
 *  夜间巡视定义Manager 接口
 */
public interface INightInspectionDefineManager extends IGenericManager<NightInspectionDefine, Long>{
}
