/*
 * Data access for NightSecretarySign entities keyed by Long, plus a lookup by date.
 */
package com.evvirio.elcms.life.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.life.model.NightSecretarySign;

import java.util.Date;
import java.util.List;

public interface INightSecretarySignDao extends IGenericDao<NightSecretarySign, Long>{
	
	/**
	 * Returns a list, so one date can match several sign entries.
	 */
	List<NightSecretarySign> getNightSecretarySignByDate(Date date);
	
}
