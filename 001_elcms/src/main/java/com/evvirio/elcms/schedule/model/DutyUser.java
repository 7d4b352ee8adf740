/*
 * Maps one person's duty assignment at a building for a schedule type, persisted in the
 * ds_dutyuser table and indexed for full-text search. It links the platform user, the building and
 * the user who created the entry, each as a lazy many-to-one association whose indexed fields are
 * embedded into this entity's search documents. Alongside these it stores an icon string, a date,
 * an effectiveness flag and an ordering number, plus a version column for optimistic locking. Duty
 * remarks point at rows of this table through its generated key.
 */
package com.evvirio.elcms.schedule.model;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.privilege.model.User;

import java.util.Date;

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

/**
 * 值班人员
 */

@SuppressWarnings("deprecation")
@Entity
@Table(name = "ds_dutyuser")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "dutyBuilding") })
public class DutyUser extends BaseModel {

    private static final long serialVersionUID = -5334318272019857847L;

    // Generated by the persistence provider on first save; leave it null when creating a row,
    // because a preset value makes persist treat the object as detached.
    @Id
    @GeneratedValue
    private Long pkDutyUser;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkUser")
    @IndexedEmbedded
    private User user;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkBuilding")
    @IndexedEmbedded
    private Building dutyBuilding;

    // Saved by constant name, so renaming a constant breaks the reading of old rows; the duty
    // remark entity uses the same enum type.
    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    @In
    private DutyScheduling.SchedulType schedulType;

    @Field
    @Column
    private String icon;

    @Column
    @Field
    private Date date;

    // A Boolean object rather than a primitive, so null is a third state besides true and false,
    // and callers that unbox it must handle null.
    @Column
    @Field
    private Boolean ifEffect;

    // Nullable Integer, so unboxing a missing value throws NullPointerException.
    @Column
    @Field
    private Integer iorder;

    // Separate from user: this is whoever recorded the assignment, mapped to its own creator
    // column.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "creator")
    @IndexedEmbedded
    private User creator;

    @Version
    private Integer version;

    public Long getPkDutyUser() {
        return pkDutyUser;
    }

    public void setPkDutyUser(Long pkDutyUser) {
        this.pkDutyUser = pkDutyUser;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Building getDutyBuilding() {
        return dutyBuilding;
    }

    public void setDutyBuilding(Building dutyBuilding) {
        this.dutyBuilding = dutyBuilding;
    }

    public DutyScheduling.SchedulType getSchedulType() {
        return schedulType;
    }

    public void setSchedulType(DutyScheduling.SchedulType schedulType) {
        this.schedulType = schedulType;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public User getCreator() {
        return creator;
    }

    public void setCreator(User creator) {
        this.creator = creator;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Boolean getIfEffect() {
        return ifEffect;
    }

    public void setIfEffect(Boolean ifEffect) {
        this.ifEffect = ifEffect;
    }

    public Integer getIorder() {
        return iorder;
    }

    public void setIorder(Integer iorder) {
        this.iorder = iorder;
    }

}
