/*
 * Maps an application record to life_shackapply and to its search index. Each record ties one
 * member to several dates, a number, a nexus text and the user who created it. It has two separate
 * state fields, each stored by constant name: Status for the record itself and FlowStatus for the
 * approval workflow. A record can point back to an earlier one through prePkShackApply, which is a
 * plain id rather than a mapped link. Queries on this entity carry two enhancers: one is given a
 * property path from member down to building, and the other is given nowDate in descending order.
 */
package com.evvirio.elcms.life.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.system.service.impl.BuildingPrivilegeCriteriaEnhancer;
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

@CriteriaEnhancers(criteriaEnhancers = {
        @CriteriaEnhancer(impl = BuildingPrivilegeCriteriaEnhancer.class, parameter = "member.memberSigning.room.building"),
        @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "nowDate:desc")})
@Entity
@Table(name = "life_shackapply")
@Indexed
public class ShackApply extends BaseModel {
    private static final long serialVersionUID = 7029797405200692806L;
    // Generated on first persist, so it is null before that; it is also the key of the search
    // document.
    @Id
    @GeneratedValue
    @DocumentId
    @In
    private Long pkShackApply;

    // Only the numeric key of an earlier application is stored, with no JPA association. Loading
    // that application needs a separate lookup by this id, and the mapping provides no cascade and
    // no foreign key.
    @Column(name = "prePkShackApply")
    private Long prePkShackApply;

    // Lazy and embedded into the search document; the first enhancer's path,
    // member.memberSigning.room.building, starts at this field.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkMember")
    @In
    @IndexedEmbedded
    private Member member;

    // date, endDate and nowDate are three separate columns. Only date is indexed here, and only
    // nowDate is marked @Between and used for ordering.
    @Column
    @Field
    private Date date;

    @Column
    private Date endDate;

    @Column
    @Between
    private Date nowDate;

    // An indexed Integer that is null when unset, so callers that unbox it must check for null
    // first.
    @Column
    @Field
    private Integer number;

    @Column(length = 1024)
    @Field
    private String nexus;

    // optional = false makes the provider require a creator on save. With no @JoinColumn, the
    // column takes JPA's default name, built from the field name and User's key column.
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @IndexedEmbedded(depth = 1)
    private User creator;

    @Column
    @Between
    @Field
    private Date recordDate;

    // Stored by constant name, so Status.Approval and FlowStatus.Approval are different values in
    // different columns despite sharing a name.
    @Enumerated(EnumType.STRING)
    @FieldBridge(impl = EnumBridge.class)
    @In
    private Status status;

    @Enumerated(EnumType.STRING)
    @FieldBridge(impl = EnumBridge.class)
    @In
    private FlowStatus flowStatus;

    // A plain number column; this class keeps no rule tying it to flowStatus.
    @Column
    private Integer flowNumber;

    @Column(length = 1024)
    @Field
    private String description;

    // Optimistic lock counter, raised by the provider on each update.
    @Version
    private Integer version;

    public User getCreator() {
        return creator;
    }

    public void setCreator(User creator) {
        this.creator = creator;
    }

    public Date getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(Date recordDate) {
        this.recordDate = recordDate;
    }

    public Long getPkShackApply() {
        return pkShackApply;
    }

    public void setPkShackApply(Long pkShackApply) {
        this.pkShackApply = pkShackApply;
    }

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date getNowDate() {
        return nowDate;
    }

    public void setNowDate(Date nowDate) {
        this.nowDate = nowDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public String getNexus() {
        return nexus;
    }

    public void setNexus(String nexus) {
        this.nexus = nexus;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public FlowStatus getFlowStatus() {
        return flowStatus;
    }

    public void setFlowStatus(FlowStatus flowStatus) {
        this.flowStatus = flowStatus;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getFlowNumber() {
        return flowNumber;
    }

    public void setFlowNumber(Integer flowNumber) {
        this.flowNumber = flowNumber;
    }

    // Jackson writes Status through EnumSerializer; each constant carries a display label.
    @JsonSerialize(using = EnumSerializer.class)
    public enum Status {
        Approval("通过"), Postpone("延期"), Finish("结束");

        private String display;

        private Status(String display) {
            this.display = display;
        }

        public String getDisplay() {
            return display;
        }
    }

    // The constants run Init, Submit, Approvaling, Approval, Reject. Because the column stores
    // names, adding new constants between them leaves existing rows valid.
    @JsonSerialize(using = EnumSerializer.class)
    public enum FlowStatus {
        Init("初始状态"), Submit("提交"), Approvaling("审批中"), Approval("通过"), Reject("驳回");

        private String display;


        private FlowStatus(String display) {
            this.display = display;
        }

        public String getDisplay() {
            return display;
        }
    }

    public Long getPrePkShackApply() {
        return prePkShackApply;
    }

    public void setPrePkShackApply(Long prePkShackApply) {
        this.prePkShackApply = prePkShackApply;
    }
}
