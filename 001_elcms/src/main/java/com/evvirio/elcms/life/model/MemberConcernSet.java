/*
 * Records that a member is under special attention: the reason, a description, the recording user,
 * whether the concern is active, how often something is sent, and a date. The entity is indexed,
 * and the member, the reason and the recording user are embedded, so their indexed fields can be
 * searched through it. The criteria enhancers apply building privilege through the member's room
 * path and order by room number, both given as paths rooted at this class. JPA manages version for
 * optimistic locking.
 */
package com.evvirio.elcms.life.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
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

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Indexed
@Table(name = "life_memberconcernset")
@CriteriaEnhancers(criteriaEnhancers = {
		@CriteriaEnhancer(impl = BuildingPrivilegeCriteriaEnhancer.class, parameter = "member.memberSigning.room.building"),
		@CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "member.memberSigning.room.number") })
public class MemberConcernSet extends BaseModel {

	private static final long serialVersionUID = 7455250371213373118L;

	// JSON output for these constants goes through EnumSerializer instead of Jackson's default
	// handling, while the database still stores the constant names.
	@JsonSerialize(using = EnumSerializer.class)
	public static enum ActionRate {
		/**
		 * Stored by name, so renaming Week, Day or None breaks rows already saved under the old
		 * names.
		 */
		Week("每周"), Day("每天"), None("不发送");
		private String display;

		ActionRate(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	@Id
	@GeneratedValue
	private Long pkMemberConcernSet;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	@IndexedEmbedded
	@In
	private Member member;

	// Lazy link to the reason through pkMemberConcernReason. Its indexed fields are embedded in
	// this entity's index entry.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMemberConcernReason")
	@IndexedEmbedded
	private MemberConcernReason memberConcernReason;

	// Up to 1023 characters and indexed as full text.
	@Column(length = 1023)
	@Field
	private String description;
	// Lazy link through pkUser, embedded in the index like member.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkUser")
	@IndexedEmbedded
	private User recordUser;
	// Boxed Boolean, so null is distinct from false.
	@Column
	private Boolean concern;
	// Stored by constant name and indexed through EnumBridge.
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	@In
	private ActionRate actionRate;
	@Column
	@Field
	private Date date;
	// JPA increments this on each update and fails an update that carries a stale value. Callers
	// must keep the value they loaded and not reset it.
	@Version
	private Integer version;

	public Long getPkMemberConcernSet() {
		return pkMemberConcernSet;
	}

	public void setPkMemberConcernSet(Long pkMemberConcernSet) {
		this.pkMemberConcernSet = pkMemberConcernSet;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public User getRecordUser() {
		return recordUser;
	}

	public void setRecordUser(User recordUser) {
		this.recordUser = recordUser;
	}

	public Boolean getConcern() {
		return concern;
	}

	public void setConcern(Boolean concern) {
		this.concern = concern;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public ActionRate getActionRate() {
		return actionRate;
	}

	public void setActionRate(ActionRate actionRate) {
		this.actionRate = actionRate;
	}

	public MemberConcernReason getMemberConcernReason() {
		return memberConcernReason;
	}

	public void setMemberConcernReason(MemberConcernReason memberConcernReason) {
		this.memberConcernReason = memberConcernReason;
	}
}
