package com.evvirio.elcms.charge.service;

import com.evvirio.elcms.charge.model.MemberShipContractFees;
import com.evvirio.elcms.charge.model.MemberShipContractFeesDetail;
import com.evvirio.elcms.core.service.IGenericManager;

/**
 * 缴费单明细服务接口
 */
public interface IMemberShipContractFeesDetailService extends
    IGenericManager<MemberShipContractFeesDetail, Long> {

  /**
   * 保存费用单明细
   * @see #saveInFees(MemberShipContractFeesDetail, MemberShipContractFees, Integer, Integer, com.evvirio.elcms.charge.model.MemberShipContractFeesDetail.ChargeStatus)
   * @param feesitem  @return
   */
  MemberShipContractFeesDetail saveFeesDetail(MemberShipContractFeesDetail feesitem);

  /**
   * 保存合同缴费明细
   * @param feesitem
   * @param fees
   * @param payRoundNoValue当前偿还轮次顺序号
   * @param month当前应还本月显示月份值
   * @param chargeStatus收费状态
   * @return
   */
  MemberShipContractFeesDetail saveInFees(MemberShipContractFeesDetail feesitem,
      MemberShipContractFees fees, Integer payRoundNoValue, Integer month,
      MemberShipContractFeesDetail.ChargeStatus chargeStatus);

  /**
   * 删除费用单明细
   * @param id
   */
  void delete(Long id);

  /**
   * 偿还费用明细是否已经还清
   * @param feesDetail 偿还费用项
   * @return true or false
   */
  boolean isFullPayUp(MemberShipContractFeesDetail feesDetail);
}
