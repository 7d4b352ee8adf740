/*
 * JPA entity linking one service package to one service item, stored in svm_servicepackage_item
 * and indexed by Hibernate Search. Each row adds a count and a repeat cycle to that pairing. A
 * package with several items therefore has several of these rows. The version field gives
 * optimistic locking against concurrent edits.
 */
package com.evvirio.elcms.service.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Table(name = "svm_servicepackage_item")
@Indexed
public class GeneralServicePackageItem extends BaseModel {
    private static final long serialVersionUID = 7366801624016520950L;

    @Id
    @GeneratedValue
    @In
    private Long pkGeneralServicePackageItem;

    /**
     * Both associations are lazy and embedded in the index, so a search on this row can match
     * fields of the linked package and item.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkGeneralServicePackage")
    @IndexedEmbedded
    private GeneralServicePackage servicePackage;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkGeneralServiceItem")
    @IndexedEmbedded
    private GeneralServiceItem serviceItem;

    /**
     * Quantity for the linked item; nothing in this class makes it positive or non-null.
     */
    @Column
    @Field
    private Integer count;

    /**
     * Stored by constant name; None is a real stored value, different from a null column.
     */
    @Enumerated(EnumType.STRING)
    @FieldBridge(impl = EnumBridge.class)
    @In
    private Cycle cycle;

    /**
     * Optimistic-lock counter: an update carrying a stale value fails instead of overwriting newer
     * data.
     */
    @Version
    private Integer version;

    @JsonSerialize(using = EnumSerializer.class)
    public enum Cycle {
        /**
         * Each constant carries a display label from getDisplay; the column stores the constant
         * name.
         */
        None("无"), Everyday("每天"), Everyweek("每周"), Everymonth("每月");

        private String display;

        Cycle(String display) {
            this.display = display;
        }

        public String getDisplay() {
            return display;
        }
    }

    public Long getPkGeneralServicePackageItem() {
        return pkGeneralServicePackageItem;
    }

    public void setPkGeneralServicePackageItem(Long pkGeneralServicePackageItem) {
        this.pkGeneralServicePackageItem = pkGeneralServicePackageItem;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Cycle getCycle() {
        return cycle;
    }

    public void setCycle(Cycle cycle) {
        this.cycle = cycle;
    }

    public GeneralServiceItem getServiceItem() {
        return serviceItem;
    }

    public void setServiceItem(GeneralServiceItem serviceItem) {
        this.serviceItem = serviceItem;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public GeneralServicePackage getServicePackage() {
        return servicePackage;
    }

    public void setServicePackage(GeneralServicePackage servicePackage) {
        this.servicePackage = servicePackage;
    }
}
