package com.evvirio.elcms.charge.model.view;

import com.evvirio.elcms.charge.model.AnnualFees;
import com.evvirio.elcms.charge.model.AnnualFeesRefund;

/**
 * 退款和缴费信息展示
 */

public class AnnualfeeApportionView {

    /**
     * 缴费信息
     */
    private AnnualFees annualFees;
    /**
     * 退款信息
     */
    private AnnualFeesRefund annualFeesRefund;
    /**
     * @return the annualFees
     */
    public AnnualFees getAnnualFees() {
        // One view pairs a payment record with its refund record; either side is null until it is
        // set.
        return annualFees;
    }
    /**
     * @param annualFees the annualFees to set
     */
    public void setAnnualFees(AnnualFees annualFees) {
        this.annualFees = annualFees;
    }
    /**
     * @return the annualFeesRefund
     */
    public AnnualFeesRefund getAnnualFeesRefund() {
        return annualFeesRefund;
    }
    /**
     * @param annualFeesRefund the annualFeesRefund to set
     */
    public void setAnnualFeesRefund(AnnualFeesRefund annualFeesRefund) {
        // The refund is held independently of annualFees, so nothing here checks that the two
        // belong together.
        this.annualFeesRefund = annualFeesRefund;
    }

    
}
