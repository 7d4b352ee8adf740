package com.evvirio.elcms.community.service;

import com.evvirio.elcms.community.model.DisplayScreen;
import com.evvirio.elcms.core.service.IGenericManager;

/**
* @description:展示屏幕@
*/

public interface IDisplayScreenManager extends IGenericManager<DisplayScreen,Long>{

}
