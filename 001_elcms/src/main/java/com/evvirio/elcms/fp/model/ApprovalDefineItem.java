/*
 * Persists one step of an ApprovalDefine in fp_approvaldefineitem: its place in the sequence, a
 * link to an ApprovalRuleRegister with two string values, and an AppSideType with optional
 * department, role and user links. The step writes the pkApprovalDefine foreign key that the
 * definition's item set reads, and its department, role and user are embedded in the step's search
 * document. All associations load lazily, so they must be read inside an open session.
 */
package com.evvirio.elcms.fp.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.community.model.Department;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.privilege.model.Role;
import com.evvirio.elcms.privilege.model.User;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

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
@Indexed
@Table(name = "fp_approvaldefineitem")
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "sequenceNumber") })
public class ApprovalDefineItem extends BaseModel {
	private static final long serialVersionUID = -4115918962874572902L;
	@Id
	@DocumentId
	@GeneratedValue
	private Long pkApprovalDefineItem;
	// Owning side of the definition's item set: this field, not membership in that set, decides
	// which definition the row belongs to. It is not indexed, so the parent's fields do not appear
	// in this step's document.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkApprovalDefine")
	private ApprovalDefine approvalDefine;
	// Nothing here keeps it unique within a definition; two steps with equal numbers come back in
	// an order the database chooses.
	@Column
	@Field
	private Integer sequenceNumber;
	// Not cascaded, so the ApprovalRuleRegister must already be persisted before this step is
	// saved.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkApprovalRuleRegister")
	private ApprovalRuleRegister approvalRuleRegister;
	@Column
	@Field
	private String arrKeyValue;
	@Column
	@Field
	private String arrValue;
	// Stored by constant name (Commiter, Department, Role, Person); renaming a constant breaks
	// rows already written.
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private ApprovalDefineItem.AppSideType appsidetype;
	// The department, role and user links are three separate nullable columns; nothing in this
	// class ties which of them is set to appsidetype.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkDepartment")
	@IndexedEmbedded
	private Department approvalDepartment;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkRole")
	@IndexedEmbedded
	private Role approvalRole;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkUser")
	@IndexedEmbedded
	private User approvalUser;

	// Optimistic lock column, incremented by Hibernate on each update of this step.
	@Version
	private Integer version;

	@JsonSerialize(using = EnumSerializer.class)
	public enum AppSideType {
		Commiter("提交方"), Department("部门"), Role("角色"), Person("人");
		private String display;

		private AppSideType(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	public Long getPkApprovalDefineItem() {
		return pkApprovalDefineItem;
	}

	public void setPkApprovalDefineItem(Long pkApprovalDefineItem) {
		this.pkApprovalDefineItem = pkApprovalDefineItem;
	}

	public ApprovalDefine getApprovalDefine() {
		return approvalDefine;
	}

	// Set this to the owning definition whenever the step is added to its item set, or the foreign
	// key stays empty.
	public void setApprovalDefine(ApprovalDefine approvalDefine) {
		this.approvalDefine = approvalDefine;
	}

	public Integer getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(Integer sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public AppSideType getAppsidetype() {
		return appsidetype;
	}

	public void setAppsidetype(AppSideType appsidetype) {
		this.appsidetype = appsidetype;
	}

	public Department getApprovalDepartment() {
		return approvalDepartment;
	}

	public void setApprovalDepartment(Department approvalDepartment) {
		this.approvalDepartment = approvalDepartment;
	}

	public Role getApprovalRole() {
		return approvalRole;
	}

	public void setApprovalRole(Role approvalRole) {
		this.approvalRole = approvalRole;
	}

	public User getApprovalUser() {
		return approvalUser;
	}

	public void setApprovalUser(User approvalUser) {
		this.approvalUser = approvalUser;
	}

	public ApprovalRuleRegister getApprovalRuleRegister() {
		return approvalRuleRegister;
	}

	public void setApprovalRuleRegister(
			ApprovalRuleRegister approvalRuleRegister) {
		this.approvalRuleRegister = approvalRuleRegister;
	}

	public String getArrKeyValue() {
		return arrKeyValue;
	}

	public void setArrKeyValue(String arrKeyValue) {
		this.arrKeyValue = arrKeyValue;
	}

	public String getArrValue() {
		return arrValue;
	}

	public void setArrValue(String arrValue) {
		this.arrValue = arrValue;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

}
