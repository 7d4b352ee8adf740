/*
 * Describes one cell of an annual-fee monthly statistic: the building it belongs to, the charge
 * status it counts, and a free-text classification and description. Building is a small nested
 * value holding a name and a key, with equality defined over both so rows can be matched by
 * building. ChargeStatus lists the statistic's columns, from amounts due through the collected
 * percentage, and is written to JSON through EnumSerializer.
 */
package com.evvirio.elcms.report.vo;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

public class AnnualFeeMonthStatistics {
    private ChargeStatus chargeStatus;
    private  Building building;

    private String classification ;//分类

    /**
     * 描述
     *
     *  */
    private String des;

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public static  class  Building{
        private String name;

        private Long pkBuilding;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Long getPkBuilding() {
            return pkBuilding;
        }

        public void setPkBuilding(Long pkBuilding) {
            this.pkBuilding = pkBuilding;
        }

        /**
         * Two Buildings are equal only when both name and pkBuilding match. The comparison calls
         * equals on the other instance's fields, so both fields should be set before instances are
         * compared.
         */
        @Override
        public boolean equals(Object obj) {
            if(obj == null){
                return false;
            }

            if(this == obj){
                return true;
            }
            if(obj instanceof  Building){
                Building building =(Building)obj;
                return building.name.equals(name)&&building.pkBuilding.equals(pkBuilding);
            }
            return false;
        }
    }
    /**
     * 收费状态
     */
    @JsonSerialize(using=EnumSerializer.class)
    public  enum  ChargeStatus{
        ToCharge("应收费"),
        UnCharge("未收费"),
        Charged("已收费未到账"),
        Receiving("已到账"),
        /**
         * Unlike the other constants, this one labels a ratio column rather than an amount, but it
         * shares the same enum so one column type covers every cell.
         */
        Percent("收款百分比");

        /**
         * Display label passed in by each constant and returned by getDisplay; the constant's name
         * stays the code value.
         */
        private String display;

        ChargeStatus(String value) {
            this.display = value;
        }

        public String getDisplay() {
            return display;
        }
    }

    public ChargeStatus getChargeStatus() {
        return chargeStatus;
    }

    public void setChargeStatus(ChargeStatus chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public Building getBuilding() {
        return building;
    }

    public void setBuilding(Building building) {
        this.building = building;
    }
}
