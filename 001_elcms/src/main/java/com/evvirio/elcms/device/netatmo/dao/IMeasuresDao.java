/*
 * DAO for measure records: generic persistence plus a query pairing each activity room with its
 * module's newest reading.
 */
package com.evvirio.elcms.device.netatmo.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.device.netatmo.model.Measures;
import com.evvirio.elcms.device.netatmo.model.view.MeasuresCond;

import java.util.List;

public interface IMeasuresDao extends IGenericDao<Measures, Long>{

	public List<MeasuresCond> queryActivityRoom();
}
