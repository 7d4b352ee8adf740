package com.evvirio.elcms.charge.service;

import com.evvirio.elcms.charge.model.AnnualFees;
import com.evvirio.elcms.charge.model.AnnualFeesRefund;
import com.evvirio.elcms.charge.model.Payer;
import com.evvirio.elcms.charge.model.PayerandDate;
import com.evvirio.elcms.charge.model.view.AnnualfeeApportionView;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.privilege.model.User;

import java.util.Date;
import java.util.List;

/**
 * 管理年度费的缴纳服务接口
 */
public interface IAnnualFeesService extends IGenericManager<AnnualFees, Long> {

	/**
	 * 完成年度费入账处理
	 * 
	 * @param annualFees
	 *            : 年度费缴费信息
	 */
	AnnualFees payment(AnnualFees annualFees);

	/**
	 * 完成年度费到账确认处理
	 * 
	 * @param annualFees
	 *            : 年度费缴费信息
	 * @param loginUser
	 *            : 登录用户信息
	 * @param accountConfirmStatus
	 *            : 到账确认状态
	 */
	AnnualFees accountConfirm(AnnualFees annualFees, User loginUser,
			Integer accountConfirmStatus);

	/**
	 * 完成年度费开发票处理、保存
	 * 
	 * @param invoiceAmount
	 *            : 开票金额
	 * @param invoiceDate
	 *            : 开票时间
	 * @param annualFees
	 *            : 年度费缴费信息
	 * @param loginUser
	 *            ：登录用户信息
	 */
	AnnualFees invoice(AnnualFees annualFees, Double invoiceAmount,
			Date invoiceDate, Integer invoiceType, User loginUser);

	/**
	 * 查询年度费未收费及已经收费单order by chargeStatus asc
	 * @param condition
	 * @return
	 */
	List<AnnualFees> queryOrderByChargeStatus(AnnualFees condition);
	/**
	 * 按收费状态等条件查询年度费
	 * @param condition
	 * @return
	 */
	List<AnnualFees>  queryByChargeStatus(AnnualFees condition,String chargeDate,Long buildingBaseInfoId,Long projectManagementId,Long MemberShipContract);

	/**
	 * 对联动成功的业主进行录入年度缴费部分信息
	 * @param payer：付款人信息
	 * @param chargeDate:缴费时间
	 * @return 填充完成的信息
	 */
	PayerandDate addQuery(Payer payer, String chargeDate);
	
	/**
	 * 根据条件（业主、缴费时间段），查询交年度费的信息
	 * @param Member 业主
	 * @param startTime 查询开始的时间
	 * @param endTime 查询结束的时间
	 * @return 查询到的年度费信息
	 */
	List<AnnualFees> queryByMemerAndTimes(Long Member,Date startTime, Date endTime);

	/**
	 * 物业部退款分摊、备案
	 * @param annualFees
	 * @param conditions
	 * @return
	 */
	List<AnnualfeeApportionView> queryByApportion(AnnualFees annualFees,
			AnnualFeesRefund conditions);

	/**
	 * Returns the same view type as queryByApportion, but it is driven by a generic search
	 * condition instead of example entities.
	 */
	List<AnnualfeeApportionView> searchByApportion(SearchCondition searchCondition);
}
