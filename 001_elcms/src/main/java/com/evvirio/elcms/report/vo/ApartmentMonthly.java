/*
 * Holds one building's row in the apartment monthly report. It covers room count; male, female and
 * total residents; and detached-house units. It also covers this month's occupied rooms, totals,
 * transfers in and out, and deaths by sex with monthly and running totals. All values are boxed
 * Integers left null unless supplied. No totals are computed here, so the caller fills total,
 * totalMonth, outTotalMonth and the death totals. A row is built either empty for setter-based
 * filling or through the fifteen-argument constructor.
 */
package com.evvirio.elcms.report.vo;

/**
 * 公寓月报
 */
public class ApartmentMonthly {
    private String buildingName;//楼座
    private Integer houses;//房间数
    private Integer man;//公寓男会员
    private Integer women;//公寓女会员
    private Integer total;//公寓总计
    /**
     * Detached-house units are kept in their own field, separate from the room count in houses.
     */
    private Integer aloneHouses;//独立屋套数
    private Integer housesMonth;//入住房间数
    private Integer totalMonth;//本月合计
    private Integer exchangeHousesMonth;//转入
    private Integer outHousesMonth;//转出
    private Integer diedManMonth;//死亡人数 男
    /**
     * Declared between the male and female death counts. The constructor, however, takes it from
     * the argument that comes right after outHousesMonth.
     */
    private Integer outTotalMonth;//转出合计
    private Integer diedwomanMonth;//死亡人数 女
    private Integer diedTotalMonth; //死亡人数 合计
    /**
     * Running count across the year, while the other death fields cover only the current month.
     */
    private Integer diedTotalYearly; //死亡人数 累计

    /**
     * Parameter order differs from field order: outTotalMonth comes right after outHousesMonth,
     * ahead of the three monthly death counts. Callers must follow the parameter order. Example:
     * passing 2, 1, 3 in those three positions sets outHousesMonth to 2, outTotalMonth to 1 and
     * diedManMonth to 3.
     */
    public ApartmentMonthly(String buildingName, Integer houses,
                     Integer man, Integer women, Integer total,
                     Integer aloneHouses, Integer housesMonth,
                     Integer totalMonth, Integer exchangeHousesMonth,Integer outHousesMonth,Integer outTotalMonth
        ,Integer diedManMonth,Integer diedwomanMonth,Integer diedTotalMonth,Integer diedTotalYearly) {
        super();
        this.buildingName = buildingName;
        this.houses = houses;
        this.man = man;
        this.women = women;
        this.total = total;
        this.aloneHouses = aloneHouses;
        this.housesMonth = housesMonth;
        this.totalMonth = totalMonth;
        this.exchangeHousesMonth = exchangeHousesMonth;
        this.outHousesMonth = outHousesMonth;
        this.diedManMonth = diedManMonth;
        this.outTotalMonth = outTotalMonth;
        this.diedwomanMonth = diedwomanMonth;
        this.diedTotalMonth = diedTotalMonth;
        this.diedTotalYearly = diedTotalYearly;
    }

    /**
     * Leaves every field null so the row can be filled through setters.
     */
    public ApartmentMonthly() {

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

    public Integer getAloneHouses() {
        return aloneHouses;
    }

    public void setAloneHouses(Integer aloneHouses) {
        this.aloneHouses = aloneHouses;
    }

    public Integer getHousesMonth() {
        return housesMonth;
    }

    public void setHousesMonth(Integer housesMonth) {
        this.housesMonth = housesMonth;
    }

    public Integer getTotalMonth() {
        return totalMonth;
    }

    public void setTotalMonth(Integer totalMonth) {
        this.totalMonth = totalMonth;
    }

    public Integer getExchangeHousesMonth() {
        return exchangeHousesMonth;
    }

    public void setExchangeHousesMonth(Integer exchangeHousesMonth) {
        this.exchangeHousesMonth = exchangeHousesMonth;
    }

    public Integer getOutHousesMonth() {
        return outHousesMonth;
    }

    public void setOutHousesMonth(Integer outHousesMonth) {
        this.outHousesMonth = outHousesMonth;
    }

    public Integer getOutTotalMonth() {
        return outTotalMonth;
    }

    public void setOutTotalMonth(Integer outTotalMonth) {
        this.outTotalMonth = outTotalMonth;
    }

    public Integer getDiedManMonth() {
        return diedManMonth;
    }

    public void setDiedManMonth(Integer diedManMonth) {
        this.diedManMonth = diedManMonth;
    }

    public Integer getDiedwomanMonth() {
        return diedwomanMonth;
    }

    public void setDiedwomanMonth(Integer diedwomanMonth) {
        this.diedwomanMonth = diedwomanMonth;
    }

    public Integer getDiedTotalMonth() {
        return diedTotalMonth;
    }

    public void setDiedTotalMonth(Integer diedTotalMonth) {
        this.diedTotalMonth = diedTotalMonth;
    }

    public Integer getDiedTotalYearly() {
        return diedTotalYearly;
    }

    public void setDiedTotalYearly(Integer diedTotalYearly) {
        this.diedTotalYearly = diedTotalYearly;
    }
}
