/*
 * Persistent setting for a chargeable fee item. It holds a number and a name, a room unit price
 * and a shared-area unit price, the pricing unit, a meter-reading flag and a category. The two
 * nested enums supply the unit and the category. Both are stored by constant name, indexed through
 * EnumBridge, and carry a display label. Hibernate Search indexes every property except
 * meterReading and version, and version provides optimistic locking.
 */
package com.evvirio.elcms.charge.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;

/**
 * 收费费项设置
 */
@Entity
@Indexed
@Table(name = "charge_feetype")
public class ChargeFeeType extends BaseModel {

    private static final long serialVersionUID = -3946852473632462126L;

    /**
     * Unit the fee is priced in. The column stores the constant name, so renaming a constant
     * breaks rows already saved.
     */
    @JsonSerialize(using = EnumSerializer.class)
    public static enum ValuationUnit {
        YuanPerCubicMeter("元/吨"),
        YuanPerKilowattHour("元/度"),
        YuanPerMonth("元/月");

        private String display;

        private ValuationUnit(String display) {
            this.display = display;
        }

        public String getDisplay() {
            return display;
        }
    }

    /**
     * Fee category. A new constant needs no schema change because the column holds the name
     * string, but removing one leaves older rows that use it unreadable.
     */
    @JsonSerialize(using = EnumSerializer.class)
    public static enum Catalog {
        Electricity("电费"),
        Water("水费"),
        Telecom("电信"),
        CarryOver("结转");

        private String display;

        private Catalog(String display) {
            this.display = display;
        }

        public String getDisplay() {
            return display;
        }
    }

    @Id
    @DocumentId
    @GeneratedValue
    private Long pkChargeFeeType;

    /**
     * Item number: indexed, but not declared unique by this mapping, so two items may share one.
     */
    @Column
    @Field
    private Integer number;  //编号

    @Column
    @Field
    private String name;  //费项名称

    /**
     * Both prices are nullable Doubles, and nothing here checks their sign or range.
     */
    @Column
    @Field
    private Double price;  //房间单价

    @Column
    @Field
    private Double apartmentPrice;  //公摊单价

    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    @In
    private ValuationUnit valuationUnit;  //计价单位

    @Column
    private Boolean meterReading;  //抄表

    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    @In
    private Catalog catalog;  //费项类别
    
	/**
	 * JPA optimistic-lock counter, incremented on every update; a stale write fails instead of
	 * overwriting.
	 */
	@Version
    private Integer version;

    public Long getPkChargeFeeType() {
        return pkChargeFeeType;
    }

    public void setPkChargeFeeType(Long pkChargeFeeType) {
        this.pkChargeFeeType = pkChargeFeeType;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getApartmentPrice() {
        return apartmentPrice;
    }

    public void setApartmentPrice(Double apartmentPrice) {
        this.apartmentPrice = apartmentPrice;
    }

    public ValuationUnit getValuationUnit() {
        return valuationUnit;
    }

    public void setValuationUnit(
            ValuationUnit valuationUnit) {
        this.valuationUnit = valuationUnit;
    }

    public Boolean getMeterReading() {
        return meterReading;
    }

    public void setMeterReading(Boolean meterReading) {
        this.meterReading = meterReading;
    }

    public Catalog getCatalog() {
        return catalog;
    }

    public void setCatalog(Catalog catalog) {
        this.catalog = catalog;
    }

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
