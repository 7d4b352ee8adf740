/*
 * Persists one required document for an agency item: each row joins an AgentItem to a DatumItem
 * and records whether the member or the agent supplies it. AgentItem splits its datums into two
 * sets by filtering on the stored datumSource text. AgentItemApply filters its gathered documents
 * through a subquery on this table. So the column values written here decide which collection a
 * row lands in.
 */
package com.evvirio.elcms.agent.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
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

/**
 * 代办项目所需资料
 * 
 */

@Entity
@Indexed
@Table(name = "agent_datum")
@CriteriaEnhancers(criteriaEnhancers = @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "datumItems.name"))
public class AgentDatum extends BaseModel {

	private static final long serialVersionUID = 3926823425830587774L;

	@Id
	@DocumentId
	@GeneratedValue
	private Long pkAgentDatum;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkAgentItem")
	private AgentItem agentItem;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkDatumItem")
	private DatumItem datumItems;

	@Enumerated(EnumType.STRING)
	@Field
	@In
	@FieldBridge(impl = EnumBridge.class)
	private DatumSource datumSource;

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
		this.version = version;
	}

	@JsonSerialize(using = EnumSerializer.class)
	public enum DatumSource {
		oneself("本人"), agent("代办人");
		private String display;

		private DatumSource(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	/**
	 * 代办资料id
	 */
	public Long getPkAgentDatum() {
		return pkAgentDatum;
	}

	/**
	 * 代办资料id
	 */
	public void setPkAgentDatum(Long pkAgentDatum) {
		this.pkAgentDatum = pkAgentDatum;
	}

	/**
	 * 代办项目
	 */
	public AgentItem getAgentItem() {
		return agentItem;
	}

	/**
	 * 代办项目
	 */
	public void setAgentItem(AgentItem agentItem) {
		this.agentItem = agentItem;
	}

	/**
	 * 需要的资料
	 */
	public DatumItem getDatumItems() {
		return datumItems;
	}

	/**
	 * 来源
	 */
	public DatumSource getDatumSource() {
		return datumSource;
	}

	/**
	 * 来源
	 */
	public void setDatumSource(DatumSource datumSource) {
		this.datumSource = datumSource;
	}

	/**
	 * 需要的资料
	 */
	public void setDatumItems(DatumItem datumItems) {
		this.datumItems = datumItems;
	}

}
