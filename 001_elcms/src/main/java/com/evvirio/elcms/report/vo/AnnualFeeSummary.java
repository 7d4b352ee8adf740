/*
 * Holds one month's annual-fee totals: the number of charges due, the amount due, the amount paid,
 * the amount that reached the account, and the amount invoiced.
 */
package com.evvirio.elcms.report.vo;

/**
 * 年费汇总
 */
public class AnnualFeeSummary {
    /**
     * All fields are primitives, so an unset month or total reads as 0 rather than null.
     */
    private  int month;//月份
    private  int receivableNumber;//应收笔数
    /**
     * Money totals are doubles, so sums built from many rows can carry floating-point rounding
     * error and need rounding before display.
     */
    private double receivableSum;//应收总额
    private double paidSum;//实收总额
    private  double accountSum; //已到账总额
    private  double invoiceSum;  //开发票总额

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

    public double getReceivableSum() {
        return receivableSum;
    }

    public void setReceivableSum(double receivableSum) {
        this.receivableSum = receivableSum;
    }

    public double getPaidSum() {
        return paidSum;
    }

    public void setPaidSum(double paidSum) {
        this.paidSum = paidSum;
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
}
