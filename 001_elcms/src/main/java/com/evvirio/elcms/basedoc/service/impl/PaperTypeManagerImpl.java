/*
 * Spring service for PaperType that adds nothing to GenericManagerImpl; its only code is the
 * autowired setter that places the IPaperTypeDao into the inherited dao field.
 */
package com.evvirio.elcms.basedoc.service.impl;

import com.evvirio.elcms.basedoc.dao.IPaperTypeDao;
import com.evvirio.elcms.basedoc.model.PaperType;
import com.evvirio.elcms.basedoc.service.IPaperTypeManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PaperTypeManagerImpl extends GenericManagerImpl<PaperType, Long> implements
		IPaperTypeManager {
	
	@Autowired	
	public void setPaperTypeDao(IPaperTypeDao dao){
		this.dao=dao;
	}

}
