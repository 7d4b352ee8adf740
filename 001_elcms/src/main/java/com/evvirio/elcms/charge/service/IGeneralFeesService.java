package com.evvirio.elcms.charge.service;

import com.evvirio.elcms.charge.model.GeneralFees;
import com.evvirio.elcms.charge.model.GeneralFeesTemp;
import com.evvirio.elcms.charge.model.view.GeneralFeesImport;
import com.evvirio.elcms.core.service.IGenericManager;

import java.util.Date;
import java.util.List;

/**
 * 多经费用记录服务接口
 */
public interface IGeneralFeesService extends IGenericManager<GeneralFees, Long> {

	/**
	 * 按目录(电费,水费...)统计费用记录
	 * 
	 * @param generalFees
	 * @return
	 */
	List<GeneralFees> queryCatalogFees(GeneralFees generalFees);

	/**
	 * 导入多经费用数据入临时库
	 * 
	 * @param generalFeesItems
	 * @param userId
	 * @return
	 */
	List<GeneralFeesTemp> importData(List<GeneralFeesImport> generalFeesItems, Long userId);

	/**
	 * 根据业主个人信息ID获取对应的费用记录
	 * 
	 * @param customer
	 * @return
	 */
	List<GeneralFees> queryByPkPersonalInfo(Long customer);

	/**
	 * 根据业主id获取指定时间段内的费用记录
	 * 
	 * @return
	 */
	List<GeneralFees> queryByPkMember(Long memberId, Date currentStartTime, Date currentEndTime);
}
