/*
 * Service for MarketingControl records keyed by Long; that type lives in the model view package.
 */
package com.evvirio.elcms.sale.service;

import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.sale.model.view.MarketingControl;

/** 
 * @describe IMarketingControlManager 营销控制参数Service接口
 */
public interface IMarketingControlManager extends IGenericManager<MarketingControl, Long> {

	/**
	 * Takes a Room and returns a single MarketingControl object rather than a list.
	 */
	MarketingControl getMarketingControl(Room room);


}
