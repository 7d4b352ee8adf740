/*
 * Entity for the handling of agency applications. One transaction groups several AgentItemApply
 * records, lists the users who carry it out, and tracks its own date, notes and status. The link
 * to applications is owned by AgentItemApply.agentItemTransact. The list of handling users is
 * owned here and stored in the agent_transact_user join table.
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
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 代办项目办理，调用 AgentItemApply 记录 AgentItemApply 指针指向该表
 * 
 */
@Entity
@Indexed
@Table(name = "agent_item_transact")
@CriteriaEnhancers(criteriaEnhancers = @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "transactDate:desc"))
public class AgentItemTransact extends BaseModel {

	private static final long serialVersionUID = 2897626681269837227L;

	@Id
	@DocumentId
	@GeneratedValue
	private Long pkAgentItemTransact;
	
	/**
	 * This is the inverse side, so adding or removing an application here writes nothing to its
	 * pkAgentItemTransact column. Cascade ALL still passes persist, merge and remove through, so
	 * deleting a transaction also deletes every application in this set. With no orphan removal,
	 * dropping an application from the set leaves its row in place.
	 */
	@OneToMany(mappedBy = "agentItemTransact", cascade = CascadeType.ALL)
	private Set<AgentItemApply> agentItemApplys;

	@Column
	@Field
	@Between
	private Date transactDate;

	/**
	 * A single user, stored in pkUser and embedded in the search index. It is kept separately from
	 * the transactUsers set.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkUser")
	@IndexedEmbedded
	private User user;
	
	/**
	 * Owning side of a many-to-many: each user in this set becomes one row of agent_transact_user
	 * pairing pkAgentItemTransact with pkUser. There is no cascade, so every user placed here must
	 * already be persisted.
	 */
	@ManyToMany
	@JoinTable(name="agent_transact_user"
			,joinColumns={@JoinColumn(name="pkAgentItemTransact")}
			,inverseJoinColumns={@JoinColumn(name="pkUser")})
	private Set<User> transactUsers;

	@Column(length = 1023)
	@Field
	private String description;

	/**
	 * Stored as the constant name, so Temporary, HandOver, Transacting or Ended appear in the
	 * column spelled exactly as declared.
	 */
	@Enumerated(EnumType.STRING)
	@Field
	@In
	@FieldBridge(impl = EnumBridge.class)
	private Status status;

	/**
	 * Optimistic lock counter: an update that carries a stale value fails instead of overwriting
	 * another session's change.
	 */
	@Version
	private Integer version;

	/**
	 * 版本号
	 */
	public Integer getVersion() {
		return version;
	}

	/**
	 * 版本号
	 */
	public void setVersion(Integer version) {
		this.version = version;
	}

	@JsonSerialize(using = EnumSerializer.class)
	public enum Status {
		Temporary("暂存"), HandOver("已移交"), Transacting("办理中"), Ended("完成");
		private String display;

		private Status(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	public Long getPkAgentItemTransact() {
		return pkAgentItemTransact;
	}

	public void setPkAgentItemTransact(Long pkAgentItemTransact) {
		this.pkAgentItemTransact = pkAgentItemTransact;
	}
	
	public Set<AgentItemApply> getAgentItemApplys() {
		return agentItemApplys;
	}

	public void setAgentItemApplys(Set<AgentItemApply> agentItemApplys) {
		this.agentItemApplys = agentItemApplys;
	}

	public Date getTransactDate() {
		return transactDate;
	}

	public void setTransactDate(Date transactDate) {
		this.transactDate = transactDate;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Set<User> getTransactUsers() {
		return transactUsers;
	}

	public void setTransactUsers(Set<User> transactUsers) {
		this.transactUsers = transactUsers;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

}
