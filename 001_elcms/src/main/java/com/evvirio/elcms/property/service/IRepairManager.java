package com.evvirio.elcms.property.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.property.model.Maintainer;
import com.evvirio.elcms.property.model.Repair;
import com.evvirio.elcms.property.model.RepairDetail;

import java.util.Date;
import java.util.List;

/**
 * Manager for Repair; most steps take a Date so the matching RepairDetail log time can be stored
 * with the change.
 */
public interface IRepairManager extends IGenericManager<Repair, Long> {

	/**
	 * 确认保修
	 * @param repair
	 */
	public Repair confirm(Repair repair);
	
	/**
	 * 确认完工
	 * @param repair
	 */
	public Repair confirmend(Repair repair,Date end,Date start);
	
	/**
	 * 跟据预约日期查询日志
	 * @param _repair
	 * @param time
	 */
	public List<Repair> queryByTime(Repair _repair,Date time);
	
	/**
	 * 添加维修安排
	 * @param repair
	 */
	public Repair addDispatch(Repair repair, Maintainer maintainer, Date dispatch_date);
	
	/**
	 * 请款
	 * @param repair
	 */
	public Repair savecheckout(Repair repair,Long id,Date date);
	
	
	/**
	 * 相关联保存报修日志时间
	 * @param repair
	 */
	public Repair saveRepair(Repair repair,Date date);
	
	/**
	 * Rejects the repair and returns it.
	 */
	public Repair notPass(Repair repair);
	
	/**
	 * 获取指定操作类型的时间
	 * @param repair
	 * @param operateType
	 */
	public Date getDate(Repair repair,RepairDetail.OperateType operateType);
}
