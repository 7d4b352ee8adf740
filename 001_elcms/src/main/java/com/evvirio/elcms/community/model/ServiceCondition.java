/*
 * Persistent rule, in table cm_servicecondition, that combines service indicators and nested child
 * conditions under one AND or OR operator, forming a tree kept in this same table. getDescription
 * walks that tree recursively to render it as text, joining parts with the operator's display
 * label and wrapping each child in parentheses.
 */
package com.evvirio.elcms.community.model;

import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;

@Entity
@Table(name = "cm_servicecondition")
public class ServiceCondition extends BaseModel{

	private static final long serialVersionUID = -8858759265658807956L;
	
	@Id
	@GeneratedValue
	private Long pkServiceCondition;
	
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private OperateType type;
	
	
	/**
	 * There is no cascade, so indicators must already be persistent; each link is a row in join
	 * table cm_svc_cond_indi with columns pkCondition and pkIndicator.
	 */
	@ManyToMany()
	@JoinTable(name="cm_svc_cond_indi",joinColumns={@JoinColumn(name="pkCondition")},inverseJoinColumns={@JoinColumn(name="pkIndicator")})
	private Set<ServiceIndicator> indicators;
	
	/**
	 * Self-reference through pkParentCondition in this table. Eager loading with a separate select
	 * per collection pulls in the whole subtree whenever a condition loads, and CascadeType.ALL
	 * saves and removes children with their parent.
	 */
	@OneToMany(cascade = {CascadeType.ALL}, fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	@JoinColumn(name = "pkParentCondition")
	private Set<ServiceCondition> subConditions;
	
	

	public Long getPkServiceCondition() {
		return pkServiceCondition;
	}

	public void setPkServiceCondition(Long pkServiceCondition) {
		this.pkServiceCondition = pkServiceCondition;
	}

	public OperateType getType() {
		return type;
	}

	public void setType(OperateType type) {
		this.type = type;
	}

	public Set<ServiceIndicator> getIndicators() {
		return indicators;
	}

	public void setIndicators(Set<ServiceIndicator> indicators) {
		this.indicators = indicators;
	}

	public Set<ServiceCondition> getSubConditions() {
		return subConditions;
	}

	public void setSubConditions(Set<ServiceCondition> subConditions) {
		this.subConditions = subConditions;
	}

	public enum OperateType{
		
		AND("并且"),
		OR("或者");
		
		private String display;

		private OperateType(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
		
	}

	/**
	 * Indicator names come first, then each child in parentheses, all separated by the operator
	 * label, in set iteration order. Example: type AND, indicators A and B, and one OR child
	 * holding C give "A 并且 B 并且 (C)". The type is read only from the second part on, and a null
	 * collection adds nothing, so an empty condition yields "".
	 */
	public String getDescription() {
		String description = "";
		if(null!=this.getIndicators()){
			for (ServiceIndicator indicator : this.getIndicators()) {
				if(!"".equals(description)){
					description += " " + this.getType().getDisplay() + " ";
				}
				description += indicator.getName();				
			}
		}
		if(null!=this.getSubConditions()){
			for (ServiceCondition indicator : this.getSubConditions()) {
				if(!"".equals(description)){
					description += " " + this.getType().getDisplay() + " ";
				}
				description +=  "("+indicator.getDescription()+")";				
			}
		}

		return description;
	}
	
	
}
