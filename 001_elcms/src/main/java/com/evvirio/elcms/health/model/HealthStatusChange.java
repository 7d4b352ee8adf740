/*
 * Persists one change to a health record's care settings as a JPA entity that Hibernate Search
 * also indexes. Each row holds paired before and after values for nursing level, sport intensity
 * and the go-out flag, plus a free-text cause and approval bookkeeping: a flow status, a number,
 * who created it and when, and who approved it and when. The linked HealthData, creator and
 * approver are loaded lazily and embedded one level deep in the search document. Fields are
 * reached only through plain getters and setters, so no call order is enforced here.
 */
package com.evvirio.elcms.health.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.basedoc.model.SportIntensity;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.privilege.model.User;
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

@Entity
@Table(name = "health_statuschange")
@Indexed
public class HealthStatusChange extends BaseModel {

    /**
     * Changing this value makes previously serialized instances fail to deserialize under Java
     * serialization.
     */
    private static final long serialVersionUID = 7533910892942522033L;
    @Id
    @GeneratedValue
    @DocumentId
    private Long pkHealthStatusChange;

    /**
     * Lazily loaded, so reading its fields outside an open Hibernate session throws
     * LazyInitializationException. A depth of 1 copies this entity's own indexed fields into the
     * search document, but not fields of entities it links to.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkHealthData")
    @IndexedEmbedded(depth = 1)
    private HealthData healthdata;

    // 修改前护理级别
    @Column
    @Field
    private Integer beforeNurseLevel;

    /**
     * After-value paired with beforeNurseLevel. Both are boxed Integers, so either may be null and
     * no range is checked here.
     */
    @Column
    @Field
    private Integer nurseLevel;

    /**
     * Stored as the constant's name, so renaming a SportIntensity constant makes existing rows
     * fail to load, while reordering constants is harmless.
     */
    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private SportIntensity beforeSportIntensity;

    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private SportIntensity sportIntensity;

    /**
     * Before and after go-out flags are Boolean objects that can be true, false or null, so
     * unboxing one without a null check can throw NullPointerException.
     */
    @Column
    @Field
    private Boolean beforeGoOut;

    @Column
    @Field
    private Boolean goOut;

    @Column
    @Field
    private String cause;

    /**
     * Persisted by constant name rather than ordinal; for example, Reject is stored as the text
     * Reject.
     */
    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private FlowStatus flowStatus;

    @Column
    @Field
    private String number;

    /**
     * The creator is joined on column pkUser and the approver on pkUser1, so the two User links
     * are separate foreign keys. They may name different users or the same user.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkUser")
    @IndexedEmbedded(depth = 1)
    private User creator;

    @Column
    @Field
    @Between
    private Date createTime;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkUser1")
    @IndexedEmbedded(depth = 1)
    private User approver;

    @Column
    @Field
    private Date approveTime;

    /**
     * Hibernate manages this optimistic-lock counter and increments it on each update. An update
     * or merge carrying an older value than the row holds is rejected, so setVersion should only
     * copy back a value that was read earlier.
     */
    @Version
    private Integer version;

    /**
     * Workflow states of a change. Each of the four constants stores a display label, returned by
     * getDisplay, and Jackson serializes the enum through EnumSerializer instead of its default
     * handling.
     */
    @JsonSerialize(using = EnumSerializer.class)
    public enum FlowStatus {

        Submit("提交"), Approval("已审批"), Cancel("作废"), Reject("驳回");

        private String display;

        private FlowStatus(String display) {
            this.display = display;
        }

        public String getDisplay() {
            return display;
        }
    }

    /**
     * Accessors read and write the fields directly, with no validation, so null and any value are
     * accepted.
     */
    public Integer getBeforeNurseLevel() {
        return beforeNurseLevel;
    }

    public void setBeforeNurseLevel(Integer beforeNurseLevel) {
        this.beforeNurseLevel = beforeNurseLevel;
    }

    public Boolean getBeforeGoOut() {
        return beforeGoOut;
    }

    public void setBeforeGoOut(Boolean beforeGoOut) {
        this.beforeGoOut = beforeGoOut;
    }

    public Long getPkHealthStatusChange() {
        return pkHealthStatusChange;
    }

    public void setPkHealthStatusChange(Long pkHealthStatusChange) {
        this.pkHealthStatusChange = pkHealthStatusChange;
    }

    public HealthData getHealthdata() {
        return healthdata;
    }

    public void setHealthdata(HealthData healthdata) {
        this.healthdata = healthdata;
    }

    public Integer getNurseLevel() {
        return nurseLevel;
    }

    public void setNurseLevel(Integer nurseLevel) {
        this.nurseLevel = nurseLevel;
    }

    public Boolean getGoOut() {
        return goOut;
    }

    public void setGoOut(Boolean goOut) {
        this.goOut = goOut;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public FlowStatus getFlowStatus() {
        return flowStatus;
    }

    public void setFlowStatus(FlowStatus flowStatus) {
        this.flowStatus = flowStatus;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public User getCreator() {
        return creator;
    }

    public void setCreator(User creator) {
        this.creator = creator;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public User getApprover() {
        return approver;
    }

    public void setApprover(User approver) {
        this.approver = approver;
    }

    public Date getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(Date approveTime) {
        this.approveTime = approveTime;
    }

    /**
     * Returns null for a never-persisted instance, because Hibernate assigns the version only when
     * the entity is first saved.
     */
    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public SportIntensity getBeforeSportIntensity() {
        return beforeSportIntensity;
    }

    public void setBeforeSportIntensity(SportIntensity beforeSportIntensity) {
        this.beforeSportIntensity = beforeSportIntensity;
    }

    public SportIntensity getSportIntensity() {
        return sportIntensity;
    }

    public void setSportIntensity(SportIntensity sportIntensity) {
        this.sportIntensity = sportIntensity;
    }

}
