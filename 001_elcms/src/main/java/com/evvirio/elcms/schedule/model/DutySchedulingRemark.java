/*
 * Persists a free-text remark tied to one duty user, one building, a schedule type and a date, and
 * makes it searchable through Hibernate Search. Both associations are lazy many-to-one links whose
 * indexed fields are embedded into this entity's search documents, so a search can match on the
 * linked user or building as well as on the remark itself. The version column gives optimistic
 * locking, so when two concurrent edits of one remark are saved, the later commit fails instead of
 * silently overwriting the earlier one.
 */
package com.evvirio.elcms.schedule.model;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;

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

@Entity
@Table(name = "ds_dutyschedulingremark")
@Indexed
public class DutySchedulingRemark extends BaseModel {

    private static final long serialVersionUID = -4820554467038189489L;

    @Id
    @GeneratedValue
    private Long pkDutySchedulingRemark;

    /**
     * Lazily loaded, so reading the duty user's fields after the persistence session has closed
     * can throw a lazy-initialization error.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkdutyUser")
    @IndexedEmbedded
    private DutyUser dutyUser;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkBuilding")
    @IndexedEmbedded
    private Building dutyBuilding;

    /**
     * Stored by constant name, so renaming a SchedulType constant leaves existing rows unreadable,
     * while reordering the constants is harmless.
     */
    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    @In
    private DutyScheduling.SchedulType schedulType;

    @Column
    @Field
    @Between
    private Date dutyDate;

    /**
     * The column is defined with a length of 1023, so longer remark text does not fit the column.
     */
    @Column(length = 1023)
    @Field
    private String remark;

    /**
     * The persistence provider increments this on each update; setting a stale value by hand makes
     * the next merge fail with an optimistic-lock error.
     */
    @Version
    private Integer version;

    public Long getPkDutySchedulingRemark() {
        return pkDutySchedulingRemark;
    }

    public void setPkDutySchedulingRemark(Long pkDutySchedulingRemark) {
        this.pkDutySchedulingRemark = pkDutySchedulingRemark;
    }

    public DutyUser getDutyUser() {
        return dutyUser;
    }

    public void setDutyUser(DutyUser dutyUser) {
        this.dutyUser = dutyUser;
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

    public Date getDutyDate() {
        return dutyDate;
    }

    public void setDutyDate(Date dutyDate) {
        this.dutyDate = dutyDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

}
