/*
 * Data access for FamilyCommunication entities, keyed by Long, through IGenericDao alone.
 */
package com.evvirio.elcms.life.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.life.model.FamilyCommunication;

public interface IFamilyCommunicationDao extends IGenericDao<FamilyCommunication, Long> {

 }
