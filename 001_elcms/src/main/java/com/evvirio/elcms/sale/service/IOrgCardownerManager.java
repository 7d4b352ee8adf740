package com.evvirio.elcms.sale.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.sale.model.OrgCardowner;

/** 
 * @describe IOrgCardownerManager 会籍机构Service接口
 */
public interface IOrgCardownerManager extends IGenericManager<OrgCardowner, Long> {

}
