/*
 * Service contract for Measures keyed by Long: the generic manager operations plus a listing of
 * activity-room conditions.
 */
package com.evvirio.elcms.device.netatmo.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.device.netatmo.model.Measures;
import com.evvirio.elcms.device.netatmo.model.view.MeasuresCond;

import java.util.List;

public interface IMeasuresManager extends IGenericManager<Measures,Long>{

    List<MeasuresCond> queryActivityRoom();
}
