/*
 * One row of the cash-back summary: room, card number, member name as text, signing date, and two
 * integer cash-back figures, all exposed through plain accessors.
 */
package com.evvirio.elcms.report.vo;

import java.util.Date;

/**
 返现情况汇总
 */
public class CashBackReport {
    private String roomNumber;
    private String cardNumber;
    private String member;
    private Date signDate;
    /**
     * Both cash-back figures are whole-number Integers, so fractional amounts cannot be held, and
     * both stay null until set.
     */
    private Integer cashBack;
    private Integer cashBackAmount;

    public String getRoomNumber() {
        return roomNumber;
    }
    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }
    public String getCardNumber() {
        return cardNumber;
    }
    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }
    public String getMember() {
        return member;
    }
    public void setMember(String member) {
        this.member = member;
    }
    /**
     * Returns the stored Date itself, so a caller that mutates it changes this row as well.
     */
    public Date getSignDate() {
        return signDate;
    }
    public void setSignDate(Date signDate) {
        this.signDate = signDate;
    }
    public Integer getCashBack() {
        return cashBack;
    }
    public void setCashBack(Integer cashBack) {
        this.cashBack = cashBack;
    }
    public Integer getCashBackAmount() {
        return cashBackAmount;
    }
    public void setCashBackAmount(Integer cashBackAmount) {
        this.cashBackAmount = cashBackAmount;
    }
}
