/*
 * Registers a member's death with date, place, cause, description and the registering user, plus a
 * confirmation status and a @Version counter for optimistic locking. Hibernate Search indexes the
 * entity, embedding the member's indexed fields alongside deceasedDate, diedPlace and description.
 * The class-level enhancer passes OrderCriteriaEnhancer the parameter deceasedDate:desc.
 */
package com.evvirio.elcms.health.model;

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
import javax.persistence.Version;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 会员身故登记
 */
@Entity
@Indexed
@Table(name="health_deceasedmemberregistration")
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "deceasedDate:desc") })
public class DeceasedMemberRegistration extends BaseModel {
	private static final long serialVersionUID = 6959770784103954592L;

	// The key is generated by the database on insert, so a new registration is saved with this
	// field left null.
	@Id
	@GeneratedValue
	@In
	private Long pkDeceasedMemberRegistration;

	// Maps one member through pkMember. The association is lazy, so the member's data loads on
	// first access inside a session. @IndexedEmbedded copies the member's indexed fields into this
	// entity's search document.
	@OneToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pkMember")
	@IndexedEmbedded
	@In
	private Member member;

	// deceasedDate is both a column and a search field. It is also the property named in the
	// class's deceasedDate:desc enhancer parameter, so renaming it requires changing that string.
	@Column
	@Between
	@Field
	private Date deceasedDate;

	@Column(length=1023)
	@Field
	private String diedPlace;

	// Unlike diedPlace and description, causes has no @Field, so it is stored in the database but
	// is not searchable in the full-text index.
	@Column(length=1023)
	private String causes;

	@Column(length=1023)
	@Field
	private String description;

	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pkUser")
	private User registrantUser;

	// Stored by constant name. This is the class's own nested FlowStatus, a separate type from the
	// one in CheckInNursingHomeRegistered, even though both declare NotConfirm and Confirm.
	@Enumerated(EnumType.STRING)
	@FieldBridge(impl=EnumBridge.class)
	private FlowStatus flowStatus;

	@Version
	private Integer version;

	public Long getPkDeceasedMemberRegistration() {
		return pkDeceasedMemberRegistration;
	}

	public void setPkDeceasedMemberRegistration(
			Long pkDeceasedMemberRegistration) {
		this.pkDeceasedMemberRegistration = pkDeceasedMemberRegistration;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public Date getDeceasedDate() {
		return deceasedDate;
	}

	public void setDeceasedDate(Date deceasedDate) {
		this.deceasedDate = deceasedDate;
	}

	public String getDiedPlace() {
		return diedPlace;
	}

	public void setDiedPlace(String diedPlace) {
		this.diedPlace = diedPlace;
	}

	public String getCauses() {
		return causes;
	}

	public void setCauses(String causes) {
		this.causes = causes;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public User getRegistrantUser() {
		return registrantUser;
	}

	public void setRegistrantUser(User registrantUser) {
		this.registrantUser = registrantUser;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
	@JsonSerialize(using = EnumSerializer.class)
	public enum FlowStatus{
		NotConfirm("未确认"),
		Confirm("已确认");
		private String display;
		private FlowStatus(String display){
			this.display = display;
		}
		public String getDisplay() {
			return display;
		}
	}

	public FlowStatus getFlowStatus() {
		return flowStatus;
	}

	public void setFlowStatus(FlowStatus flowStatus) {
		this.flowStatus = flowStatus;
	}
}
