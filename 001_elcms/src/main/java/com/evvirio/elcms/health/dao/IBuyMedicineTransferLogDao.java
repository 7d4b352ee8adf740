package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.BuyMedicineTransferLog;

/**
 * 
 * <b>类描述: 购药交接班DAO接口 </b> <p>
 */

public interface IBuyMedicineTransferLogDao extends IGenericDao<BuyMedicineTransferLog, Long> {

	/**
	 * 创建交接班
	 */
	BuyMedicineTransferLog createTransferLog();
	/**
	 * 接单
	 * @param srcTransferLog
	 * @param remark
	 */
	BuyMedicineTransferLog updateFlowStatusDown(BuyMedicineTransferLog srcTransferLog, String remark);
	/**
	 * 干事同意预约
	 * @param srcTransferLog
	 * @param status
	 * @param remark
	 */
	BuyMedicineTransferLog updateFlowStatusUp(BuyMedicineTransferLog srcTransferLog, String status,String remark);

  
}
