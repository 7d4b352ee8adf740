/*
 * Persists one entry in an approval instance's history in fp_approvalprocess: a sequence number,
 * commit and check times, a note, a Status, and links to the creator, checker, agent checker and
 * plus checker. Each row owns the pkApprovalInstance foreign key that fills
 * ApprovalInstance.approvalProcesses. Users are loaded lazily, but their indexed fields are
 * embedded in this row's search document.
 */
package com.evvirio.elcms.fp.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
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
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Indexed
@Table(name = "fp_approvalprocess")
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "sequenceNumber,checkTime") })
public class ApprovalProcess extends BaseModel {
	private static final long serialVersionUID = 5716307740260423492L;
	@Id
	@DocumentId
	@GeneratedValue
	private Long pkApprovalProcess;
	@Column
	@Field
	private Integer sequenceNumber;
	// 关联审批实例
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkApprovalInstance")
	private ApprovalInstance approvalInstance;
	// Nullable; commitTime and checkTime are separate columns, both marked @Between like the
	// instance's createTime.
	@Column
	@Field
	@Between
	private Date checkTime;
	@Column
	@Field
	private String note;
	// The four User links use four distinct join columns, pkChecker, pkCreator, pkAgentChecker and
	// pkPlusChecker, so a row can name a different user in each role.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkChecker")
	@IndexedEmbedded
	private User checker;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkCreator")
	@IndexedEmbedded
	private User creator;
	@Column
	@Field
	@Between
	private Date commitTime;
	// Qualified as ApprovalProcess.Status to keep it apart from ApprovalDefine.Status; stored by
	// constant name.
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private ApprovalProcess.Status status;
	// A Boolean wrapper, so a row can hold true, false or null; callers testing it with if
	// (getAgent()) get a NullPointerException on null.
	@Column
	@Field
	private Boolean agent;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkAgentChecker")
	@IndexedEmbedded
	private User agentChecker;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkPlusChecker")
	@IndexedEmbedded
	private User plusChecker;
	// Optimistic lock column, incremented on each update.
	@Version
	private Integer version;

	// Six constants, Commit, Initial, Pass, NotPass, Plus and Agent, each with a fixed display
	// label; JSON output goes through EnumSerializer.
	@JsonSerialize(using = EnumSerializer.class)
	public enum Status {
		Commit("提交"), Initial("初始"), Pass("通过"), NotPass("驳回"), Plus("加签"), Agent(
				"代签");
		private String display;

		private Status(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	public Long getPkApprovalProcess() {
		return pkApprovalProcess;
	}

	public void setPkApprovalProcess(Long pkApprovalProcess) {
		this.pkApprovalProcess = pkApprovalProcess;
	}

	public Integer getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(Integer sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public ApprovalInstance getApprovalInstance() {
		return approvalInstance;
	}

	// Sets the owning side of the instance's process set; adding the process to that set alone
	// does not store the link.
	public void setApprovalInstance(ApprovalInstance approvalInstance) {
		this.approvalInstance = approvalInstance;
	}

	public Date getCheckTime() {
		return checkTime;
	}

	public void setCheckTime(Date checkTime) {
		this.checkTime = checkTime;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public User getChecker() {
		return checker;
	}

	public void setChecker(User checker) {
		this.checker = checker;
	}

	public User getCreator() {
		return creator;
	}

	public void setCreator(User creator) {
		this.creator = creator;
	}

	public Date getCommitTime() {
		return commitTime;
	}

	public void setCommitTime(Date commitTime) {
		this.commitTime = commitTime;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public Boolean getAgent() {
		return agent;
	}

	public void setAgent(Boolean agent) {
		this.agent = agent;
	}

	public User getAgentChecker() {
		return agentChecker;
	}

	public void setAgentChecker(User agentChecker) {
		this.agentChecker = agentChecker;
	}

	public User getPlusChecker() {
		return plusChecker;
	}

	public void setPlusChecker(User plusChecker) {
		this.plusChecker = plusChecker;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

}
