/*
 * Holds one building's row of the resident-member statistic. It records the room count, male,
 * female and total members, and accompanying residents, then the same figures for this month plus
 * occupied rooms. Every figure is a boxed Integer supplied from outside. Totals are not summed
 * here, so total and totalMonth are only as consistent as the caller makes them.
 */
package com.evvirio.elcms.report.vo;

/**
 * 入驻会员统计
 */
public class CheckInMember  {
    private String buildingName;//楼座
    private Integer houses;//房间数
    private Integer man;//公寓男会员
    private Integer women;//公寓女会员
    private Integer total;//公寓总计
    /**
     * Accompanying residents are kept in their own field, apart from man and women.
     */
    private Integer accompany;//陪住
    private Integer housesMonth;//入住房间数
    private Integer manMonth;//本月新增男
    private Integer womenMonth;//本月新增女
    private Integer totalMonth;//本月合计
    private Integer accompanyMonth;//陪住本月


    /**
     * Leaves every field null for setter-based filling.
     */
    public CheckInMember() {
    }

    /**
     * Arguments follow field declaration order, from buildingName to accompanyMonth. Because many
     * Integer parameters sit side by side, a misordered call still compiles. Example: if man is 5
     * and women is 7, the caller must also pass total as 12 for the row to add up.
     */
    public CheckInMember(String buildingName, Integer houses,
                    Integer man, Integer women, Integer total,
                    Integer accompany, Integer housesMonth,
                    Integer manMonth, Integer womenMonth, Integer totalMonth,
                    Integer accompanyMonth) {
        super();
        this.buildingName = buildingName;
        this.houses = houses;
        this.man = man;
        this.women = women;
        this.total = total;
        this.accompany = accompany;
        this.housesMonth = housesMonth;
        this.manMonth = manMonth;
        this.womenMonth = womenMonth;
        this.totalMonth = totalMonth;
        this.accompanyMonth = accompanyMonth;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public Integer getHouses() {
        return houses;
    }

    public void setHouses(Integer houses) {
        this.houses = houses;
    }

    public Integer getMan() {
        return man;
    }

    public void setMan(Integer man) {
        this.man = man;
    }

    public Integer getWomen() {
        return women;
    }

    public void setWomen(Integer women) {
        this.women = women;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getAccompany() {
        return accompany;
    }

    public void setAccompany(Integer accompany) {
        this.accompany = accompany;
    }

    public Integer getHousesMonth() {
        return housesMonth;
    }

    public void setHousesMonth(Integer housesMonth) {
        this.housesMonth = housesMonth;
    }

    public Integer getManMonth() {
        return manMonth;
    }

    public void setManMonth(Integer manMonth) {
        this.manMonth = manMonth;
    }

    public Integer getWomenMonth() {
        return womenMonth;
    }

    public void setWomenMonth(Integer womenMonth) {
        this.womenMonth = womenMonth;
    }

    public Integer getTotalMonth() {
        return totalMonth;
    }

    public void setTotalMonth(Integer totalMonth) {
        this.totalMonth = totalMonth;
    }

    public Integer getAccompanyMonth() {
        return accompanyMonth;
    }

    public void setAccompanyMonth(Integer accompanyMonth) {
        this.accompanyMonth = accompanyMonth;
    }

}
