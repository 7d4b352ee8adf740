/*
 * Hibernate entity for the furnishing step of a check-in, stored in ci_furnishing and reached from
 * CheckInImplement through a foreign key held on the implement's side. It records two independent
 * confirmations: the main one (confirmUser, confirmDate, status) and a situation-description one
 * (situationConfirmUser, situationConfirmDate, situationStatus). Both confirmations use
 * CheckInImplement.CheckStatus. The version field gives optimistic locking for concurrent edits,
 * and both status fields plus the confirming user's indexed fields go into the Hibernate Search
 * index.
 */
package com.evvirio.elcms.checkin.model;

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

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Table(name = "ci_furnishing")
@Indexed
public class CheckInFurnishing extends BaseModel {
    private static final long serialVersionUID = 5485721521409828553L;

    /**
     * Generated key, also used as the search document id.
     */
    @Id
    @GeneratedValue
    @DocumentId
    private Long pkCIFurnishing;

    /**
     * Lazy reference stored in column confirmuser; depth 1 embeds this user's indexed fields in
     * the furnishing's search document without following the user's own associations.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "confirmuser")
    @IndexedEmbedded(depth = 1)
    private User confirmUser;

    @Column
    private java.util.Date confirmDate;

    /**
     * Hibernate increments this on each update and fails an update whose version no longer matches
     * the row, so two concurrent confirmations cannot silently overwrite each other.
     */
    @Version
    private Integer version;

    /**
     * Stored as the constant name, so renaming a CheckStatus constant leaves existing rows
     * unreadable while reordering constants is harmless.
     */
    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private CheckInImplement.CheckStatus status;//确认状态

    //以下内容为状况说明确认
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "situationConfirmUser")
    private User situationConfirmUser;
    @Column
    private Date situationConfirmDate;
    /**
     * Kept apart from status, so the two confirmations can hold different values; unlike
     * confirmUser, the situation user is not embedded in the search index.
     */
    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private CheckInImplement.CheckStatus situationStatus;//状况说明确认状态

    public Long getPkCIFurnishing() {
        return pkCIFurnishing;
    }

    public void setPkCIFurnishing(Long pkCIFurnishing) {
        this.pkCIFurnishing = pkCIFurnishing;
    }

    /**
     * Normally left to Hibernate; a version set by hand on a detached copy is what a later merge
     * is checked against.
     */
    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * Returns a lazy proxy, so reading its fields after the session has closed throws
     * LazyInitializationException.
     */
    public User getConfirmUser() {
        return confirmUser;
    }

    public void setConfirmUser(User confirmUser) {
        this.confirmUser = confirmUser;
    }

    public java.util.Date getConfirmDate() {
        return confirmDate;
    }

    public void setConfirmDate(java.util.Date confirmDate) {
        this.confirmDate = confirmDate;
    }

    public CheckInImplement.CheckStatus getStatus() {
        return status;
    }

    public void setStatus(CheckInImplement.CheckStatus status) {
        this.status = status;
    }

    public User getSituationConfirmUser() {
        return situationConfirmUser;
    }

    public void setSituationConfirmUser(User situationConfirmUser) {
        this.situationConfirmUser = situationConfirmUser;
    }

    public Date getSituationConfirmDate() {
        return situationConfirmDate;
    }

    public void setSituationConfirmDate(Date situationConfirmDate) {
        this.situationConfirmDate = situationConfirmDate;
    }

    public CheckInImplement.CheckStatus getSituationStatus() {
        return situationStatus;
    }

    public void setSituationStatus(CheckInImplement.CheckStatus situationStatus) {
        this.situationStatus = situationStatus;
    }
}
