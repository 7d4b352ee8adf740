/*
 * Maps one praise record to the life_praise table and to a Hibernate Search index. A record holds
 * who was praised (a set of members plus free text), the department or supplier involved, the kind
 * of praise, when it arrived, its text, and the user who entered it. The accessors read and write
 * the fields directly with no checks, so callers and JPA share the same references, including the
 * members set. Updates go through the @Version counter, so saving a stale copy after another
 * update fails instead of overwriting it.
 */
package com.evvirio.elcms.life.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.community.model.Department;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.property.model.Supplier;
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
 * The enhancer parameter names receiveDate with a desc suffix, the same field:direction form that
 * ShackApply uses for nowDate.
 */
@Entity
@Table(name = "life_praise")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "receiveDate:desc"))
public class Praise extends BaseModel {

	/**
	 * Changing this value makes previously serialized Praise instances fail to deserialize.
	 */
	private static final long serialVersionUID = 5961944676990128710L;

	@Id
	@GeneratedValue
	@DocumentId
	private Long pkPraise;

	@ManyToMany
	@JoinTable(name = "life_praise_member", joinColumns = { @JoinColumn(name = "pkPraise") }, inverseJoinColumns = { @JoinColumn(name = "pkMember") })
	@IndexedEmbedded
	private Set<Member> members;

	/**
	 * Free text of up to 1023 characters, kept apart from the members set and not indexed for
	 * search.
	 */
	@Column(length = 1023)
	private String involvePerson;

	/**
	 * Lazy: this is a proxy until first read, and reading it after the session has closed throws
	 * LazyInitializationException.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkDepartment")
	private Department department;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkSupplier")
	private Supplier supplier;

	@Column(length = 1023)
	@Field
	private String synopsis;

	/**
	 * Stored as the constant name, so renaming a constant leaves existing rows unreadable, while
	 * reordering the constants is harmless. EnumBridge turns the value into the indexed field.
	 */
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	@In
	private PraiseType praiseType;

	@Column
	@Between
	private Date receiveDate;

	@Column(length = 1023)
	@Field
	private String content;

	/**
	 * A string of at most 30 characters, not a numeric count.
	 */
	@Column(length = 30)
	private String number;

	@Column(length = 1023)
	private String description;

	/**
	 * Lazy like department, but also embedded into the search document, so the indexer has to load
	 * the user when it builds this praise's entry.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkOperator")
	@IndexedEmbedded
	private User operator;

	@Column
	@Between
	private Date writeDate;

	/**
	 * The provider raises this counter on each update; a save from a copy that carries an older
	 * value fails with an optimistic lock error.
	 */
	@Version
	private Integer version;

	/**
	 * Jackson hands this enum to EnumSerializer rather than writing the plain constant name. Each
	 * constant carries a display label as its constructor argument.
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public enum PraiseType {
		PraiseLetter("表扬信"), VerbalPraise("口头表扬"), Pennants("锦旗");

		private String display;

		private PraiseType(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	public Long getPkPraise() {
		return pkPraise;
	}

	public void setPkPraise(Long pkPraise) {
		this.pkPraise = pkPraise;
	}

	public Set<Member> getMembers() {
		return members;
	}

	public void setMembers(Set<Member> members) {
		this.members = members;
	}

	public String getInvolvePerson() {
		return involvePerson;
	}

	public void setInvolvePerson(String involvePerson) {
		this.involvePerson = involvePerson;
	}

	public Department getDepartment() {
		return department;
	}

	public void setDepartment(Department department) {
		this.department = department;
	}

	public Supplier getSupplier() {
		return supplier;
	}

	public void setSupplier(Supplier supplier) {
		this.supplier = supplier;
	}

	public String getSynopsis() {
		return synopsis;
	}

	public void setSynopsis(String synopsis) {
		this.synopsis = synopsis;
	}

	public PraiseType getPraiseType() {
		return praiseType;
	}

	public void setPraiseType(PraiseType praiseType) {
		this.praiseType = praiseType;
	}

	public Date getReceiveDate() {
		return receiveDate;
	}

	public void setReceiveDate(Date receiveDate) {
		this.receiveDate = receiveDate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public User getOperator() {
		return operator;
	}

	public void setOperator(User operator) {
		this.operator = operator;
	}

	public Date getWriteDate() {
		return writeDate;
	}

	public void setWriteDate(Date writeDate) {
		this.writeDate = writeDate;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
