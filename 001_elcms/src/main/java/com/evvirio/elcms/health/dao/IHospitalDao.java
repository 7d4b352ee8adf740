package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.Hospital;

/**
 * 
 * <b>类描述: 医院DAO接口 </b> <p>
 */

public interface IHospitalDao extends IGenericDao<Hospital, Long> {

	
}
