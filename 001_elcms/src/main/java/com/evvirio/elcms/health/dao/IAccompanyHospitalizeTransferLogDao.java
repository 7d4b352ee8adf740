/*
 * Generic data access for AccompanyHospitalizeTransferLog entities keyed by Long, plus one
 * creation method and two flow-status updates. Both updates take the existing log and a remark,
 * but only updateFlowStatusUp also takes a status string from the caller; each returns a transfer
 * log.
 */
package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.AccompanyHospitalizeTransferLog;

public interface IAccompanyHospitalizeTransferLogDao extends IGenericDao<AccompanyHospitalizeTransferLog, Long> {

	/**
	 * 创建交接班
	 */
	AccompanyHospitalizeTransferLog createTransferLog();
	/**
	 * 接单
	 * @param srcTransferLog
	 * @param remark
	 */
	AccompanyHospitalizeTransferLog updateFlowStatusDown(AccompanyHospitalizeTransferLog srcTransferLog, String remark);
	/**
	 * 干事同意预约
	 * @param srcTransferLog
	 * @param status
	 * @param remark
	 */
	AccompanyHospitalizeTransferLog updateFlowStatusUp(AccompanyHospitalizeTransferLog srcTransferLog, String status,String remark);

  
}
