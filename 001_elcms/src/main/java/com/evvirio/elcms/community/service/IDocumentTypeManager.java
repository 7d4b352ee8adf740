package com.evvirio.elcms.community.service;

import com.evvirio.elcms.community.model.DocumentType;
import com.evvirio.elcms.core.service.IGenericManager;

/**
* @description:文档类别@
*/

public interface IDocumentTypeManager  extends IGenericManager<DocumentType,Long>{

}
