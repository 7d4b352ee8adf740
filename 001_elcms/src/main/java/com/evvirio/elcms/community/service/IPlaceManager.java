package com.evvirio.elcms.community.service;

import com.evvirio.elcms.community.model.Place;
import com.evvirio.elcms.core.service.IGenericManager;

/**
* @description:场地项目@
*/

public interface IPlaceManager  extends IGenericManager<Place,Long>{

}
