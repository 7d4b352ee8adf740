/*
 * Records, for one agent work application, whether one required paper has been gathered. Each row
 * joins an AgentWorkApply to an AgentPaper. The paper's source decides which of the application's
 * two gather sets loads the row, because those sets filter on this table's pkAgentPaper column.
 */
package com.evvirio.elcms.agent.model;

import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.model.BaseModel;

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

@Entity
@Table(name="agent_paper_gather")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = {@CriteriaEnhancer(impl=OrderCriteriaEnhancer.class, parameter = "agentPaper.papers.name")})
public class AgentPaperGather extends BaseModel {

	private static final long serialVersionUID = 5510293474534571650L;

	@Id
	@DocumentId
	@GeneratedValue
	private Long pkAgentPaperGather;
	
	// Default ordering follows two links, agentPaper then papers, to sort by paper type name.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkAgentWorkApply")
	private AgentWorkApply agentWorkApply;
	
	// AgentWorkApply's @Where subqueries use the column name pkAgentPaper verbatim, so renaming it
	// breaks both gather sets.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkAgentPaper")
	private AgentPaper agentPaper;
	
	// This is a nullable Boolean, so a row can hold no answer as well as true or false.
	@Column
	@Field
	private Boolean gather;//是否采集
	
	// Optimistic lock counter; a concurrent update that carries an older value fails.
	@Version
	private Integer version;


	public Long getPkAgentPaperGather() {
		return pkAgentPaperGather;
	}

	public void setPkAgentPaperGather(Long pkAgentPaperGather) {
		this.pkAgentPaperGather = pkAgentPaperGather;
	}

	public AgentWorkApply getAgentWorkApply() {
		return agentWorkApply;
	}

	public void setAgentWorkApply(AgentWorkApply agentWorkApply) {
		this.agentWorkApply = agentWorkApply;
	}


	public Boolean getGather() {
		return gather;
	}

	public void setGather(Boolean gather) {
		this.gather = gather;
	}


	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public AgentPaper getAgentPaper() {
		return agentPaper;
	}

	public void setAgentPaper(AgentPaper agentPaper) {
		this.agentPaper = agentPaper;
	}

	

}
