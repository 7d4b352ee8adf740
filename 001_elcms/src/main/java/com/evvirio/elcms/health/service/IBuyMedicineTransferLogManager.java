/*
 * Extends IGenericManager typed by BuyMedicineTransferLog and Long. It builds a log from a
 * BuyMedicineApplicationSummary and moves a flow status down or up.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.BuyMedicineApplicationSummary;
import com.evvirio.elcms.health.model.BuyMedicineTransferLog;

public interface IBuyMedicineTransferLogManager  extends IGenericManager<BuyMedicineTransferLog, Long>  {

	BuyMedicineTransferLog createTransferLog(BuyMedicineApplicationSummary bas);
	
	BuyMedicineTransferLog updateFlowStatusDown(Long bausId,String toFlowStatus, Long nextFlowId, Long flowId );
	
	/**
	 * Unlike the down move, the up move names a log id and a remark instead of a summary id.
	 */
	BuyMedicineTransferLog updateFlowStatusUp(Long nextFlowId, Long flowId, Long logId, String flowStatus, String remark );

}
