package com.evvirio.elcms.community.service;

import com.evvirio.elcms.community.model.DocumentManagement;
import com.evvirio.elcms.core.service.IGenericManager;

/**
* @description:文件管理杂项@
*/

public interface IDocumentManagementManager extends IGenericManager<DocumentManagement,Long> {

}
