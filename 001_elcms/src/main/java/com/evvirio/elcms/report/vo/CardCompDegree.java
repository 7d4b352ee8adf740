/*
 * Holds one building's membership-card registration completeness. It records how many cards are
 * registered and how many are not, each with its share as a Float ratio.
 */
package com.evvirio.elcms.report.vo;

/**
 * 会员卡完成度
 */
public class CardCompDegree {

    private  String buildingNumber;//楼座号
    private Integer registeredNumber;//已登记数量
    /**
     * Ratios are supplied by the caller, not derived from the counts here, so nothing keeps them
     * consistent with the numbers. Example: 30 registered and 10 unregistered would be 0.75 and
     * 0.25 as fractions, or 75 and 25 as percentages, depending on the scale the caller passes.
     */
    private Float registeredRatio;//已登记占比
    private Integer unregisteredNumber;//未登记数量
    private Float unregisteredRatio;//未登记占比

    public CardCompDegree() {
    }

    /**
     * Arguments follow field order: building, registered count and ratio, then unregistered count
     * and ratio.
     */
    public CardCompDegree(String buildingNumber, Integer registeredNumber, Float registeredRatio,
                          Integer unregisteredNumber, Float unregisteredRatio) {
        this.buildingNumber=buildingNumber;
        this.registeredNumber=registeredNumber;
        this.registeredRatio=registeredRatio;
        this.unregisteredNumber=unregisteredNumber;
        this.unregisteredRatio=unregisteredRatio;
    }

    public String getBuildingNumber() {
        return buildingNumber;
    }

    public void setBuildingNumber(String buildingNumber) {
        this.buildingNumber = buildingNumber;
    }

    public Integer getRegisteredNumber() {
        return registeredNumber;
    }

    public void setRegisteredNumber(Integer registeredNumber) {
        this.registeredNumber = registeredNumber;
    }

    public Float getRegisteredRatio() {
        return registeredRatio;
    }

    public void setRegisteredRatio(Float registeredRatio) {
        this.registeredRatio = registeredRatio;
    }

    public Integer getUnregisteredNumber() {
        return unregisteredNumber;
    }

    public void setUnregisteredNumber(Integer unregisteredNumber) {
        this.unregisteredNumber = unregisteredNumber;
    }

    public Float getUnregisteredRatio() {
        return unregisteredRatio;
    }

    public void setUnregisteredRatio(Float unregisteredRatio) {
        this.unregisteredRatio = unregisteredRatio;
    }

}
