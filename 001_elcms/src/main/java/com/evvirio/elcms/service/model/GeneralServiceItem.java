/*
 * JPA entity for a service item, stored in svm_generalserviceitem and indexed by Hibernate Search.
 * It holds a required unique code, a name and description, a set of suppliers, the creating user
 * and date, a type, a unit and a status. The enum fields are stored by constant name. The version
 * field gives optimistic locking, so concurrent edits of one item cannot silently overwrite each
 * other. Two nested enums pair each constant with a display label.
 */
package com.evvirio.elcms.service.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.property.model.Supplier;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Table(name = "svm_generalserviceitem")
@Indexed
public class GeneralServiceItem extends BaseModel {
    private static final long serialVersionUID = -8425255635703268247L;

    @Id
    @GeneratedValue
    @In
    private Long pkGeneralServiceItem;

    /**
     * Required and unique at database level, at most 30 characters; inserting or updating to a
     * code another item already has fails.
     */
    @Column(length = 30, nullable = false, unique = true)
    @Field
    private String code;

    @Column(length = 30)
    @Field
    private String name;

    @ManyToMany
    @IndexedEmbedded
    @JoinTable(name = "svm_serviceitem_supplier", joinColumns = { @JoinColumn(name = "pkGeneralServiceItem") }, inverseJoinColumns = { @JoinColumn(name = "pkSupplier") })
    private Set<Supplier> supplier;

    @Column(length = 1024)
    @Field
    private String description;

    @Column
    private Date createDate;

    /**
     * The creating user, joined on pkUser and loaded lazily, only when first read.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkUser")
    private User create;

    /**
     * Stored as the constant name, so renaming a constant leaves existing rows unreadable, while
     * reordering constants is harmless.
     */
    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private GeneralServiceType type;
    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private GeneralServiceUnit unit;

    /**
     * Stored by constant name like type; its JSON form comes from EnumSerializer on the field
     * itself.
     */
    @Enumerated(EnumType.STRING)
    @FieldBridge(impl = EnumBridge.class)
    @In
    @JsonSerialize(using = EnumSerializer.class)
    private UseStatus state;

    /**
     * JPA optimistic-lock counter: each update checks and increments it, so a save carrying a
     * stale version fails instead of overwriting newer data.
     */
    @Version
    private Integer version;

    public User getCreate() {
        return create;
    }

    public void setCreate(User create) {
        this.create = create;
    }

    @JsonSerialize(using = EnumSerializer.class)
    public enum GeneralServiceType {
        /**
         * Each constant carries a display label returned by getDisplay; the database column holds
         * the constant name, not the label.
         */
        Cleaning("保洁"), LifeService("生活服务"), LifeNursing("生活护理"), HealthService("健康服务"), Rehabilitation("康复护理"), HealthInspection("健康巡查"), Emergencyhelp("紧急求助"), AccompanyMedical("陪同就医"), HappyService("快乐服务"), Haircut("理发"), CompoundFood("配餐");

        private String display;

        GeneralServiceType(String display) {
            this.display = display;
        }

        public String getDisplay() {
            return display;
        }
    }

    @JsonSerialize(using = EnumSerializer.class)
    public enum GeneralServiceUnit {
        /**
         * Unit in which a service is counted, stored by constant name just as the type is.
         */
        Hour("小时"), Time("次"), Piece("件");

        private String display;

        GeneralServiceUnit(String display) {
            this.display = display;
        }

        public String getDisplay() {
            return display;
        }
    }

    public Long getPkGeneralServiceItem() {
        return pkGeneralServiceItem;
    }

    public void setPkGeneralServiceItem(Long pkGeneralServiceItem) {
        this.pkGeneralServiceItem = pkGeneralServiceItem;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public GeneralServiceType getType() {
        return type;
    }

    public void setType(GeneralServiceType type) {
        this.type = type;
    }

    public UseStatus getState() {
        return state;
    }

    public void setState(UseStatus state) {
        this.state = state;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public GeneralServiceUnit getUnit() {
        return unit;
    }

    public void setUnit(GeneralServiceUnit unit) {
        this.unit = unit;
    }

    public Set<Supplier> getSupplier() {
        return supplier;
    }

    public void setSupplier(Set<Supplier> supplier) {
        this.supplier = supplier;
    }

}
