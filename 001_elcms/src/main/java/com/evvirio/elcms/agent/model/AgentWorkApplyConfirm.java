/*
 * Records the confirmation of one agent work application. It holds whether the papers are
 * complete, whether the application is accepted, the confirmation status, and an optional
 * follow-up reminder with a date, text and users to remind. The application is linked one-to-one
 * and embedded in this record's search document. The reminder users are held in the
 * cm_agent_elcmsuser join table.
 */
package com.evvirio.elcms.agent.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.privilege.model.User;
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
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 代办申请确认
 */
@Entity
@Indexed
@Table(name = "agent_workapplyconfirm")
public class AgentWorkApplyConfirm extends BaseModel {

	private static final long serialVersionUID = -6094433362739598229L;
	/**
	 * Two states, saved by constant name, so Comfirmed must keep this spelling for existing rows
	 * to load.
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public enum Status {
		Confirming("待确认"), Comfirmed("已确认");

		private String display;

		private Status(String d) {
			this.display = d;
		}

		public String getDisplay() {
			return display;
		}
	};
	
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkAgentWorkApplyConfirm;
	
	/**
	 * This side owns the link through pkAgentWorkApply. It is loaded lazily but indexed with this
	 * record.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkAgentWorkApply")
	@IndexedEmbedded
	private AgentWorkApply agentWorkApply;

	
	@Column(length = 1023)
	@Field
	private String description;
	
	/**
	 * A nullable Boolean, so it can be true, false or unset.
	 */
	@Column
	@Field
	private Boolean paperComplete;//资料是否齐全
	
	/**
	 * Takes the same three possible values as paperComplete.
	 */
	@Column
	@Field
	private Boolean confirmResult; //是否同意此次申请
	
	/**
	 * Indexed through EnumBridge and stored by constant name.
	 */
	@Enumerated(EnumType.STRING)
	@Field
	@In
	@FieldBridge(impl = EnumBridge.class)
	private Status status; // 确认状态
	
	/**
	 * Optimistic lock counter; a stale update fails.
	 */
	@Version
	private Integer version;

	/**
	 * The four reminder fields are independent columns; setting nextRemind does not fill in the
	 * date, content or users.
	 */
	@Column
	@Field
	private Boolean nextRemind;//下次提醒
	
	@Column
	@Field
	private Date nextRemindDate;//提醒时间
	
	@Column(length=1023)
	@Field
	private String nextRemindContent;//提醒内容
	
	/**
	 * This side owns the join table. No cascade is set, so each listed user must already exist,
	 * and removing a user from the set only deletes its join row.
	 */
	@ManyToMany
	@JoinTable(name = "cm_agent_elcmsuser", joinColumns = { @JoinColumn(name = "pkAgentWorkApplyConfirm") }, inverseJoinColumns = { @JoinColumn(name = "pkUser") })
	private Set<User> nextRemindUser;//提醒人
	public Long getPkAgentWorkApplyConfirm() {
		return pkAgentWorkApplyConfirm;
	}

	public void setPkAgentWorkApplyConfirm(Long pkAgentWorkApplyConfirm) {
		this.pkAgentWorkApplyConfirm = pkAgentWorkApplyConfirm;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public AgentWorkApply getAgentWorkApply() {
		return agentWorkApply;
	}

	public void setAgentWorkApply(AgentWorkApply agentWorkApply) {
		this.agentWorkApply = agentWorkApply;
	}

	public Boolean getPaperComplete() {
		return paperComplete;
	}

	public void setPaperComplete(Boolean paperComplete) {
		this.paperComplete = paperComplete;
	}

	public Boolean getConfirmResult() {
		return confirmResult;
	}

	public void setConfirmResult(Boolean confirmResult) {
		this.confirmResult = confirmResult;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public Boolean getNextRemind() {
		return nextRemind;
	}

	public void setNextRemind(Boolean nextRemind) {
		this.nextRemind = nextRemind;
	}

	public Date getNextRemindDate() {
		return nextRemindDate;
	}

	public void setNextRemindDate(Date nextRemindDate) {
		this.nextRemindDate = nextRemindDate;
	}

	public String getNextRemindContent() {
		return nextRemindContent;
	}

	public void setNextRemindContent(String nextRemindContent) {
		this.nextRemindContent = nextRemindContent;
	}

	/**
	 * Returns the managed set; adding or removing users changes the join rows on flush.
	 */
	public Set<User> getNextRemindUser() {
		return nextRemindUser;
	}

	public void setNextRemindUser(Set<User> nextRemindUser) {
		this.nextRemindUser = nextRemindUser;
	}
	

}
