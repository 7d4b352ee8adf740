/*
 * Maps the agent_datumitem_gather table, where each row links an AgentItemApply to an AgentDatum
 * and flags whether that datum has been fully collected. Both links are lazy many-to-one joins,
 * and only the flag is indexed for search. The enhancer parameter "agentDatum.datumItems.name" is
 * a property path that starts at this class's agentDatum field.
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

/**
 * @Description 资料项汇总
 */
@Entity()
@Table(name = "agent_datumitem_gather")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "agentDatum.datumItems.name") })
public class DatumItemsGather extends BaseModel{
	private static final long serialVersionUID = 5510293474534571650L;
	@Id
	@DocumentId
	@GeneratedValue
	private Long	pkDatumItemGather;//业务键
	// Lazy join on the pkAgentItemApply column; like agentDatum below, it is not part of the
	// search index.
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pkAgentItemApply")
	private AgentItemApply agentItemApply;//申项
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkAgentDatum")
	private AgentDatum agentDatum;//资料
	// Null stays distinct from false, so a row never checked can be told apart from one marked as
	// not collected.
	@Column
	@Field
	private Boolean	ifGather;//是否收齐
	// Optimistic-lock version maintained by JPA.
	@Version
	private Integer version;
	
	public Long getPkDatumItemGather() {
		return pkDatumItemGather;
	}
	public void setPkDatumItemGather(Long pkDatumItemGather) {
		this.pkDatumItemGather = pkDatumItemGather;
	}
	public AgentDatum getAgentDatum() {
		return agentDatum;
	}
	public void setAgentDatum(AgentDatum agentDatum) {
		this.agentDatum = agentDatum;
	}
	public Boolean getIfGather() {
		return ifGather;
	}
	public void setIfGather(Boolean ifGather) {
		this.ifGather = ifGather;
	}
	public Integer getVersion() {
		return version;
	}
	public void setVersion(Integer version) {
		this.version = version;
	}
	

}
