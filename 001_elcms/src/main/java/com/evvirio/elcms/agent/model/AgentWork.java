/*
 * Defines an agent work item: the template of a service that a secretary handles or accompanies,
 * with its codes, names, fees, time limit, category and required papers. The papers live in
 * AgentPaper rows, split into two sets by their stored paperSource. The item owns those rows
 * through cascade and orphan removal. Three nested enums carry display labels and are stored by
 * constant name. Applications in AgentWorkApply point back to an item.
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
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.annotations.Where;
import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 代办事项
 */
@Entity
@Indexed
@Table(name="agent_work")
@CriteriaEnhancers(criteriaEnhancers = {@CriteriaEnhancer(impl=OrderCriteriaEnhancer.class,parameter="workNO,setDate:desc")})
public class AgentWork extends BaseModel {

	private static final long serialVersionUID = 3937854840896895438L;

	

	// This enum is stored as the constant name, and display is the label. If a constant is
	// renamed, existing rows that hold the old name fail to load.
	@JsonSerialize(using = EnumSerializer.class)
	public enum Status {
		InUse("使用中"), Disused("已停用");

		private String display;

		private Status(String s) {
			this.display = s;
		}

		public String getDisplay() {
			return display;
		}
	};


	

	// Separates work done on someone's behalf from work where the secretary goes along. It is
	// stored by name, like Status.
	@JsonSerialize(using = EnumSerializer.class)
	public enum AgentType {
		Agency("秘书代办"),Accompany("秘书陪同");

		private String display;

		private AgentType(String s) {
			this.display = s;
		}

		public String getDisplay() {
			return display;
		}
	};
	
	@JsonSerialize(using = EnumSerializer.class)
	public enum WorkType {
		Life("生活"), Health("健康"),Happy("快乐"), Other("其他");

		private String display;

		private WorkType(String s) {
			this.display = s;
		}

		public String getDisplay() {
			return display;
		}
	};
	
	
	// These accessors sit above the field they read, which is declared further down.
	public WorkType getWorkType() {
		return workType;
	}

	public void setWorkType(WorkType workType) {
		this.workType = workType;
	}

	@Id
	@DocumentId
	@GeneratedValue
	private Long pkAgentWork;
	
    
	// This value is unique and at most 30 characters. Default ordering sorts by it first, then by
	// setDate with the newest first.
	@Column(length = 30, unique = true)
	@Field
	private String workNO;//编号
	
	// Also unique and capped at 30 characters.
	@Column(length = 30,unique = true)
	@Field
	private String shortName;//简称
	
	@Column(length =100)
	@Field
	private String fullName;//全称
	
	@Column
	@Field
	@Between
	private Date setDate;//设置日期
	
	// Lazy link to the user who set the item; it is indexed inside this item's search document.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkUser")
	@IndexedEmbedded
	private User setUser;
	
	// Holds only the papers whose stored paperSource is oneself. The filter is literal SQL, so it
	// must match PaperSource.oneself exactly. With cascade ALL and orphan removal, removing a
	// paper from this set deletes its row on flush.
	@OneToMany(cascade = CascadeType.ALL, orphanRemoval = true)
	@JoinColumn(name = "agentWork", nullable = true)
	@IndexedEmbedded
	@Where(clause = "paperSource='oneself'")
	private Set<AgentPaper> oneSelfPapers;//本人所需资料
	
	// A Double, so amounts carry binary rounding; it stays null when no fee is set.
	@Column
	@Field
	private Double fee;//费用（本人缴纳）
	
	// Same mechanism for paperSource agent. A paper added here with the other source is saved, but
	// it shows up in oneSelfPapers on the next load.
	@OneToMany(cascade = CascadeType.ALL, orphanRemoval = true)
	@JoinColumn(name = "agentWork", nullable = true)
	@IndexedEmbedded
	@Where(clause = "paperSource='agent'")
	private Set<AgentPaper> agentPapers;//代办人资料
	
	@Column
	@Field
	private Double agentFee;//代办费用
	
	@Column(length = 1023)
	@Field
	private String description;//备注
	
	// Indexed through EnumBridge and stored by constant name.
	@Enumerated(EnumType.STRING)
	@Field
	@In
	@FieldBridge(impl = EnumBridge.class)
	private Status status;	//使用状态
	
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private AgentType agentType;	//代办陪同状态
	
	@Column
	@Field
	private Integer processingTime;	//办理时限
	
	@Column(length = 100)
	@Field
	private String locations;
	
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private WorkType workType;	//类型
			
	// Optimistic lock counter, checked on every update.
	@Version
	private Integer version;

	public Long getPkAgentWork() {
		return pkAgentWork;
	}

	public void setPkAgentWork(Long pkAgentWork) {
		this.pkAgentWork = pkAgentWork;
	}


	

	public String getWorkNO() {
		return workNO;
	}

	public void setWorkNO(String workNO) {
		this.workNO = workNO;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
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


	public User getSetUser() {
		return setUser;
	}

	public void setSetUser(User setUser) {
		this.setUser = setUser;
	}

	public Double getFee() {
		return fee;
	}

	public void setFee(Double fee) {
		this.fee = fee;
	}

	public Double getAgentFee() {
		return agentFee;
	}

	public void setAgentFee(Double agentFee) {
		this.agentFee = agentFee;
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

	public AgentType getAgentType() {
		return agentType;
	}

	public void setAgentType(AgentType agentType) {
		this.agentType = agentType;
	}

	public Integer getProcessingTime() {
		return processingTime;
	}

	public void setProcessingTime(Integer processingTime) {
		this.processingTime = processingTime;
	}

	public String getLocations() {
		return locations;
	}

	public void setLocations(String locations) {
		this.locations = locations;
	}



	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	// Returns the managed set itself. Change it in place rather than replacing it, because
	// Hibernate rejects a flush when an orphan-removal collection is swapped for a new instance.
	public Set<AgentPaper> getOneSelfPapers() {
		return oneSelfPapers;
	}

	public void setOneSelfPapers(Set<AgentPaper> oneSelfPapers) {
		this.oneSelfPapers = oneSelfPapers;
	}

	public Set<AgentPaper> getAgentPapers() {
		return agentPapers;
	}

	public void setAgentPapers(Set<AgentPaper> agentPapers) {
		this.agentPapers = agentPapers;
	}

	
	
}
