/*
 * Carries one month's membership-contract fee figures: a receivable count plus receivable, actual,
 * account, invoice and refund sums, each with a plain getter and setter. All fields are
 * primitives, so a new instance reads as month 0 with every figure zero until set.
 */
package com.evvirio.elcms.report.vo;

public class MembershipContractFeesSummary {

    /**
     * Any int is accepted here; no month range is checked.
     */
    private int month;
    private int receivableNumber;
    private double receivableSum;
    private double realSum;

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getReceivableNumber() {
        return receivableNumber;
    }

    public void setReceivableNumber(int receivableNumber) {
        this.receivableNumber = receivableNumber;
    }

    public double getRealSum() {
        return realSum;
    }

    public void setRealSum(double realSum) {
        this.realSum = realSum;
    }

    public double getAccountSum() {
        return accountSum;
    }

    public void setAccountSum(double accountSum) {
        this.accountSum = accountSum;
    }

    public double getInvoiceSum() {
        return invoiceSum;
    }

    public void setInvoiceSum(double invoiceSum) {
        this.invoiceSum = invoiceSum;
    }

    public double getRefundSum() {
        return refundSum;
    }

    public void setRefundSum(double refundSum) {
        this.refundSum = refundSum;
    }

    /**
     * These fields are declared below the accessors that use them; field placement in the class
     * body has no effect on access.
     */
    private double accountSum;
    private double invoiceSum;
    private double refundSum;

    public double getReceivableSum() {
        return receivableSum;
    }

    public void setReceivableSum(double receivableSum) {
        this.receivableSum = receivableSum;
    }

}
