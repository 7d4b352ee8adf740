/*
 * Maps a housekeeping appointment to prop_housekeeping. It records the member, the housekeeping
 * type, the scheduled, begin and finish dates, the confirming user, the free-text notes at
 * dispatch, finish and confirm, the assigned housekeeping staff, the actual time range and an
 * appraisal. The appraisal reuses the Repair.Appraise enum. Staff are linked many-to-many through
 * prop_housekeeping_housekeepinger. FlowStatus and the appraisal are stored as constant names, and
 * @Version gives optimistic locking.
 */
package com.evvirio.elcms.property.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.In;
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
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 家政预约完工，确认
 * 
 * 
 */
@Entity
@Table(name = "prop_housekeeping")
public class Housekeeping extends BaseModel {

	private static final long serialVersionUID = 2912634686472876828L;

	/**
	 * The generator assigns the key when the entity is persisted, so it stays null on a new
	 * instance until then.
	 */
	@Id
	@GeneratedValue
	@In
	private Long pkHousekeepingAppointed;

	/**
	 * The join column pkMember sits in this table. Because of lazy fetching, the member is a proxy
	 * until it is first read inside an open session.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	@In
	private Member member;

	// 类型
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkHousekeepingType")
	private HousekeepingType housekeepingType;

	// 安排时间
	@Column
	@Between
	private Date appointedDate;

	// 开始时间
	@Column
	@Between
	private Date beginDate;

	// 完成时间
	@Column
	@Between
	private Date finishDate;

	// 确认人
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkUser")
	private User confirmPerson;

	// 派工时描述
	@Column(length = 1023)
	private String description;

	// 完成描述
	@Column(length = 1024)
	@Field
	private String descriptionFinish;

	// 结束描述
	@Column(length = 1024)
	@Field
	private String descriptionConfirm;

	// 家政人员
	@ManyToMany
	@JoinTable(name = "prop_housekeeping_housekeepinger", joinColumns = @JoinColumn(name = "pkHousekeepingAppointed"), inverseJoinColumns = @JoinColumn(name = "pkHousekeepinger"))
	@IndexedEmbedded
	private Set<Housekeepinger> housekeepingers;

	// 状态
	@Column
	@Enumerated(EnumType.STRING)
	@In
	private FlowStatus flowStatus;

	// 版本号
	@Version
	private Integer version;
	
	//实际家政时间
	@Column
	private Date actualHousekeepingTime;
	
	//实际家政时间终
	@Column
	private Date actualHousekeepingTimeEnd;
	
	//评价
	@Column
	@Enumerated(EnumType.STRING)
	private Repair.Appraise appraise;
	
	public String getDescriptionConfirm() {
		return descriptionConfirm;
	}

	public void setDescriptionConfirm(String descriptionConfirm) {
		this.descriptionConfirm = descriptionConfirm;
	}

	/**
	 * The type is fetched lazily. Reading it after the session has closed throws Hibernate's
	 * LazyInitializationException unless it was loaded earlier.
	 */
	public HousekeepingType getHousekeepingType() {
		return housekeepingType;
	}

	public void setHousekeepingType(HousekeepingType housekeepingType) {
		this.housekeepingType = housekeepingType;
	}

	public Date getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}

	public Date getFinishDate() {
		return finishDate;
	}

	public void setFinishDate(Date finishDate) {
		this.finishDate = finishDate;
	}

	public String getDescriptionFinish() {
		return descriptionFinish;
	}

	public void setDescriptionFinish(String descriptionFinish) {
		this.descriptionFinish = descriptionFinish;
	}

	public Long getPkHousekeepingAppointed() {
		return pkHousekeepingAppointed;
	}

	public void setPkHousekeepingAppointed(Long pkHousekeepingAppointed) {
		this.pkHousekeepingAppointed = pkHousekeepingAppointed;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	/**
	 * The confirming user is a lazy many-to-one on the column pkUser. Many appointments may point
	 * at the same user.
	 */
	public User getConfirmPerson() {
		return confirmPerson;
	}

	public void setConfirmPerson(User confirmPerson) {
		this.confirmPerson = confirmPerson;
	}

	/**
	 * The many-to-many has no cascade, so only the join-table rows are written. Every
	 * Housekeepinger placed in this set must already be persistent, or the flush fails on a
	 * transient reference.
	 */
	public Set<Housekeepinger> getHousekeepingers() {
		return housekeepingers;
	}

	public void setHousekeepingers(Set<Housekeepinger> housekeepingers) {
		this.housekeepingers = housekeepingers;
	}

	public Date getAppointedDate() {
		return appointedDate;
	}

	public void setAppointedDate(Date appointedDate) {
		this.appointedDate = appointedDate;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public FlowStatus getFlowStatus() {
		return flowStatus;
	}

	/**
	 * The status is stored by constant name. Nothing in this class checks which status may follow
	 * which; callers decide the transitions.
	 */
	public void setFlowStatus(FlowStatus flowStatus) {
		this.flowStatus = flowStatus;
	}

	/**
	 * The version counter is managed by Hibernate. Setting it by hand on a detached copy decides
	 * which row version a later merge is checked against.
	 */
	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	/**
	 * The four states are separate from Repair.FlowStatus even where the names match. Because they
	 * are stored by name, reordering them is safe but renaming them is not.
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public static enum FlowStatus {
		Unarrange("待安排"),
		Unfinished("待结束"),
		Unconfirmed("待确认"),
		Finish("结束");

		private String display;

		FlowStatus(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	/**
	 * Together with actualHousekeepingTimeEnd, this records the time actually worked. No check
	 * here keeps the end after the start.
	 */
	public Date getActualHousekeepingTime() {
		return actualHousekeepingTime;
	}

	public void setActualHousekeepingTime(Date actualHousekeepingTime) {
		this.actualHousekeepingTime = actualHousekeepingTime;
	}

	public Date getActualHousekeepingTimeEnd() {
		return actualHousekeepingTimeEnd;
	}

	public void setActualHousekeepingTimeEnd(Date actualHousekeepingTimeEnd) {
		this.actualHousekeepingTimeEnd = actualHousekeepingTimeEnd;
	}

	/**
	 * The stored value is a Repair.Appraise name, so renaming a constant in Repair.Appraise
	 * affects the rows of this table as well as prop_repair.
	 */
	public Repair.Appraise getAppraise() {
		return appraise;
	}

	public void setAppraise(Repair.Appraise appraise) {
		this.appraise = appraise;
	}

}
