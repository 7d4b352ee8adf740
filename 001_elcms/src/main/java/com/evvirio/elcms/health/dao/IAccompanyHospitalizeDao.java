package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.AccompanyHospitalize;

/**
 * 
 * <b>类描述: 陪护住院DAO层 </b> <p>
 */

public interface IAccompanyHospitalizeDao extends IGenericDao<AccompanyHospitalize, Long> {

}
