/*
 * Maps a complaint to the operation_complain table and to a Hibernate Search index, with the
 * member signing, complainant, accepting and responsible users, departments and a status. Its
 * implementation records and follow-up visits are owned child rows: cascade and orphan removal tie
 * them to the complaint's life cycle, and they load in date order. The class-level enhancer passes
 * "acceptDate:desc" to OrderCriteriaEnhancer for criteria queries on this entity. Getters and
 * setters expose every field, including the version that JPA uses for optimistic locking.
 */
package com.evvirio.elcms.operation.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.community.model.Department;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.property.model.Supplier;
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
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 意见投诉
 * 
 */
@Entity
@Table(name = "operation_complain")
@Indexed
@CriteriaEnhancers(
	criteriaEnhancers = @CriteriaEnhancer(
		impl = OrderCriteriaEnhancer.class,
		parameter = "acceptDate:desc"
	)
)
public class Complain extends BaseModel {

	private static final long serialVersionUID = -1764376680064163199L;
	
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkComplain;
	/**
	 * Lazy one-to-one join on the pkMemberSigning column; the signing's indexed fields are
	 * embedded into this complaint's search document.
	 */
	@OneToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "pkMemberSigning")
	@IndexedEmbedded
	private MemberSigning memberSigning; // 入伙签约
	@OneToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "complainter")
	@IndexedEmbedded
	private PersonalInfo complainter; // 投诉人
	@Column
	@Field
	@Between
	private Date acceptDate; // 受理日期
	/**
	 * depth = 1 embeds only the user's own indexed fields and not that user's further
	 * associations; dutyUser uses the same limit.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "acceptUser")
	@IndexedEmbedded(depth = 1)
	private User acceptUser; // 受理人
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "dutyDepartment")
	@IndexedEmbedded
	private Department dutyDepartment; // 责任部门
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "dutyUser")
	@IndexedEmbedded(depth = 1)
	private User dutyUser; // 责任人
	/**
	 * Typed as Supplier and joined on the relationDepartment column.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "relationDepartment")
	@IndexedEmbedded
	private Supplier relationDepartment; // 相关部门
	/**
	 * Declared with length 2047, whereas a text column with no length, such as
	 * ComplainImplement.context, gets the JPA default of 255.
	 */
	@Column(length = 2047)
	@Field
	private String context; // 内容
	/**
	 * Stored as the constant name rather than its ordinal, so renaming a Status constant changes
	 * the value written and stops it matching existing rows; EnumBridge maps it for the search
	 * index.
	 */
	@Column
	@Enumerated(EnumType.STRING)
	@In
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private Status status; // 状态
	/**
	 * Unidirectional one-to-many: the pkComplain foreign key lives in operation_complainimplement.
	 * CascadeType.ALL saves and deletes implements along with the complaint, and orphanRemoval
	 * deletes a row once it leaves this set. The set loads sorted by implementDate, oldest first.
	 */
	@OneToMany(cascade = {CascadeType.ALL}, orphanRemoval = true)
	@JoinColumn(name = "pkComplain", nullable = true)
	@OrderBy("implementDate ASC")
	@IndexedEmbedded
	private Set<ComplainImplement> complainImplements; // 实施单
	/**
	 * Visits are owned the same way through pkComplain in their table and load oldest visitDate
	 * first, while ComplainVisit's own enhancer parameter is visitDate:desc.
	 */
	@OneToMany(cascade = {CascadeType.ALL}, orphanRemoval = true)
	@JoinColumn(name = "pkComplain", nullable = true)
	@OrderBy("visitDate ASC")
	@IndexedEmbedded
	private Set<ComplainVisit> complainVisits; // 回访调查
	
	/**
	 * Each constant carries a Chinese display label, which getDisplay returns. EnumSerializer
	 * handles JSON output, while the database column stores the constant name.
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public enum Status {
		Initial("初始"),
		UnImplement("待落实"),
		End("已完成");
		
		private String display;
		Status(String display) {
			this.display = display;
		}
		public String getDisplay() {
			return this.display;
		}
	}
	
	/**
	 * JPA increments this on each update, and an update carrying a stale version fails instead of
	 * overwriting newer data.
	 */
	@Version
	private Integer version;
	
	public Long getPkComplain() {
		return this.pkComplain;
	}
	public void setPkComplain(Long pkComplain) {
		this.pkComplain = pkComplain;
	}
	public MemberSigning getMemberSigning() {
		return memberSigning;
	}
	public void setMemberSigning(MemberSigning memberSigning) {
		this.memberSigning = memberSigning;
	}
	public PersonalInfo getComplainter() {
		return this.complainter;
	}
	public void setComplainter(PersonalInfo complainter) {
		this.complainter = complainter;
	}
	public Date getAcceptDate() {
		return this.acceptDate;
	}
	public void setAcceptDate(Date acceptDate) {
		this.acceptDate = acceptDate;
	}
	public User getAcceptUser() {
		return this.acceptUser;
	}
	public void setAcceptUser(User acceptUser) {
		this.acceptUser = acceptUser;
	}
	public Department getDutyDepartment() {
		return this.dutyDepartment;
	}
	public void setDutyDepartment(Department dutyDepartment) {
		this.dutyDepartment = dutyDepartment;
	}
	public User getDutyUser() {
		return this.dutyUser;
	}
	public void setDutyUser(User dutyUser) {
		this.dutyUser = dutyUser;
	}
	public Supplier getRelationDepartment() {
		return this.relationDepartment;
	}
	public void setRelationDepartment(Supplier relationDepartment) {
		this.relationDepartment = relationDepartment;
	}
	public String getContext() {
		return this.context;
	}
	public void setContext(String context) {
		this.context = context;
	}
	public Status getStatus() {
		return status;
	}
	public void setStatus(Status status) {
		this.status = status;
	}
	public Set<ComplainImplement> getComplainImplements() {
		return this.complainImplements;
	}
	public void setComplainImplements(Set<ComplainImplement> complainImplements) {
		this.complainImplements = complainImplements;
	}
	public Set<ComplainVisit> getComplainVisits() {
		return this.complainVisits;
	}
	public void setComplainVisits(Set<ComplainVisit> complainVisits) {
		this.complainVisits = complainVisits;
	}
	public Integer getVersion() {
		return this.version;
	}
	public void setVersion(Integer version) {
		this.version = version;
	}
	
}
