/*
 * Extends IGenericManager typed by AccompanyHospitalizeTransferLog and Long. It builds a log from
 * an AccompanyHospitalizeSummary and moves a flow status down or up between flow ids.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.AccompanyHospitalizeSummary;
import com.evvirio.elcms.health.model.AccompanyHospitalizeTransferLog;

public interface IAccompanyHospitalizeTransferLogManager  extends IGenericManager<AccompanyHospitalizeTransferLog, Long>  {
	
	AccompanyHospitalizeTransferLog createTransferLog(AccompanyHospitalizeSummary ahs);
	
	/**
	 * The down move takes the summary id first, while the up move takes a log id plus a remark;
	 * the two orders differ, so callers must match each signature.
	 */
	AccompanyHospitalizeTransferLog updateFlowStatusDown(Long ahsId,String toFlowStatus, Long nextFlowId, Long flowId );
	
	AccompanyHospitalizeTransferLog updateFlowStatusUp(Long nextFlowId, Long flowId, Long logId, String flowStatus, String remark );

}
