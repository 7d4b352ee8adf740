/*
 * Generic data access for MedicalInsurance entities keyed by Long, with no additions.
 */
package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.MedicalInsurance;

public interface IMedicalInsuranceDao extends IGenericDao<MedicalInsurance, Long> {

}
