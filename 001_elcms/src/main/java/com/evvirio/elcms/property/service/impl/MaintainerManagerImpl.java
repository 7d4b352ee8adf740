/*
 * Maintainer service built on the generic manager; its only own code injects the maintainer DAO
 * into the inherited dao field the generic operations use.
 */
package com.evvirio.elcms.property.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.property.dao.IMaintainerDao;
import com.evvirio.elcms.property.model.Maintainer;
import com.evvirio.elcms.property.service.IMaintainerManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 维修商
 *
 */
@Service
public class MaintainerManagerImpl extends GenericManagerImpl<Maintainer ,Long> implements IMaintainerManager{

	 @Autowired  
	    public void setDao(IMaintainerDao dao) {  
	        this.dao = dao;  
	    } 
}
