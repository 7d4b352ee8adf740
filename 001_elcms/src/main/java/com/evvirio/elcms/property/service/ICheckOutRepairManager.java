/*
 * Extends the generic CheckOutRepair manager with workflow steps. Each step takes either a repair
 * object or ids, and most return a CheckOutRepair. It also adds a report query that returns
 * CheckOutRepairTrack rows.
 */
package com.evvirio.elcms.property.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.property.model.CheckOutRepair;
import com.evvirio.elcms.report.vo.CheckInTrack;
import com.evvirio.elcms.report.vo.CheckOutRepairTrack;

import java.util.Date;
import java.util.List;

public interface ICheckOutRepairManager extends
		IGenericManager<CheckOutRepair, Long> {

	/**
	 * 结算公共维修
	 * @param repair
	 */
	public void saveRepair(CheckOutRepair repair);
	
	public void saveConfirmPush(CheckOutRepair repair);
	
	public CheckOutRepair confim(CheckOutRepair repair);
	
	/**
	 * 维修提交
	 * @param repairId
	 */
	public CheckOutRepair commit(Long repairId);
	
	/**
	 * Takes the repair id and a separate detail id, and returns a CheckOutRepair rather than the
	 * detail.
	 */
	public CheckOutRepair deleteRepair(Long repairId,Long detailId);
	
	/**
	 * 离店维修项跟踪
	 * @param roomNo
	 * @param repairStatus
	 * @param startDate
	 * @param endDate
	 * @param creator
	 */
	public List<CheckOutRepairTrack> checkOutRepairTrack(String roomNo,CheckInTrack.ProcessStatus repairStatus,Date startDate,Date endDate,String creator);
}
