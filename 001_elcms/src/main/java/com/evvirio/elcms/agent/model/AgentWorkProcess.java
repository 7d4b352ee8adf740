/*
 * Maps one handling step on an AgentWork to the agent_workprocess table and indexes it for
 * full-text search. It records when the step was handled, by which user, whether it succeeded, why
 * it was sent back, a description and optional reminder settings. The work and the user are lazy
 * many-to-one links, and the user's indexed fields are embedded in this record's search document.
 * The class holds only accessors, so nothing here checks one field against another or derives one
 * from another. A version column guards against concurrent updates.
 */
package com.evvirio.elcms.agent.model;

import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.privilege.model.User;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * @Description 经办
 */
@Entity()
@Table(name = "agent_workprocess")
@Indexed
public class AgentWorkProcess extends BaseModel {
	private static final long serialVersionUID = 7463190426918924310L;
	/**
	 * Generated by the persistence provider on first save, so it is null on a new instance until
	 * then; it also serves as the search document id.
	 */
	@Id
	@DocumentId
	@GeneratedValue
	private Long pkAgentWorkProcess;// 业务键
	@Column
	@Field
	@Between
	private Date transactDate;// 经办时间
	/**
	 * Loaded lazily through the pkAgentWork column, so reading it after the session closes can
	 * raise a lazy-initialization error; it is not part of the search index.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkAgentWork")
	private AgentWork agentWork;// 单证
	/**
	 * Joined through the processUser column; the user's indexed fields are copied into this
	 * record's search document, so searches can match on the handler.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "processUser")
	@IndexedEmbedded
	private User processUser;// 经办人
	/**
	 * A Boolean object, so null (not recorded) stays distinct from false (failed).
	 */
	@Column
	@Field
	private Boolean transactionResult;// 经办结果（是否成功）
	/**
	 * Length 1023 sets the column width, so longer text may be rejected by the database.
	 */
	@Column(length = 1023)
	@Field
	private String backReason;// 退回原因
	@Column(length = 1023)
	@Field
	private String description;// 说明
	/**
	 * The reminder fields below are stored independently; no code here computes remindDate from
	 * expectedCompletionDate and numOfAdvanceRemindDays, so callers keep them consistent.
	 */
	@Column
	@Field
	private Date expectedCompletionDate;// 代办任务预计完成时间
	@Column
	@Field
	private Boolean remind;// 是否进行任务提醒
	@Column
	@Field
	private Integer numOfAdvanceRemindDays;// 任务预计完成日期提前提醒天数
	@Column
	@Field
	private Date remindDate;// 任务提醒时间
	@Column(length = 1023)
	@Field
	private String remindContent;// 提醒内容
	/**
	 * Managed by JPA for optimistic locking: an update whose version no longer matches the stored
	 * row fails instead of overwriting it.
	 */
	@Version
	private Integer version;
	
	public Long getPkAgentWorkProcess() {
		return pkAgentWorkProcess;
	}
	public void setPkAgentWorkProcess(Long pkAgentWorkProcess) {
		this.pkAgentWorkProcess = pkAgentWorkProcess;
	}
	public Date getTransactDate() {
		return transactDate;
	}
	public void setTransactDate(Date transactDate) {
		this.transactDate = transactDate;
	}
	public User getProcessUser() {
		return processUser;
	}
	public void setProcessUser(User processUser) {
		this.processUser = processUser;
	}
	public Boolean getTransactionResult() {
		return transactionResult;
	}
	public void setTransactionResult(Boolean transactionResult) {
		this.transactionResult = transactionResult;
	}
	public String getBackReason() {
		return backReason;
	}
	public void setBackReason(String backReason) {
		this.backReason = backReason;
	}
	public AgentWork getAgentWork() {
		return agentWork;
	}
	public void setAgentWork(AgentWork agentWork) {
		this.agentWork = agentWork;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public Date getExpectedCompletionDate() {
		return expectedCompletionDate;
	}
	public void setExpectedCompletionDate(Date expectedCompletionDate) {
		this.expectedCompletionDate = expectedCompletionDate;
	}
	public Boolean getRemind() {
		return remind;
	}
	public void setRemind(Boolean remind) {
		this.remind = remind;
	}
	public String getRemindContent() {
		return remindContent;
	}
	public void setRemindContent(String remindContent) {
		this.remindContent = remindContent;
	}
	public Integer getVersion() {
		return version;
	}
	public void setVersion(Integer version) {
		this.version = version;
	}
	public Date getRemindDate() {
		return remindDate;
	}
	public void setRemindDate(Date remindDate) {
		this.remindDate = remindDate;
	}
	public Integer getNumOfAdvanceRemindDays() {
		return numOfAdvanceRemindDays;
	}
	public void setNumOfAdvanceRemindDays(Integer numOfAdvanceRemindDays) {
		this.numOfAdvanceRemindDays = numOfAdvanceRemindDays;
	}
	
	

}
