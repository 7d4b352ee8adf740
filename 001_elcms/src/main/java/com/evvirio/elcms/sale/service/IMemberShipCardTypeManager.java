package com.evvirio.elcms.sale.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.sale.model.MemberShipCardType;

/** 
 * @describe IMemberShipCardTypeManager 会籍卡类型Service接口 
*/
public interface IMemberShipCardTypeManager extends IGenericManager<MemberShipCardType, Long> {

}
