/*
 * Service-layer manager for buy-medicine flow definitions, built on the generic manager. Its one
 * extra operation flips an entry's sealed flag and saves the entry.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.health.dao.IBuyMedicineFlowDefineDao;
import com.evvirio.elcms.health.model.BuyMedicineFlowDefine;
import com.evvirio.elcms.health.service.IBuyMedicineFlowDefineManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BuyMedicineFlowDefineManagerImpl extends
		GenericManagerImpl<BuyMedicineFlowDefine, Long> implements
		IBuyMedicineFlowDefineManager {
	IBuyMedicineFlowDefineDao flowdefinedao;
@Autowired
public void setDao(IBuyMedicineFlowDefineDao dao) {
	this.dao= dao;
	this.flowdefinedao=dao;
}

/**
 * An entry whose sealed flag is true is unsealed. Any other entry is sealed. Either way the entry
 * is saved and the saved entity is returned.
 */
public BuyMedicineFlowDefine seal(Long pkBuyMedicineFlowdeFine) {
	BuyMedicineFlowDefine flowDefine = get(pkBuyMedicineFlowdeFine);
	if (flowDefine.getSealed().equals(true))
		{flowDefine.setSealed(false);
		return	dao.save(flowDefine);
		}
	else{
		flowDefine.setSealed(true);
	return(BuyMedicineFlowDefine) dao.save(flowDefine);
	}
}
}
