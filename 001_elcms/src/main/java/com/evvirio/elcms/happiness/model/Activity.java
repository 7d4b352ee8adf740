/*
 * Maps one community activity to table hpy_activity and to a Hibernate Search index. It holds the
 * activity's theme, description, site, time windows, capacity limits, status and scope. Related
 * rooms, cycles, users, members and interest groups are reached through associations, and this
 * entity owns the three join tables among them. Status and scope are stored by constant name, and
 * the version column guards concurrent updates. Start and end times carry the project's @Between
 * marker and status carries @In.
 */
package com.evvirio.elcms.happiness.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.community.model.ActivityRoom;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.privilege.model.User;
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
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Table(name = "hpy_activity")
@Indexed
public class Activity extends BaseModel {

    private static final long serialVersionUID = 5445691831213742915L;

    /**
     * Static accessor for the serialization id. Changing the constant makes previously serialized
     * Activity instances fail to deserialize with this class.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    // 活动id
    @Id
    @GeneratedValue
    @DocumentId
    private Long pkActivity;

    // 主题
    @Column(length = 30)
    @Field
    private String theme;

    // 管理员根据活动主题，大概分类
    @Column(length = 30)
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    // 活动描述
    @Column(length = 2047)
    @Field
    private String activityDescription;

    // 活动地点
    @Column(length = 30)
    @Field
    private String activitySite;

    // 活动场所
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkActivityRoom")
    @IndexedEmbedded
    private ActivityRoom activityRoom;

    public ActivityRoom getActivityRoom() {
        return activityRoom;
    }

    public void setActivityRoom(ActivityRoom activityRoom) {
        this.activityRoom = activityRoom;
    }

    /**
     * Stored as the constant name (Inner or Outer), not the ordinal. Reordering Scope is therefore
     * harmless, but after renaming a constant, existing rows no longer map.
     */
    @Enumerated(EnumType.STRING)
    @FieldBridge(impl = EnumBridge.class)
    private Scope scope;

    public Scope getScope() {
        return scope;
    }

    public void setScope(Scope scope) {
        this.scope = scope;
    }

    /**
     * There is no mappedBy, so this side owns hpy_activity_user: adding or removing users in this
     * set inserts or deletes join rows on flush. Many-to-many associations load lazily by default,
     * so reading this set after the session closes fails.
     */
    @ManyToMany
    @JoinTable(name = "hpy_activity_user", 
               joinColumns = { @JoinColumn(name = "pkActivity") }, 
               inverseJoinColumns = { @JoinColumn(name = "pkUser") })
    @IndexedEmbedded
    private Set<User> users;

    /**
     * Same ownership and lazy loading as users, written through hpy_activity_member.
     */
    @ManyToMany
    @JoinTable(name = "hpy_activity_member",
               joinColumns = { @JoinColumn(name = "pkActivity") }, 
               inverseJoinColumns = { @JoinColumn(name = "pkMember") })
    @IndexedEmbedded
    private Set<Member> members;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * A nullable Integer, so an unset limit is null rather than 0, and unboxing it without a check
     * throws NullPointerException.
     */
    @Column
    @Field
    // 活动的最多人数
    private Integer mostActivityNumber;

    public Integer getMostActivityNumber() {
        return mostActivityNumber;
    }

    public void setMostActivityNumber(Integer mostActivityNumber) {
        this.mostActivityNumber = mostActivityNumber;
    }

    // 活动联系人
    @Column(length = 30)
    @Field
    private String contactInformation;

    // 活动开始时间
    @Column
    @Between
    @Field
    private Date activityStartTime;

    public Date getActivityStartTime() {
        return activityStartTime;
    }

    public void setActivityStartTime(Date activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public Date getActivityEndTime() {
        return activityEndTime;
    }

    public void setActivityEndTime(Date activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    /**
     * The property name is registrationStartTimen as spelled, so queries, index fields and JSON
     * all use that spelling; the same holds for registrationEndTimen.
     */
    public Date getRegistrationStartTimen() {
        return registrationStartTimen;
    }

    public void setRegistrationStartTimen(Date registrationStartTimen) {
        this.registrationStartTimen = registrationStartTimen;
    }

    public Date getRegistrationEndTimen() {
        return registrationEndTimen;
    }

    public void setRegistrationEndTimen(Date registrationEndTimen) {
        this.registrationEndTimen = registrationEndTimen;
    }

    // 活动结束时间
    @Between
    @Column
    @Field
    private Date activityEndTime;

    // 活动报名外开始时间
    @Column
    @Field
    private Date registrationStartTimen;

    // 活动报名结束时间
    @Column
    @Field
    private Date registrationEndTimen;

    /**
     * Owned join through hpy_activity_interestgroup, linking the activity to any number of
     * InterestGroup rows.
     */
    @ManyToMany
    @JoinTable(name = "hpy_activity_interestgroup",
               joinColumns = { @JoinColumn(name = "pkActivity") }, 
               inverseJoinColumns = { @JoinColumn(name = "pkInterestGroup") })
    @IndexedEmbedded
    private Set<InterestGroup> interestGroups;

    public Set<InterestGroup> getInterestGroups() {
        return interestGroups;
    }

    public void setInterestGroups(Set<InterestGroup> interestGroups) {
        this.interestGroups = interestGroups;
    }

    /**
     * Optimistic locking: Hibernate increments this value on each update and adds it to the
     * update's WHERE clause. Suppose two edits are loaded at version 3 and both send "where
     * version = 3". The first commits and makes it 4; the second matches no row and fails with a
     * stale-state exception.
     */
    @Version
    private Integer version;

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    // 活动预选人数
    @Column
    @Field
    private Integer mostQueueNumber;

    public Integer getMostQueueNumber() {
        return mostQueueNumber;
    }

    public void setMostQueueNumber(Integer mostQueueNumber) {
        this.mostQueueNumber = mostQueueNumber;
    }

    public Long getPkActivity() {
        return pkActivity;
    }

    public void setPkActivity(Long pkActivity) {
        this.pkActivity = pkActivity;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getActivityDescription() {
        return activityDescription;
    }

    public void setActivityDescription(String activityDescription) {
        this.activityDescription = activityDescription;
    }

    public String getActivitySite() {
        return activitySite;
    }

    public void setActivitySite(String activitySite) {
        this.activitySite = activitySite;
    }

    public String getContactInformation() {
        return contactInformation;
    }

    public void setContactInformation(String contactInformation) {
        this.contactInformation = contactInformation;
    }

    public Set<User> getUsers() {
        return users;
    }

    public void setUsers(Set<User> users) {
        this.users = users;
    }

    public Set<Member> getMembers() {
        return members;
    }

    public void setMembers(Set<Member> members) {
        this.members = members;
    }

    /**
     * Serialized to JSON by the project's EnumSerializer. Each constant carries a Chinese display
     * label returned by getDisplay, while the database stores the constant name.
     */
    @JsonSerialize(using = EnumSerializer.class)
    public enum Status {
        NotBegin("未启动"), SigningUp("报名中"), 
        Beginning("进行中"), 
        End("结束"), 
        Cancel("作废");

        private String display;

        private Status(String display) {
            this.display = display;
        }

        public String getDisplay() {
            return this.display;
        }
    }

    /**
     * Kept as the constant name, for example SigningUp rather than 1, and indexed through
     * EnumBridge. Renaming a Status constant breaks the mapping of rows already stored.
     */
    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    @In
    private Status status;

    /**
     * Same serializer and label pattern as Status; the scope field that uses it is declared near
     * the top of the class.
     */
    @JsonSerialize(using = EnumSerializer.class)
    public enum Scope {
        Inner("社区内"), 
        Outer("社区外");

        private String display;

        private Scope(String display) {
            this.display = display;
        }

        public String getDisplay() {
            return this.display;
        }
    }
    
    
    //循环类型
    @Column
    private Boolean cycle;

    /**
     * A boxed Boolean, so the flag has three states: null is neither true nor false, and unboxing
     * it throws NullPointerException.
     */
    public Boolean getCycle() {
        return cycle;
    }

    public void setCycle(Boolean cycle) {
        this.cycle = cycle;
    }
    
    
    
    /**
     * Only MERGE cascades: merging an Activity also merges its ActivityCycle, but persisting or
     * deleting the activity does not persist or delete the cycle. The cycle is loaded lazily, like
     * activityRoom.
     */
    @ManyToOne(cascade = CascadeType.MERGE, fetch = FetchType.LAZY)
    @JoinColumn(name = "pkActivityCycle")
    @IndexedEmbedded
    private ActivityCycle activityCycle ;
    
    
    public ActivityCycle getActivityCycle() {
        return activityCycle;
    }

    public void setActivityCycle(ActivityCycle activityCycle) {
        this.activityCycle = activityCycle;
    }

}
