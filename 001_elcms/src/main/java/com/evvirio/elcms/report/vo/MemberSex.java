/*
 * Holds one report row of member counts by sex for a named building: man and woman counts, each
 * with its share, plus the overall member count. Values are kept as passed and returned by the
 * getters. Nothing here computes a share or checks that the man count plus the woman count equals
 * memberCount.
 */
package com.evvirio.elcms.report.vo;

public class MemberSex {

    //楼盘名称
    private String buildingName;
    //男会员数量
    private Integer manMemberCount;
    //男会员占比
    private Float manMemberCountScale;
    //女会员数量
    private Integer womanMemberCount;
    //女会员占比
    private Float womanMemberCountScale;
    //会员总数量
    private Integer memberCount;

    /**
     * Leaves every field null, so each one must be set before a caller unboxes a count or share.
     */
    public MemberSex() {
    }

    /**
     * The parameters interleave count and share, so the third argument is the man share, not the
     * woman count. The assignment order below differs from the parameter order, which has no
     * effect.
     */
    public MemberSex(String buildingName, Integer manMemberCount,Float manMemberCountScale, Integer womanMemberCount,Float womanMemberCountScale,Integer memberCount) {
        this.buildingName = buildingName;
        this.manMemberCount = manMemberCount;
        this.womanMemberCount = womanMemberCount;
        this.manMemberCountScale = manMemberCountScale;
        this.womanMemberCountScale = womanMemberCountScale;
        this.memberCount = memberCount;
    }


    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public Integer getManMemberCount() {
        return manMemberCount;
    }

    public void setManMemberCount(Integer manMemberCount) {
        this.manMemberCount = manMemberCount;
    }

    public Float getManMemberCountScale() {
        return manMemberCountScale;
    }

    public void setManMemberCountScale(Float manMemberCountScale) {
        this.manMemberCountScale = manMemberCountScale;
    }

    public Integer getWomanMemberCount() {
        return womanMemberCount;
    }

    public void setWomanMemberCount(Integer womanMemberCount) {
        this.womanMemberCount = womanMemberCount;
    }

    public Float getWomanMemberCountScale() {
        return womanMemberCountScale;
    }

    public void setWomanMemberCountScale(Float womanMemberCountScale) {
        this.womanMemberCountScale = womanMemberCountScale;
    }

    public Integer getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }
}
