/*
 * JPA entity for a named price, stored in svm_generalserviceprice and indexed by Hibernate Search.
 * A price can link to a service item, to a service package, or to both, and serviceType marks
 * which kind it is. Linked items and packages are fetched lazily and embedded in the index, so
 * price searches can match their fields. The version field gives optimistic locking against
 * concurrent edits.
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
@Table(name = "svm_generalserviceprice")
@Indexed
public class GeneralServicePrice extends BaseModel {
    private static final long serialVersionUID = 6801360997024614620L;

    @Id
    @GeneratedValue
    @In
    private Long pkGeneralServicePrice;

    @Column(length = 30)
    @Field
    private String name;

    /**
     * Stored by constant name. Nothing in this class checks that serviceType matches the
     * association that is filled in, or that the other association is null.
     */
    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private ServiceType serviceType;

    /**
     * Lazy, nullable link to a service item, joined on pkGeneralServiceItem.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkGeneralServiceItem")
    @IndexedEmbedded
    @In
    private GeneralServiceItem generalServiceItem;

    /**
     * Lazy, nullable link to a service package, joined on pkGeneralServicePackage.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkGeneralServicePackage")
    @IndexedEmbedded
    @In
    private GeneralServicePackage generalServicePackage;

    /**
     * A Double holds a binary floating-point value, so an amount such as 0.1 is stored
     * approximately; the column accepts null.
     */
    @Column
    @Field
    private Double price;

    @Column(length = 1024)
    @Field
    private String description;

    /**
     * Optimistic-lock counter: each update checks and increments it, so a stale save fails instead
     * of overwriting newer data.
     */
    @Version
    private Integer version;

    @JsonSerialize(using = EnumSerializer.class)
    public enum ServiceType {
        /**
         * Each constant carries a display label from getDisplay; the column stores the constant
         * name.
         */
        ServiceItem("服务项目"), ServicePackage("服务套餐");

        private String display;

        ServiceType(String display) {
            this.display = display;
        }

        public String getDisplay() {
            return display;
        }
    }

    public Long getPkGeneralServicePrice() {
        return pkGeneralServicePrice;
    }

    public void setPkGeneralServicePrice(Long pkGeneralServicePrice) {
        this.pkGeneralServicePrice = pkGeneralServicePrice;
    }

    public GeneralServiceItem getGeneralServiceItem() {
        return generalServiceItem;
    }

    public void setGeneralServiceItem(GeneralServiceItem generalServiceItem) {
        this.generalServiceItem = generalServiceItem;
    }

    public GeneralServicePackage getGeneralServicePackage() {
        return generalServicePackage;
    }

    public void setGeneralServicePackage(GeneralServicePackage generalServicePackage) {
        this.generalServicePackage = generalServicePackage;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public void setServiceType(ServiceType serviceType) {
        this.serviceType = serviceType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
