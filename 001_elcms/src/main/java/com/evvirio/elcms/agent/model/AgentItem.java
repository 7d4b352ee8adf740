/*
 * Entity for an agency service item: its number, names, fees, place, status and type, plus the two
 * lists of documents it requires. Both document sets map onto the same agent_datum rows through
 * AgentDatum.agentItem and are split only by the stored datumSource. Each document is owned by its
 * item through cascade and orphan removal. The @Version field makes a concurrent edit to the same
 * item fail rather than silently overwrite the other one.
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
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.annotations.Where;
import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 代办项目类
 * 
 */
@Entity
@Indexed
@Table(name="agent_item")
@CriteriaEnhancers(criteriaEnhancers = @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter="itemNO,setDate:desc"))
public class AgentItem extends BaseModel{

	private static final long serialVersionUID = 3937854840896895438L;

	@Id
	@DocumentId
	@GeneratedValue
	private Long pkAgentItem;
	
	/**
	 * The column holds at most five characters. The item number is also the first key in the
	 * parameter passed to OrderCriteriaEnhancer above, ahead of setDate in descending order.
	 */
	@Column(length = 5)
	@Field
	private String itemNO;
	
	@Column(length = 30)
	@Field
	private String forShort;
	
	@Column(length = 100)
	@Field
	private String fullName;
	
	@Column
	@Field
	@Between
	private Date setDate;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkUser")
	@IndexedEmbedded
	private User user;
	
	/**
	 * Holds the datums whose stored source is oneself. Because mappedBy points at
	 * AgentDatum.agentItem, the join column is written from that field, so any datum added here
	 * also needs its agentItem set. After a reload, a datum's set follows its datumSource, not the
	 * set it was added to. Removing a datum from this set deletes its row. Example: an item with
	 * three datum rows, two oneself and one agent, loads two here and one in agentDatums.
	 */
	@OneToMany(mappedBy = "agentItem", cascade = CascadeType.ALL, orphanRemoval=true)
	@IndexedEmbedded
	@OrderBy("datumItems.name")
	@Where(clause="datumSource='oneself'")
	private Set<AgentDatum> oneSelfDatums;
	
	@Column
	@Field
	private Double fee;
	
	@Column
	@Field
	private Boolean ifAffaires;
	
	/**
	 * Counterpart of oneSelfDatums over the same rows, keeping only those whose datumSource is
	 * agent. A datum with a null source appears in neither set.
	 */
	@OneToMany(mappedBy = "agentItem", cascade = CascadeType.ALL, orphanRemoval=true)
	@IndexedEmbedded
	@OrderBy("datumItems.name")
	@Where(clause="datumSource='agent'")
	private Set<AgentDatum> agentDatums;
	
	@Column
	@Field
	private Double agentFee;
	
	@Column(length = 1023)
	@Field
	private String description;
	
	@Enumerated(EnumType.STRING)
	@Field
	@In
	@FieldBridge(impl = EnumBridge.class)
	private Status status;
	
	@Column
	@Field
	private Integer processingTime;
	
	@Column(length = 100)
	@Field
	private String locations;
	
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private ItemType itemType;
	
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

	/**
	 * Item status, stored as the constant name. Each constant keeps a Chinese display label, and
	 * JSON output goes through EnumSerializer.
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public enum Status{
		InUse("使用中"),Disused("已停用");
		private String display;
		private Status(String display){
			this.display = display;
		}
		public String getDisplay() {
			return display;
		}
	}
	
	/**
	 * Business category (life, health, happiness or other), stored by constant name and serialized
	 * through EnumSerializer like Status.
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public enum ItemType{
		Life("生活"),Health("健康"),Happy("快乐"),Other("其他");
		private String display;
		private ItemType(String display){
			this.display = display;
		}
		public String getDisplay() {
			return display;
		}
	}
	
	public Long getPkAgentItem() {
		return pkAgentItem;
	}

	public void setPkAgentItem(Long pkAgentItem) {
		this.pkAgentItem = pkAgentItem;
	}

	public String getItemNO() {
		return itemNO;
	}

	public void setItemNO(String itemNO) {
		this.itemNO = itemNO;
	}

	public String getForShort() {
		return forShort;
	}

	public void setForShort(String forShort) {
		this.forShort = forShort;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public Date getSetDate() {
		return setDate;
	}

	public void setSetDate(Date setDate) {
		this.setDate = setDate;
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

	public Set<AgentDatum> getOneSelfDatums() {
		return oneSelfDatums;
	}

	/**
	 * On a managed item, assigning a new Set object in place of the loaded one makes Hibernate
	 * reject the flush because of orphan removal. Clear and refill the existing set instead; the
	 * same holds for agentDatums.
	 */
	public void setOneSelfDatums(Set<AgentDatum> oneSelfDatums) {
		this.oneSelfDatums = oneSelfDatums;
	}

	public Double getFee() {
		return fee;
	}

	public void setFee(Double fee) {
		this.fee = fee;
	}

	public Boolean getIfAffaires() {
		return ifAffaires;
	}

	public void setIfAffaires(Boolean ifAffaires) {
		this.ifAffaires = ifAffaires;
	}

	public Set<AgentDatum> getAgentDatums() {
		return agentDatums;
	}

	public void setAgentDatums(Set<AgentDatum> agentDatums) {
		this.agentDatums = agentDatums;
	}

	public Double getAgentFee() {
		return agentFee;
	}

	public void setAgentFee(Double agentFee) {
		this.agentFee = agentFee;
	}

	/**
	 * 完成时间
	 */
	public Integer getProcessingTime() {
		return processingTime;
	}

	/**
	 * 完成时间
	 */
	public void setProcessingTime(Integer processingTime) {
		this.processingTime = processingTime;
	}

	/**
	 * 地点
	 */
	public String getLocations() {
		return locations;
	}

	/**
	 * 地点
	 */
	public void setLocations(String locations) {
		this.locations = locations;
	}
	
	/**
	 * 业务类型，包括生活，健康，快乐，其他
	 */
	public ItemType getItemType() {
		return itemType;
	}

	/**
	 * 业务类型，包括生活，健康，快乐，其他
	 */
	public void setItemType(ItemType itemType) {
		this.itemType = itemType;
	}
	
}
