/*
 * Extends IGenericManager typed by ProprietaryAccompanyHospitalize and Long, declaring no
 * operations of its own.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.ProprietaryAccompanyHospitalize;

public interface IProprietaryAccompanyHospitalizeManager
    extends IGenericManager<ProprietaryAccompanyHospitalize, Long>
{

}
