/*
 * Maps one application for an agent work item: who applied, for which member, when, its status,
 * and a gather record per paper. The gather rows are owned through cascade and orphan removal.
 * They are split into two sets by the paperSource of the AgentPaper each row refers to. The
 * application also links to its current submitter and to an optional AgentWorkProcess, and
 * AgentWorkApplyConfirm points to it one-to-one.
 */
package com.evvirio.elcms.agent.model;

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
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.annotations.Where;
import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 代办申请
 */
@Entity
@Indexed
@Table(name = "agent_workapply")
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "agentWork.workNO,member.memberSigning.room.number,applyDate") })
public class AgentWorkApply extends BaseModel {

	private static final long serialVersionUID = -5713414038908132945L;

	// Four states, Initial through Ended, saved by constant name; display gives the label.
	@JsonSerialize(using = EnumSerializer.class)
	public enum Status {
		Initial("初始"), Commited("已提交"), Transacting("办理中"), Ended("完成");

		private String display;

		private Status(String d) {
			this.display = d;
		}

		public String getDisplay() {
			return display;
		}
	};

	// Generated id that also serves as the search document id.
	@Id
	@DocumentId
	@GeneratedValue
	private Long pkAgentWorkApply;

	// The work item this application is for; its workNO is the first key of the default ordering.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkAgentWork")
	private AgentWork agentWork;

	// Third ordering key, after the work number and the member's room number, which is reached
	// through member.memberSigning.room.
	@Column
	@Field
	@Between
	private Date applyDate;// 申请日

	// Lazy, and embedded in the search document, so member fields can be searched from the
	// application.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	@IndexedEmbedded
	private Member member;

	// This link is separate from user below. applicant uses column applicant and user uses pkUser,
	// and each can be set without the other.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicant")
	@IndexedEmbedded
	private User applicant;// 申请人

	@Column(length = 1023)
	@Field
	private String description;// 备注

	@Enumerated(EnumType.STRING)
	@Field
	@In
	@FieldBridge(impl = EnumBridge.class)
	private Status status; // 申请状态

	// Both gather sets share the agentWorkApply join column, and the @Where clause alone separates
	// them by the paperSource of the gathered paper, as AgentWork splits its papers.
	@OneToMany(cascade = CascadeType.ALL, orphanRemoval = true)
	@JoinColumn(name = "agentWorkApply", nullable = true)
	@IndexedEmbedded
	@Where(clause = "pkAgentPaper in (select p.pkAgentPaper from agent_paper p where p.paperSource='oneself')")
	private Set<AgentPaperGather> oneSelfWorkGather;

	// Orphan removal applies to each set alone; a row of the other source is not loaded here.
	@OneToMany(cascade = CascadeType.ALL, orphanRemoval = true)
	@JoinColumn(name = "agentWorkApply", nullable = true)
	@IndexedEmbedded
	@Where(clause = "pkAgentPaper in (select p.pkAgentPaper from agent_paper p where p.paperSource='agent')")
	private Set<AgentPaperGather> agentWorkGather;

	// Current submitter, stored in pkUser; setting it leaves applicant unchanged.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkUser")
	@IndexedEmbedded
	private User user;// 当前提交人

	// No cascade is declared, so the process must already be persisted before this application is
	// flushed, or Hibernate reports a transient reference.
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkAgentWorkProcess", nullable = true)
	@IndexedEmbedded
	private AgentWorkProcess agentWorkProcess;

	// Optimistic lock counter.
	@Version
	private Integer version;

	public Long getPkAgentWorkApply() {
		return pkAgentWorkApply;
	}

	public void setPkAgentWorkApply(Long pkAgentWorkApply) {
		this.pkAgentWorkApply = pkAgentWorkApply;
	}

	public Date getApplyDate() {
		return applyDate;
	}

	public void setApplyDate(Date applyDate) {
		this.applyDate = applyDate;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public User getApplicant() {
		return applicant;
	}

	public void setApplicant(User applicant) {
		this.applicant = applicant;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	// Returns the managed set. Change it in place, because both gather sets use orphan removal and
	// Hibernate rejects a replaced instance at flush.
	public Set<AgentPaperGather> getOneSelfWorkGather() {
		return oneSelfWorkGather;
	}

	public void setOneSelfWorkGather(Set<AgentPaperGather> oneSelfWorkGather) {
		this.oneSelfWorkGather = oneSelfWorkGather;
	}

	public Set<AgentPaperGather> getAgentWorkGather() {
		return agentWorkGather;
	}

	public void setAgentWorkGather(Set<AgentPaperGather> agentWorkGather) {
		this.agentWorkGather = agentWorkGather;
	}

	public User getUser() {
		return user;
	}

	// Touching this lazy link outside an open session fails unless it was loaded first.
	public AgentWorkProcess getAgentWorkProcess() {
		return agentWorkProcess;
	}

	public void setAgentWorkProcess(AgentWorkProcess agentWorkProcess) {
		this.agentWorkProcess = agentWorkProcess;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public AgentWork getAgentWork() {
		return agentWork;
	}

	public void setAgentWork(AgentWork agentWork) {
		this.agentWork = agentWork;
	}

}
