/*
 * Service for SosDispose records that adds saving under a given Sos and listing one Sos's
 * dispositions.
 */
package com.evvirio.elcms.ward.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.ward.model.SosDispose;

import java.util.List;

public interface ISosDisposeManager extends IGenericManager<SosDispose, Long> {
	public SosDispose save(SosDispose sosDispose, Long pkSos);
	public List<SosDispose> queryByPkSos(Long pkSos);
}
