/*
 * Stores one monthly-fee payment record for a member signing in table charge_generalfees_history,
 * and Hibernate Search indexes it. The record owns its detail rows through a one-to-many keyed by
 * pkGeneralFeesHistory in the detail table, so saving or deleting it also saves or deletes them.
 * It may also point to the GeneralFeesImportRecord it came from. Index documents embed the signing
 * and detail fields, so searches can match on them.
 */
package com.evvirio.elcms.charge.model;

import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.MemberSigning;

import java.util.Date;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 月费缴纳记录
 */
@Entity
@Indexed
@Table(name = "charge_generalfees_history")
public class GeneralFeesHistory extends BaseModel {

    private static final long serialVersionUID = -6492540548797091467L;

    /**
     * Generated primary key, also used as the search document id; it stays null until the entity
     * is first persisted.
     */
    @Id
    @DocumentId
    @GeneratedValue
    private Long pkGeneralFeesHistory;

    /**
     * Required association: with optional=false a row cannot be flushed without a signing, whose
     * key goes in pkMemberSigning; it is loaded lazily on first access.
     */
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @JoinColumn(name = "pkMemberSigning")
    @IndexedEmbedded
    private MemberSigning memberSigning;

    /**
     * The month the fee covers, indexed as a searchable field and marked with the project's
     * Between annotation.
     */
    @Column
    @Field
    @Between
    private Date feeMonth;

    @Column
    private String payer;

    /**
     * One-way mapping: the foreign key lives in the detail table, and CascadeType.ALL persists,
     * merges and removes the details along with this record.
     */
    @OneToMany(cascade = CascadeType.ALL)
    @JoinColumn(name = "pkGeneralFeesHistory")
    @IndexedEmbedded
    private Set<GeneralFeesDetailHistory> generalFeesDetailsHistory;

    /**
     * Nullable link to the import batch; MERGE cascades only merges, so persisting or deleting
     * this record leaves the batch alone.
     */
    @ManyToOne(cascade = CascadeType.MERGE, fetch = FetchType.LAZY)
    @JoinColumn(name = "pkGeneralFeesImportRecord")
    private GeneralFeesImportRecord generalFeesImportRecord;

    /**
     * Optimistic lock counter kept by JPA; an update carrying a stale value fails instead of
     * overwriting a newer change.
     */
    @Version
    private Integer version;

    public Long getPkGeneralFeesHistory() {
        return pkGeneralFeesHistory;
    }

    public void setPkGeneralFeesHistory(Long pkGeneralFeesHistory) {
        this.pkGeneralFeesHistory = pkGeneralFeesHistory;
    }

    public MemberSigning getMemberSigning() {
        return memberSigning;
    }

    public void setMemberSigning(MemberSigning memberSigning) {
        this.memberSigning = memberSigning;
    }

    public Date getFeeMonth() {
        return feeMonth;
    }

    public void setFeeMonth(Date feeMonth) {
        this.feeMonth = feeMonth;
    }

    public String getPayer() {
        return payer;
    }

    public void setPayer(String payer) {
        this.payer = payer;
    }

    public Set<GeneralFeesDetailHistory> getGeneralFeesDetailsHistory() {
        return generalFeesDetailsHistory;
    }

    public void setGeneralFeesDetailsHistory(Set<GeneralFeesDetailHistory> generalFeesDetailsHistory) {
        this.generalFeesDetailsHistory = generalFeesDetailsHistory;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public GeneralFeesImportRecord getGeneralFeesImportRecord() {
        return generalFeesImportRecord;
    }

    public void setGeneralFeesImportRecord(GeneralFeesImportRecord generalFeesImportRecord) {
        this.generalFeesImportRecord = generalFeesImportRecord;
    }
}
