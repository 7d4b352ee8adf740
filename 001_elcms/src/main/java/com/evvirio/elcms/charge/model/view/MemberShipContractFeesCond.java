/*
 * Query condition for contract fee records. It inherits every MemberShipContractFees field and
 * adds two lists, fee detail items and invoice detail items, so both can travel with the fee
 * record in one object.
 */
package com.evvirio.elcms.charge.model.view;

import com.evvirio.elcms.charge.model.MemberShipContractFees;
import com.evvirio.elcms.charge.model.MemberShipContractFeesDetail;
import com.evvirio.elcms.charge.model.MemberShipContractInvoiceDetail;
import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;

import java.util.List;

/**
 * 业主缴费查询实体
 */
public class MemberShipContractFeesCond extends MemberShipContractFees implements
    IFetchPropertiesCondition {

  /**
   * Fixed so serialized forms stay compatible for as long as this value is unchanged.
   */
  private static final long serialVersionUID = 5609464685408151658L;

  /* 费用明细 */
  private List<MemberShipContractFeesDetail> feesitems;

  /** @return the feesitems */
  public List<MemberShipContractFeesDetail> getFeesitems() {
    return feesitems;
  }

  /** @param feesitems the feesitems to set */
  public void setFeesitems(List<MemberShipContractFeesDetail> feesitems) {
    this.feesitems = feesitems;
  }

  /*
   * 发票明细
   */
  private List<MemberShipContractInvoiceDetail> invoiceitems;

  /** @return the invoiceitems */
  public List<MemberShipContractInvoiceDetail> getInvoiceitems() {
    return invoiceitems;
  }

  /** @param invoiceitems the invoiceitems to set */
  public void setInvoiceitems(List<MemberShipContractInvoiceDetail> invoiceitems) {
    this.invoiceitems = invoiceitems;
  }

  @Override
  public String getFetchProperties() {
    // Returns null regardless of setFetchProperties, which ignores its argument, so no eager-fetch
    // properties are ever named.
    return null;
  }

  @Override
  public void setFetchProperties(String eagerFetchProperties) {

  }

}
