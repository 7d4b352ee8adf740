/*
 * Holds staged monthly-fee payment rows per member signing in charge_generalfees_temp, with the
 * same signing, month, payer and cascaded detail set as GeneralFeesHistory, plus a timestap value
 * and a pay status. Detail rows carry the foreign key pkGeneralFeesTemp and are saved and removed
 * together with their parent. Hibernate Search indexes every row with the signing and detail
 * fields embedded, so staged rows can be searched by month, pay status or those fields.
 */
package com.evvirio.elcms.charge.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.MemberSigning;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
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
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 月费缴纳临时表
 */
@Entity
@Indexed
@Table(name = "charge_generalfees_temp")
public class GeneralFeesTemp extends BaseModel {
    private static final long serialVersionUID = -2462101415395569170L;

    /**
     * Generated key and search document id; detail rows point at it through pkGeneralFeesTemp.
     */
    @Id
    @DocumentId
    @GeneratedValue
    private Long pkGeneralFeesTemp;

    // 会员签约
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @JoinColumn(name = "pkMemberSigning")
    @IndexedEmbedded
    private MemberSigning memberSigning;

    // 月份
    @Column
    @Field
    @Between
    private Date feeMonth;

    // 缴费人
    @Column
    private String payer;

    // 月费缴纳
    @OneToMany(cascade = CascadeType.ALL)
    @JoinColumn(name = "pkGeneralFeesTemp")
    @IndexedEmbedded
    private Set<GeneralFeesDetailTemp> generalFeesDetailsTemp;

    /**
     * A plain nullable Long column: not indexed, with no constraint in this mapping.
     */
    @Column
    private Long timestap;

    /**
     * Indexed through EnumBridge and stored by constant name, so the column holds Paid or UnPaid,
     * not the display label.
     */
    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private PayStatus payStatus;

    /**
     * Optimistic lock counter; two sessions that edit the same staged row cannot both commit,
     * because the later flush fails.
     */
    @Version
    private Integer version;

    /**
     * Two states: by their labels, Paid marks a row that has at least one paid-up item and UnPaid
     * a row not fully paid. JSON output of the constants goes through EnumSerializer.
     */
    @JsonSerialize(using = EnumSerializer.class)
    public enum PayStatus {
        Paid("存在缴清项"), UnPaid("未缴清");

        private String display;

        PayStatus(String display) {
            this.display = display;
        }

        public String getDisplay() {
            return display;
        }
    }

    public Long getPkGeneralFeesTemp() {
        return pkGeneralFeesTemp;
    }

    public void setPkGeneralFeesTemp(Long pkGeneralFeesTemp) {
        this.pkGeneralFeesTemp = pkGeneralFeesTemp;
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

    /**
     * Returns the mapped set itself, not a copy, so adding or removing elements changes what
     * cascades on the next flush.
     */
    public Set<GeneralFeesDetailTemp> getGeneralFeesDetailsTemp() {
        return generalFeesDetailsTemp;
    }

    public void setGeneralFeesDetailsTemp(Set<GeneralFeesDetailTemp> generalFeesDetailsTemp) {
        this.generalFeesDetailsTemp = generalFeesDetailsTemp;
    }

    public Long getTimestap() {
        return timestap;
    }

    public void setTimestap(Long timestap) {
        this.timestap = timestap;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * Static accessor for the serialization id, unrelated to the row's data.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public PayStatus getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(PayStatus payStatus) {
        this.payStatus = payStatus;
    }
}
