package com.evvirio.elcms.charge.service;

import com.evvirio.elcms.charge.model.MemberShipContractInvoiceDetail;
import com.evvirio.elcms.core.service.IGenericManager;

/**
 * 开票记录服务接口
 */
public interface IMemberShipContractInvoiceDetailService extends
    IGenericManager<MemberShipContractInvoiceDetail, Long> {
  /**
   * 保存开票明细
   * @param invoiceitem @return
   */
  MemberShipContractInvoiceDetail saveInFees(MemberShipContractInvoiceDetail invoiceitem);

  /** 删除开票明细记录 @param id */
  void delete(Long id);
}
