/*
 * Maps one sign-up of a Member for an Activity to hpy_activitysignup. A row holds the registration
 * time, two free-text kind strings, a participation status, a Boolean queue flag and a sign-up
 * status. The unique constraint on (pkMember, pkActivity) allows one row per member and activity,
 * so a second sign-up for the same pair fails at insert. @CriteriaEnhancers attaches
 * OrderCriteriaEnhancer with the parameter registrationTime. @In and @Between come from the
 * project's core.dao.annotation package.
 */
package com.evvirio.elcms.happiness.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;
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
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.persistence.Version;

import org.hibernate.search.annotations.FieldBridge;

/**
 * 活动参与类，Activity_Member的中间表
 */
@Entity
@Table(name = "hpy_activitysignup",
		uniqueConstraints = { @UniqueConstraint(columnNames = { "pkMember", "pkActivity" }) })
@CriteriaEnhancers(
		criteriaEnhancers = {@CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "registrationTime") })
public class Activitysignup extends BaseModel {

	private static final long serialVersionUID = -5335215714722394427L;

	@Id
	@GeneratedValue
	@In 
	private Long pkActivitysignup; // 活动参与ID
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkActivity")
	@In
	private Activity activity;
	// Lazy proxy; its pkMember column is one half of the unique pair.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	@In
	private Member member;

	// Marked @Between; nothing here fills it in, so whoever creates the row must set it.
	@Column
	@Between
	private Date registrationTime;

	@Column(length = 30)
	private String type;// 工作人员或者参于者

	@Column(length = 30)
	private String signupType;// 报名类型：个人报名、机构报名

	// Optimistic-lock counter; concurrent edits of the same sign-up, such as status changes, fail
	// with a stale version.
	@Version
	private Integer version; 
	
	// Stored by constant name, and null until it is set, because no default is given.
	@Enumerated(EnumType.STRING)
	@FieldBridge(impl = EnumBridge.class)
	@In
	private PartStatus partStatus;//是否参加
	
	// A Boolean wrapper, so the column can hold null as well as true and false; unboxing it
	// without a null check can throw.
	@Column
	private Boolean status;//报名排队状态
	
	// Stored by constant name and marked @In like the other key fields.
	@Enumerated(EnumType.STRING)
	@FieldBridge(impl = EnumBridge.class)
	@In
	private ActivityStatus activityStatus;
	
	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public PartStatus getPartStatus() {
		return partStatus;
	}

	public void setPartStatus(PartStatus partStatus) {
		this.partStatus = partStatus;
	}

	public String getSignupType() {
		return signupType;
	}

	public void setSignupType(String signupType) {
		this.signupType = signupType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Long getPkActivitysignup() {
		return pkActivitysignup;
	}

	public void setPkActivitysignup(Long pkActivitysignup) {
		this.pkActivitysignup = pkActivitysignup;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public Date getRegistrationTime() {
		return registrationTime;
	}

	public void setRegistrationTime(Date registrationTime) {
		this.registrationTime = registrationTime;
	}

	public ActivityStatus getActivityStatus() {
		return activityStatus;
	}

	public void setActivityStatus(ActivityStatus activityStatus) {
		this.activityStatus = activityStatus;
	}

	// The database stores the constant names Success, Queuing, Cancelled and Supplement, so
	// renaming one breaks existing rows; the display label is only for output.
	@JsonSerialize(using = EnumSerializer.class)
	public enum ActivityStatus {
		Success("报名成功"), Queuing("排队中"), Cancelled("已取消"), Supplement("报名补录");

		private String display;

		private ActivityStatus(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}
	
	// Stored the same way: Part, NotPart and PendConfirm are the values kept in the database.
	@JsonSerialize(using = EnumSerializer.class)
	public enum PartStatus {
		Part("参加"), NotPart("未参加"), PendConfirm("待确认");
		private String display;

		private PartStatus(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

}
