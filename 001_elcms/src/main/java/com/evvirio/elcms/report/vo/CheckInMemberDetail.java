/*
 * One row of the check-in member summary. It holds the member's name, sex and status, room, card
 * number, signing and check-in dates as text, the current year's annual fee, and the check-in
 * status.
 */
package com.evvirio.elcms.report.vo;

/**
 * 入住会员情况汇总
 */
public class CheckInMemberDetail {
    //房号
    private String houseNo;
    //会员卡编号
    private String memberShipCardNo;
    //入住登记日期
    private String checkInDate;
    //入住签约日期
    private String signDate;
    //本年度年费
    private Double annualFee;
    //入住状态
    private String checkInStatus;
    //姓名
    private  String name;
    //性别
    private String sex;
    //会员状态
    private String memberStatus;

    /**
     * Leaves every field null, including annualFee.
     */
    public CheckInMemberDetail() {
    }

    /**
     * Parameter order differs from field order. Name, sex and memberStatus come first, then
     * houseNo and card number, then signDate before checkInDate, then the fee, and checkInStatus
     * last. Both dates are Strings, so swapping them compiles silently.
     */
    public CheckInMemberDetail(String name, String sex, String memberStatus, String houseNo, String memberShipCardNo, String signDate, String checkInDate, Double annualFee,String checkInStatus) {
        this.name = name;
        this.sex = sex;
        this.memberStatus = memberStatus;
        this.houseNo = houseNo;
        this.memberShipCardNo = memberShipCardNo;
        this.signDate = signDate;
        this.checkInDate = checkInDate;
        this.annualFee = annualFee;
        this.checkInStatus = checkInStatus;
    }

    public String getCheckInStatus() {
        return checkInStatus;
    }

    public void setCheckInStatus(String checkInStatus) {
        this.checkInStatus = checkInStatus;
    }

    /**
     * annualFee is a boxed Double and can be null for an empty-built row or a null argument, so
     * callers that unbox it must check first.
     */
    public Double getAnnualFee() {
        return annualFee;
    }

    public void setAnnualFee(Double annualFee) {
        this.annualFee = annualFee;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getMemberShipCardNo() {
        return memberShipCardNo;
    }

    public void setMemberShipCardNo(String memberShipCardNo) {
        this.memberShipCardNo = memberShipCardNo;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public String getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(String memberStatus) {
        this.memberStatus = memberStatus;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
