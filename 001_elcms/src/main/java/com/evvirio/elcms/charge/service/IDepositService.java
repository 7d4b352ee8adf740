package com.evvirio.elcms.charge.service;

import com.evvirio.elcms.charge.model.Deposit;
import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.report.vo.DepositSummary;
import com.evvirio.elcms.sale.model.MembershipContract;

import java.util.List;

/**
 * 保证金服务接口
 */
public interface IDepositService extends IGenericManager<Deposit, Long> {

	/**
	 * 保存业主保证金的退款或转让,并完成回款记录
	 * 
	 * @param deposit
	 */
	void saveAction(Deposit deposit);

	/**
	 * 保证金信息汇总
	 * 
	 * @param condition
	 *            ：页面汇总条件
	 * @return 汇总后的保证金信息
	 */
	List<DepositSummary> summary(String condition);

	/**
	 * 获取业主签约合同对应的保证金信息
	 * 
	 * @param membershipContract
	 * @return Deposit
	 */
	Deposit queryByPkContract(MembershipContract membershipContract);

	/**
	 * 完成业主保证金到房屋维修金的转换
	 * 
	 * @param beRepairFund
	 * @param loginUser
	 * @param depositId
	 * @return
	 */
	Deposit cardFeeTransferred(Double beRepairFund, User loginUser, Long depositId);

	/**
	 * 推送任务通知
	 * 
	 * @param deposit
	 */
	void taskPush(Deposit deposit);

	/**
	 * 根据条件获取集合
	 * 
	 * @param entity
	 * @return
	 */
	List<Deposit> queryApporva(Deposit entity);
}
