/*
 * Entity for one member's application for an agency item, recording its date, the member and user
 * it concerns, its status and the transaction that handles it. Gathered documents live in
 * DatumItemsGather rows that point back through agentItemApply. Two sets read those same rows and
 * split them by looking up the source of each row's AgentDatum in agent_datum. Several
 * applications can share one AgentItemTransact, whose inverse set is fed from the
 * agentItemTransact field here.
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
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.annotations.Where;
import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 代办项目申请
 * 
 */
@Entity
@Indexed
@Table(name = "agent_item_apply")
@CriteriaEnhancers(criteriaEnhancers = @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "agentItem.itemNO,member.memberSigning.room.number,applyDate"))
public class AgentItemApply extends BaseModel {

	private static final long serialVersionUID = -5713414038908132945L;

	@Id
	@DocumentId
	@GeneratedValue
	private Long pkAgentItemApply;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkAgentItem")
	private AgentItem agentItem;

	/**
	 * Application date. It is the last key of the ordering parameter above, after the item number
	 * and the room number reached through member.memberSigning.
	 */
	@Column
	@Field
	@Between
	private Date applyDate;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	@IndexedEmbedded
	private Member member;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkUser")
	@IndexedEmbedded
	private User user;

	@Column(length = 1023)
	@Field
	private String description;

	/**
	 * Stored as the constant name, so Temporary, Commited, Transacting or Ended appear in the
	 * column spelled exactly as declared.
	 */
	@Enumerated(EnumType.STRING)
	@Field
	@In
	@FieldBridge(impl = EnumBridge.class)
	private Status status;

	/**
	 * 本人提供的资料
	 */
	@OneToMany(mappedBy = "agentItemApply", cascade = CascadeType.ALL, orphanRemoval = true)
	@IndexedEmbedded
	@Where(clause = "pkAgentDatum in (select d.pkAgentDatum from agent_datum d where d.datumSource='oneself')")
	private Set<DatumItemsGather> oneSelfDatumsGather;

	/**
	 * 客服人员提供的资料
	 */
	@OneToMany(mappedBy = "agentItemApply", cascade = CascadeType.ALL, orphanRemoval = true)
	@IndexedEmbedded
	@Where(clause = "pkAgentDatum in (select d.pkAgentDatum from agent_datum d where d.datumSource='agent')")
	private Set<DatumItemsGather> agentDatumsGather;

	/**
	 * 办理
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkAgentItemTransact")
	private AgentItemTransact agentItemTransact;

	/**
	 * 乐观锁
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
		// Hibernate increments this value on each update and rejects an update whose version no
		// longer matches the stored row.
		this.version = version;
	}

	@JsonSerialize(using = EnumSerializer.class)
	public enum Status {
		Temporary("暂存"), Commited("已提交"), Transacting("办理中"), Ended("完成");
		private String display;

		private Status(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	public Long getPkAgentItemApply() {
		return pkAgentItemApply;
	}

	public void setPkAgentItemApply(Long pkAgentItemApply) {
		this.pkAgentItemApply = pkAgentItemApply;
	}

	public AgentItem getAgentItem() {
		return agentItem;
	}

	public void setAgentItem(AgentItem agentItem) {
		this.agentItem = agentItem;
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

	public User getUser() {
		return user;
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

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	/**
	 * 本人提供的资料
	 */
	public Set<DatumItemsGather> getOneSelfDatumsGather() {
		// Loads only the gathers whose pkAgentDatum points to an agent_datum row with source
		// oneself. A gather with no matching datum appears in neither set, and one with an agent
		// datum appears in agentDatumsGather instead. Example: gathers for datums of source
		// oneself, agent and agent give one element here and two in agentDatumsGather.
		return oneSelfDatumsGather;
	}

	/**
	 * 本人提供的资料
	 */
	public void setOneSelfDatumsGather(
			Set<DatumItemsGather> oneSelfDatumsGather) {
		// mappedBy makes DatumItemsGather.agentItemApply the owner of this link, so every gather
		// placed here needs that field set. Dropping a gather from the loaded set deletes it
		// through orphan removal.
		this.oneSelfDatumsGather = oneSelfDatumsGather;
	}

	/**
	 * 业务员提供的资料
	 */
	public Set<DatumItemsGather> getAgentDatumsGather() {
		return agentDatumsGather;
	}

	/**
	 * 业务员提供的资料
	 */
	public void setAgentDatumsGather(Set<DatumItemsGather> agentDatumsGather) {
		this.agentDatumsGather = agentDatumsGather;
	}

	/**
	 * 办理
	 */
	public AgentItemTransact getAgentItemTransact() {
		return agentItemTransact;
	}

	/**
	 * 办理
	 */
	public void setAgentItemTransact(AgentItemTransact agentItemTransact) {
		// This side owns the pkAgentItemTransact column, and AgentItemTransact.agentItemApplys
		// only mirrors it. Linking or unlinking an application and a transaction therefore takes
		// effect through this setter.
		this.agentItemTransact = agentItemTransact;
	}

}
