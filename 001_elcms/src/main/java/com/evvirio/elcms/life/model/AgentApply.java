/*
 * Maps one row of life_agentapply: a member's errand request that records a service category, the
 * paper types it needs, the ones already collected, and a status from AgentStatus. Both paper sets
 * point at the same PaperType entity through separate join tables, so one type may sit in either
 * set or in both. Optimistic locking runs on version, and the status is stored by constant name.
 */
package com.evvirio.elcms.life.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.basedoc.model.PaperType;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;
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

import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.IndexedEmbedded;

/*
 * 代办申请表
 */
@Entity
@Table(name = "life_agentapply")
public class AgentApply extends BaseModel {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	private Long pkAgentApply;
	
	/**
	 * Lazy, so the Member is fetched only on first access, and reading it after the persistence
	 * session has closed fails.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	private Member member;
	
	@Column
	@Between
	private Date createDate;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkServiceCategory")
	private ServiceCategory serviceCategory;
	
	/**
	 * Join table life_agent_paper links pkAgentApply to pkPaperType; depth = 1 embeds only
	 * PaperType's own indexed fields, not its associations.
	 */
	@ManyToMany
	@JoinTable(name = "life_agent_paper", joinColumns = @JoinColumn(name = "pkAgentApply"), inverseJoinColumns = @JoinColumn(name = "pkPaperType"))
	@IndexedEmbedded(depth = 1)
	private Set<PaperType> paperType;
	
	/**
	 * Kept apart from paperType so that required and collected papers can differ; each set has its
	 * own join table, so a PaperType may appear in both.
	 */
	@ManyToMany
	@JoinTable(name = "life_agent_papercollected", joinColumns = @JoinColumn(name = "pkAgentApply"), inverseJoinColumns = @JoinColumn(name = "pkPaperTypeCollected"))
	@IndexedEmbedded(depth = 1)
	private Set<PaperType> materialCollected;
	
	/**
	 * Saved as the constant's name, e.g. "WillHandle", so renaming a constant strands existing
	 * rows, while reordering the constants does no harm.
	 */
	@Enumerated(EnumType.STRING)
	@FieldBridge(impl = EnumBridge.class)
	private AgentStatus agentStatus;
	
	@Column
	private String description;
	
	/**
	 * JPA increments this on every update and rejects a write that carries an outdated value, so a
	 * detached copy must keep the value it was read with.
	 */
	@Version
	private Integer version;
	
	public Long getPkAgentApply() {
		return pkAgentApply;
	}
	public void setPkAgentApply(Long pkAgentApply) {
		this.pkAgentApply = pkAgentApply;
	}
	public Member getMember() {
		return member;
	}
	public void setMember(Member member) {
		this.member = member;
	}
	public Date getCreateDate() {
		return createDate;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public ServiceCategory getServiceCategory() {
		return serviceCategory;
	}
	public void setServiceCategory(ServiceCategory serviceCategory) {
		this.serviceCategory = serviceCategory;
	}
	public Set<PaperType> getPaperType() {
		return paperType;
	}
	public void setPaperType(Set<PaperType> paperType) {
		this.paperType = paperType;
	}
	public Set<PaperType> getMaterialCollected() {
		return materialCollected;
	}
	public void setMaterialCollected(Set<PaperType> materialCollected) {
		this.materialCollected = materialCollected;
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
	public void setAgentStatus(AgentStatus agentStatus) {
		this.agentStatus = agentStatus;
	}
	public AgentStatus getAgentStatus() {
		return agentStatus;
	}
	
	/**
	 * Serialized through the project's EnumSerializer; display holds the Chinese label for each
	 * constant.
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public enum AgentStatus {
		/**
		 * Labels read awaiting material collection, awaiting handling, awaiting material return
		 * and completed; only the name reaches the database, so ordinals carry no stored meaning.
		 */
		WillCollect("待收取资料"), WillHandle("待办理"), WillReturn("待资料返还"), Completed("已完成");
		
		private String display;

		AgentStatus(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}	

	
	

}
