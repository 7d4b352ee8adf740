package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.BuyMedicineApplication;

/**
 * 
 * <b>类描述: 购药申请DAO接口 </b> <p>
 */

public interface IBuyMedicineApplicationDao extends IGenericDao<BuyMedicineApplication, Long> {

	
}
