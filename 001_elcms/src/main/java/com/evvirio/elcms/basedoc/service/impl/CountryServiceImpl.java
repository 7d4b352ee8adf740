/*
 * Spring service for Country that adds nothing to GenericManagerImpl; its only code is the
 * autowired setter that places the ICountryDao into the inherited dao field.
 */
package com.evvirio.elcms.basedoc.service.impl;

import com.evvirio.elcms.basedoc.dao.ICountryDao;
import com.evvirio.elcms.basedoc.model.Country;
import com.evvirio.elcms.basedoc.service.ICountryService;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CountryServiceImpl extends GenericManagerImpl<Country, Long>
		implements ICountryService {
	
	@Autowired
	public void setDao(ICountryDao dao){
		this.dao=dao;
	}

}
