package com.evvirio.elcms.community.service;

import com.evvirio.elcms.community.model.Expendables;
import com.evvirio.elcms.core.service.IGenericManager;

/**
* @description:易耗品@
*/

public interface IExpendablesManager  extends IGenericManager<Expendables,Long> {

}
