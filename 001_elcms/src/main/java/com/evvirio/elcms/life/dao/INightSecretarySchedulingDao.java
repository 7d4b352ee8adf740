/*
 * Data access for NightSecretaryScheduling entities keyed by Long, plus a lookup by date.
 */
package com.evvirio.elcms.life.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.life.model.NightSecretaryScheduling;

import java.util.Date;
import java.util.List;

public interface INightSecretarySchedulingDao extends IGenericDao<NightSecretaryScheduling, Long>{
	
    /**
     * Returns a list, so one date can match several scheduling entries.
     */
    List<NightSecretaryScheduling> getNightSecretarySchedulingByDate(Date date);
}
