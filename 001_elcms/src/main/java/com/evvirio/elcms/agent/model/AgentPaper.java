/*
 * Maps one paper that an agent work item requires, linking an AgentWork to a PaperType and tagging
 * the paper with its source. The source is stored as the enum constant's name. AgentWork and
 * AgentWorkApply filter their collections by comparing that stored text, so the constant names act
 * as data. Search indexing covers the id and the source.
 */
package com.evvirio.elcms.agent.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.basedoc.model.PaperType;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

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

@Entity
@Table(name="agent_paper")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = {@CriteriaEnhancer(impl=OrderCriteriaEnhancer.class, parameter = "papers.name")})
public class AgentPaper extends BaseModel {
	private static final long serialVersionUID = 3926823425830587774L;

	// The constant names are written to the paperSource column and matched literally by @Where
	// clauses elsewhere, so renaming oneself or agent would empty those collections; display holds
	// the label shown to users.
	@JsonSerialize(using = EnumSerializer.class)
	public enum PaperSource {
		oneself("本人"), agent("代办人");

		private String display;

		private PaperSource(String d) {
			this.display = d;
		}

		public String getDisplay() {
			return display;
		}
	};


	@Id
	@DocumentId
	@GeneratedValue
	private Long pkAgentPaper;
	
	// This link is lazy, so reading it outside an open session fails unless it was loaded first.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkAgentWork")
	private AgentWork agentWork;
	
	// Default ordering reaches the paper type's name through this association.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkPaperType")
	private PaperType papers;
   
	// EnumType.STRING stores this as text, and the EnumBridge indexes it for search.
	@Enumerated(EnumType.STRING)
	@Field
	@In
	@FieldBridge(impl = EnumBridge.class)
	private PaperSource paperSource;
	
	// Optimistic lock counter kept by JPA; an update that carries a stale value fails.
	@Version
	private Integer version;
	
	public Long getPkAgentPaper() {
		return pkAgentPaper;
	}

	public void setPkAgentPaper(Long pkAgentPaper) {
		this.pkAgentPaper = pkAgentPaper;
	}

	public AgentWork getAgentWork() {
		return agentWork;
	}

	public void setAgentWork(AgentWork agentWork) {
		this.agentWork = agentWork;
	}

	public PaperSource getPaperSource() {
		return paperSource;
	}

	public void setPaperSource(PaperSource paperSource) {
		this.paperSource = paperSource;
	}



	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public PaperType getPapers() {
		return papers;
	}

	public void setPapers(PaperType papers) {
		this.papers = papers;
	}



	
}
