/*
 * Maps one activity cycle to the table hpy_activity_cycle through JPA, and Hibernate Search
 * indexes it because the class is @Indexed. The text, number and date fields marked @Field go into
 * the search index. The three many-to-many sets and the lazy activity room are embedded with
 * @IndexedEmbedded, so their indexed fields can be searched from the cycle. The cycle owns each
 * association through its own join table or join column, and the @Version field guards concurrent
 * updates. The class only holds state: nothing checks that dates are in order or that the capacity
 * numbers are positive.
 */
package com.evvirio.elcms.happiness.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.community.model.ActivityRoom;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.privilege.model.User;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;
import java.util.Set;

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

/**
 * Each instance is one row, and the entity name defaults to the class name, so HQL uses
 * ActivityCycle while SQL uses hpy_activity_cycle.
 */
@Entity
@Table(name = "hpy_activity_cycle")
@Indexed
public class ActivityCycle extends BaseModel {

	private static final long serialVersionUID = 1L;
	/** 活动周期Id */
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkActivityCycle;
	/** 活动简介 */
	@Column(length = 30)
	@Field
	private String theme;
	/** 活动描述 */
	@Column(length = 1024)
	@Field
	private String activityDescription;

	/** 活动地点 */
	@Column(length = 30)
	@Field
	private String activitySite;
	/** 活动类型 */
	@Column(length = 30)
	private String type;
	/**
	 * Stored as the constant's name, not its ordinal, so reordering the Activity.Scope constants
	 * keeps old rows valid, but renaming one leaves rows that can no longer be loaded.
	 */
	@Enumerated(EnumType.STRING)
	@FieldBridge(impl = EnumBridge.class)
	private Activity.Scope scope;

	/**
	 * Link rows live in hpy_activitycycle_user as (pkActivityCycle, pkUser); no cascade is set, so
	 * each User must already be persisted, and saving the cycle writes only the link rows.
	 */
	@ManyToMany
	@JoinTable(name = "hpy_activitycycle_user", joinColumns = { @JoinColumn(name = "pkActivityCycle") }, inverseJoinColumns = {
			@JoinColumn(name = "pkUser") })
	@IndexedEmbedded
	private Set<User> users;

	/**
	 * Mapped the same way as users, but through hpy_activitycycle_member with pkMember as the
	 * inverse column.
	 */
	@ManyToMany
	@JoinTable(name = "hpy_activitycycle_member", joinColumns = { @JoinColumn(name = "pkActivityCycle") }, inverseJoinColumns = {
			@JoinColumn(name = "pkMember") })
	@IndexedEmbedded
	private Set<Member> members;

	/** 活动最多活动人数 */
	@Column
	@Field
	private Integer mostActivityNumber;
	/** 活动最多候补人数 */
	@Column
	@Field
	private Integer mostQueueNumber;

	/** 联系方式 */
	@Column(length = 30)
	@Field
	private String contactInformation;

	/** 活动开始日期* */
	@Column
	@Field
	@Between
	private Date activityStartTime;

	/** 活动结束时间 */
	@Between
	@Column
	@Field
	private Date activityEndTime;
	/** 活动报名开始时间* */
	@Column
	@Field
	private Date registrationStartTimen;
	/** 活动报名结束时间* */
	@Column
	@Field
	private Date registrationEndTimen;

	@Column
	@Field
	private Date beginDate;

	@Column
	@Field
	private Date endDate;

	/**
	 * Linked through hpy_activitycycle_interestgroup with no cascade, so each InterestGroup must
	 * exist before it is added.
	 */
	@ManyToMany
	@JoinTable(name = "hpy_activitycycle_interestgroup", joinColumns = { @JoinColumn(name = "pkActivityCycle") }, inverseJoinColumns = {
			@JoinColumn(name = "pkInterestGroup") })
	@IndexedEmbedded
	private Set<InterestGroup> interestGroups;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkActivityRoom")
	@IndexedEmbedded
	private ActivityRoom activityRoom;

	/**
	 * JPA optimistic-lock counter: each update increments it, and an update carrying a stale value
	 * is rejected, so an edit must carry the version that was read.
	 */
	@Version
	private Integer version;

	/**
	 * Serialised to JSON through EnumSerializer; each constant carries a display label.
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public enum ActivityType {
		weekActivities("周活动"), doubleWeekActivities("双周活动");
		private String display;

		/**
		 * Enum constants are single shared instances, so this changes the label for every holder
		 * of that constant in the JVM.
		 */
		public void setDisplay(String display) {
			this.display = display;
		}

		ActivityType(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return this.display;
		}
	}

	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private ActivityType activityType;

	public ActivityType getActivityType() {
		return activityType;
	}

	public void setActivityType(ActivityType activityType) {
		this.activityType = activityType;
	}

	public Set<InterestGroup> getInterestGroups() {
		return interestGroups;
	}

	public void setInterestGroups(Set<InterestGroup> interestGroups) {
		this.interestGroups = interestGroups;
	}

	/**
	 * Static accessor for the serial version constant; it always returns 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public ActivityRoom getActivityRoom() {
		return activityRoom;
	}

	public void setActivityRoom(ActivityRoom activityRoom) {
		this.activityRoom = activityRoom;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Activity.Scope getScope() {
		return scope;
	}

	public void setScope(Activity.Scope scope) {
		this.scope = scope;
	}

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

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public Long getPkActivityCycle() {
		return pkActivityCycle;
	}

	public void setPkActivityCycle(Long pkActivityCycle) {
		this.pkActivityCycle = pkActivityCycle;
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

	public Integer getMostActivityNumber() {
		return mostActivityNumber;
	}

	public void setMostActivityNumber(Integer mostActivityNumber) {
		this.mostActivityNumber = mostActivityNumber;
	}

	public String getContactInformation() {
		return contactInformation;
	}

	public void setContactInformation(String contactInformation) {
		this.contactInformation = contactInformation;
	}

	/**
	 * Returns the held set itself, not a copy, so changes made to it change this entity's
	 * association.
	 */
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

	public Date getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Integer getMostQueueNumber() {
		return mostQueueNumber;
	}

	public void setMostQueueNumber(Integer mostQueueNumber) {
		this.mostQueueNumber = mostQueueNumber;
	}

}
