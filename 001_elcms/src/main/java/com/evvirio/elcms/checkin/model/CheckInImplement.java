/*
 * Hibernate entity for a member's check-in in ci_implement, bound one-to-one to a required
 * MemberSigning. It holds seven service sub-records (furnishing, membership card, natural gas,
 * room config, telecom, order flowers, move house), each through its own foreign key column in
 * this table. Every sub-record association cascades all operations, so persisting, merging or
 * removing the implement carries to them, while the signing is cascaded only on merge. An overall
 * status is kept alongside the sub-records' own statuses, and the nested CheckStatus enum is
 * shared with CheckInFurnishing.
 */
package com.evvirio.elcms.checkin.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.system.service.impl.BuildingPrivilegeCriteriaEnhancer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * The enhancers receive the property paths memberSigning.room.building and
 * memberSigning.checkInDate as plain strings, so renaming those properties in MemberSigning or its
 * room requires changing these strings too.
 */
@Entity
@Table(name = "ci_implement")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = {
        @CriteriaEnhancer(impl = BuildingPrivilegeCriteriaEnhancer.class, parameter = "memberSigning.room.building"),
        @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "memberSigning.checkInDate") })
public class CheckInImplement extends BaseModel {
    private static final long serialVersionUID = -9094416163477022853L;

    @Id
    @GeneratedValue
    @DocumentId
    private Long pkCIImplement;

    // optional=false makes Hibernate reject a flush without a signing; only merge cascades, so
    // removing the implement leaves the signing row in place, and the signing's indexed fields are
    // embedded in this search document.
    @OneToOne(cascade = CascadeType.MERGE, optional = false, fetch = FetchType.LAZY)
    @JoinColumn(name = "pkMemberSinging")
    @IndexedEmbedded
    private MemberSigning memberSigning;

    // Nullable wrapper, so unset (null) is distinct from false; approve below behaves the same
    // way.
    @Column
    private Boolean photoCheck;

    @Column
    private Boolean approve;

    // The foreign key lives in ci_implement, so CheckInFurnishing has no back reference; query
    // paths and accessors use the spelling checkInFurinshing. orphanRemoval is off, so replacing
    // this reference through the setter leaves the old row in ci_furnishing.
    @OneToOne(cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    @JoinColumn(name = "pkCheckInFurnishing")
    private CheckInFurnishing checkInFurinshing;

    @OneToOne(cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    @JoinColumn(name = "pkCIMembershipCard")
    private CheckInMembershipCard checkInMembershipCard;

    @OneToOne(cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    @JoinColumn(name = "pkCINaturalGas")
    private CheckInNaturalGas checkInNaturalGas;

    // Property spelled checkInRoomConfing; criteria and HQL paths must use that name.
    @OneToOne(cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    @JoinColumn(name = "pkCheckInRoomConfig")
    private CheckInRoomConfig checkInRoomConfing;

    @OneToOne(cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    @JoinColumn(name = "pkCheckInTelecom")
    private CheckInTelecom checkInTelecom;

    // Property spelled checkInOrderflowers with a lower-case f, and query paths must match it.
    @OneToOne(cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    @JoinColumn(name = "pkCIOrderFlowers")
    private CheckInOrderFlowers checkInOrderflowers;

    // As with the other six sub-records, removing the implement also removes this row through
    // CascadeType.ALL.
    @OneToOne(cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    @JoinColumn(name = "pkCheckInMoveHouse")
    private CheckInMoveHouse checkInMoveHouse;

    // Overall check-in status, stored by constant name and indexed through EnumBridge; nothing in
    // this class derives it from the sub-records' statuses.
    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private CheckStatus status;//总状态


    // Optimistic lock counter managed by Hibernate; a concurrent update to the same implement
    // fails rather than overwriting the other.
    @Version
    private Integer version;

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Long getPkCIImplement() {
        return pkCIImplement;
    }

    public void setPkCIImplement(Long pkCIImplement) {
        this.pkCIImplement = pkCIImplement;
    }

    public MemberSigning getMemberSigning() {
        return memberSigning;
    }

    // Must be non-null before the entity is flushed, because the association is mandatory.
    public void setMemberSigning(MemberSigning memberSigning) {
        this.memberSigning = memberSigning;
    }

    public Boolean getPhotoCheck() {
        return photoCheck;
    }

    public void setPhotoCheck(Boolean photoCheck) {
        this.photoCheck = photoCheck;
    }

    public Boolean getApprove() {
        return approve;
    }

    public void setApprove(Boolean approve) {
        this.approve = approve;
    }


    public CheckInFurnishing getCheckInFurinshing() {
        return checkInFurinshing;
    }

    public void setCheckInFurinshing(CheckInFurnishing checkInFurinshing) {
        this.checkInFurinshing = checkInFurinshing;
    }

    public CheckInMembershipCard getCheckInMembershipCard() {
        return checkInMembershipCard;
    }

    public void setCheckInMembershipCard(CheckInMembershipCard checkInMembershipCard) {
        this.checkInMembershipCard = checkInMembershipCard;
    }

    public CheckInNaturalGas getCheckInNaturalGas() {
        return checkInNaturalGas;
    }

    public void setCheckInNaturalGas(CheckInNaturalGas checkInNaturalGas) {
        this.checkInNaturalGas = checkInNaturalGas;
    }

    public CheckInRoomConfig getCheckInRoomConfing() {
        return checkInRoomConfing;
    }

    public void setCheckInRoomConfing(CheckInRoomConfig checkInRoomConfing) {
        this.checkInRoomConfing = checkInRoomConfing;
    }

    public CheckInTelecom getCheckInTelecom() {
        return checkInTelecom;
    }

    public void setCheckInTelecom(CheckInTelecom checkInTelecom) {
        this.checkInTelecom = checkInTelecom;
    }

    public CheckInMoveHouse getCheckInMoveHouse() {
        return checkInMoveHouse;
    }

    public void setCheckInMoveHouse(CheckInMoveHouse checkInMoveHouse) {
        this.checkInMoveHouse = checkInMoveHouse;
    }

    public CheckStatus getStatus() {
        return status;
    }

    public void setStatus(CheckStatus status) {
        this.status = status;
    }

    public CheckInOrderFlowers getCheckInOrderflowers() {
        return checkInOrderflowers;
    }

    public void setCheckInOrderflowers(CheckInOrderFlowers checkInOrderflowers) {
        this.checkInOrderflowers = checkInOrderflowers;
    }

    // Constants are written to JSON through EnumSerializer instead of Jackson's default bare name.
    @JsonSerialize(using = EnumSerializer.class)
    public enum CheckStatus {
        /**
         * Both entities persist these constants by name, so constants may be added or reordered
         * but not renamed without migrating rows; display labels can change freely.
         */
        Initial("初始"),
        Edited("已设置"),
        Doing("准备中"),
        Confirmed("已确认"),
        UnConfirmed("未确认"),
        NoRequiement("无要求"),
        Pending("待处理"),
        Pend("处理中"),
        Pended("已处理"),
        Acceptance("已验收")
        ;
        /**
         * Fixed label for each constant, returned by getDisplay.
         */
        private String display;

        CheckStatus(String display) {
            this.display = display;
        }

        public String getDisplay() {
            return display;
        }
    }


}
