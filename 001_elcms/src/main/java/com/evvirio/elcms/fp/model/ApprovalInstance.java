/*
 * Persists one running approval in fp_approvalinstance: the ApprovalDefine it follows, the id of
 * the record being approved, the current position, a creation time and a FlowStatus. Each
 * ApprovalProcess row points back here and appears in this instance's approvalProcesses set, whose
 * indexed fields are embedded in the instance's search document.
 */
package com.evvirio.elcms.fp.model;

import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;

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
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Indexed
@Table(name = "fp_approvalinstance")
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class) })
public class ApprovalInstance extends BaseModel {
	private static final long serialVersionUID = -6982607298878329112L;
	@Id
	@DocumentId
	@GeneratedValue
	private Long pkApprovalInstance;// id 
	// Lazy and not cascaded: the definition must already exist, and loading the instance does not
	// load it.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkApprovalDefine")
	@In
	private ApprovalDefine approvalDefine;// 审批定义
	// Inverse side of ApprovalProcess.approvalInstance: with no cascade, each process is saved on
	// its own and its approvalInstance field sets the link.
	@OneToMany(mappedBy = "approvalInstance")
	@IndexedEmbedded
	private Set<ApprovalProcess> approvalProcesses;
	// A bare Long, not a foreign key, so the database keeps no constraint between it and the
	// approved record.
	@Column
	@Field
	private Long modelId;// 审批模型id 
	// Nothing in this class bounds it to the number of steps in the definition.
	@Column
	@Field
	private Integer position;// 当前审批位置
	@Column
	@Field
	@Between
	private Date createTime;// 审批创建时间
	// Stored by FlowStatus constant name; renaming a constant breaks saved rows.
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private FlowStatus flowStatus;// 审批状态
	// Optimistic lock; a concurrent update to the same instance fails with a stale-state error.
	@Version
	private Integer version;

	public Long getPkApprovalInstance() {
		return pkApprovalInstance;
	}

	public void setPkApprovalInstance(Long pkApprovalInstance) {
		this.pkApprovalInstance = pkApprovalInstance;
	}

	public ApprovalDefine getApprovalDefine() {
		return approvalDefine;
	}

	public void setApprovalDefine(ApprovalDefine approvalDefine) {
		this.approvalDefine = approvalDefine;
	}

	public Set<ApprovalProcess> getApprovalProcesses() {
		return approvalProcesses;
	}

	public void setApprovalProcesses(Set<ApprovalProcess> approvalProcesses) {
		this.approvalProcesses = approvalProcesses;
	}

	public Long getModelId() {
		return modelId;
	}

	public void setModelId(Long modelId) {
		this.modelId = modelId;
	}

	public Integer getPosition() {
		return position;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}
 
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public FlowStatus getFlowStatus() {
		return flowStatus;
	}

	public void setFlowStatus(FlowStatus flowStatus) {
		this.flowStatus = flowStatus;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

}
