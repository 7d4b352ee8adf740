/*
 * Records one charge raised against a member, with quantity, time, note, issuing user and a
 * charged or uncharged status, and it may reference a general service item and a member service
 * package. It is stored in charge_generalservicecharge. Hibernate Search indexes each row with the
 * member, service item, service package and user fields embedded, so charge lists can be searched
 * by any of them. All four associations are lazy and none cascades, so the referenced member,
 * item, package and user must already be persistent before this row is saved. The version field
 * makes concurrent edits of the same charge fail rather than overwrite each other.
 */
package com.evvirio.elcms.charge.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberServicePackage;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.service.model.GeneralServiceItem;
import com.evvirio.elcms.service.model.GeneralServicePrice;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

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

/**
 * 通用收费
 */
@Entity
@Table(name = "charge_generalservicecharge")
@Indexed
public class GeneralServiceCharge extends BaseModel {
    private static final long serialVersionUID = 7451872741091891482L;

    /**
     * Generated primary key, also the search document id.
     */
    @Id
    @GeneratedValue
    @DocumentId
    private Long pkGeneralServiceCharge;

    // 会员
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkMember")
    @IndexedEmbedded
    private Member member;

    /**
     * Reuses GeneralServicePrice.ServiceType; stored by constant name and indexed through
     * EnumBridge, so renaming a constant in that enum breaks stored rows.
     */
    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    // 服务项目类型
    private GeneralServicePrice.ServiceType serviceType;

    // 服务项目
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkGeneralServiceItem")
    @IndexedEmbedded
    private GeneralServiceItem generalServiceItem;

    /**
     * Optional lazy link to a member service package, keyed by pkMemberServicePackage; its fields
     * are embedded in this row's index document.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkMemberServicePackage")
    @IndexedEmbedded
    // 会员服务包
    private MemberServicePackage memberServicePackage;

    /**
     * Indexed free-text name for the charge; the telephone below is also an indexed field.
     */
    @Column
    @Field
    // 名称
    private String paymentName;

    // 联系电话
    @Column
    @Field
    private String telephone;

    // 数量
    @Column
    @Field
    private Double number;

    // 收费时间
    @Column
    @Between
    private Date date;

    // 备注
    @Column(length = 1023)
    private String description;

    // 开单人
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkUser")
    @IndexedEmbedded
    private User user;

    // 收费状态
    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    @In
    private ChargeStatus chargeStatus;

    /**
     * Optimistic lock counter maintained by JPA; a stale version at flush makes the update fail.
     */
    @Version
    private Integer version;

    /**
     * Charge and UnCharge are stored by name in chargeStatus, which is also marked with the
     * project's In annotation; JSON output of the constants goes through EnumSerializer.
     */
    @JsonSerialize(using = EnumSerializer.class)
    public enum ChargeStatus {
        Charge("已收费"), UnCharge("未收费");

        private String display;

        ChargeStatus(String display) {
            this.display = display;
        }

        public String getDisplay() {
            return display;
        }

        /**
         * Enum constants are single shared instances, so changing the label here changes it for
         * every use of that constant in the running JVM.
         */
        public void setDisplay(String display) {
            this.display = display;
        }
    }

    public Long getPkGeneralServiceCharge() {
        return pkGeneralServiceCharge;
    }

    public void setPkGeneralServiceCharge(Long pkGeneralServiceCharge) {
        this.pkGeneralServiceCharge = pkGeneralServiceCharge;
    }

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * Quantity is a nullable Double; unboxing null for arithmetic throws NullPointerException, so
     * callers must check it first.
     */
    public Double getNumber() {
        return number;
    }

    public void setNumber(Double number) {
        this.number = number;
    }

    /**
     * Returns the stored Date instance itself, so mutating the returned object changes the
     * entity's charge time.
     */
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The issuing user, loaded lazily; reading its fields outside an open session can fail to
     * initialize the proxy.
     */
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public ChargeStatus getChargeStatus() {
        return chargeStatus;
    }

    public void setChargeStatus(ChargeStatus chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public GeneralServiceItem getGeneralServiceItem() {
        return generalServiceItem;
    }

    public void setGeneralServiceItem(GeneralServiceItem generalServiceItem) {
        this.generalServiceItem = generalServiceItem;
    }

    public GeneralServicePrice.ServiceType getServiceType() {
        return serviceType;
    }

    public void setServiceType(GeneralServicePrice.ServiceType serviceType) {
        this.serviceType = serviceType;
    }

    public MemberServicePackage getMemberServicePackage() {
        return memberServicePackage;
    }

    public void setMemberServicePackage(MemberServicePackage memberServicePackage) {
        this.memberServicePackage = memberServicePackage;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

}
