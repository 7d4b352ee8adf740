/*
 * Maps one batch summary that groups many shopping requests: a bill code, summary and shopping
 * dates, the purchasing users, one principal user and a batch FlowStatus. The request set is the
 * inverse side, filled from each request's summary field. getAppsCount and getTotalMoney work
 * their figures out from that set on each call rather than storing them.
 */
package com.evvirio.elcms.life.model;

import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.privilege.model.User;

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

/**
 * 代采购申请汇总实体类
 */
@Entity
@Table(name = "life_shoppingsummary")
@CriteriaEnhancers(criteriaEnhancers = {
		@CriteriaEnhancer(impl = OrderCriteriaEnhancer.class) })
public class GenerationShoppingApplicationSummary extends BaseModel {
	
	
	private static final long serialVersionUID = -3551923821330345273L;

	@Id
	@GeneratedValue
	private Long pkGenerationShoppingApplicationSummary;
	
	@Column
	private String billcode;
	
	// Inverse side with cascade ALL: saving a summary cascades to its requests and removing it
	// removes them too, while the foreign key is written only through each request's summary
	// field.
	@OneToMany(mappedBy="summary", cascade=CascadeType.ALL)
	private Set<GenerationShoppingApplication> apps;
	
	@Column
	@Between
	private Date summaryDate;
	
	@Column
	@Between
	private Date shoppingDate;
	
	// Join table life_shopsum_users links summaries to purchasing users; one user may appear in
	// many summaries.
	@ManyToMany
	@JoinTable(name="life_shopsum_users", joinColumns=@JoinColumn(name="pkGenerationShoppingApplicationSummary"),
			inverseJoinColumns=@JoinColumn(name="pkUser"))
	private Set<User> purchaser;
	
	// The principal's key goes into column pkUser of life_shoppingsummary.
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pkUser")
	private User principal;
	
	// Stored by constant name; this enum is distinct from the request's FlowStatus.
	@Column
	@Enumerated(EnumType.STRING)
	@In
	private FlowStatus flowStatus;

	public Long getPkGenerationShoppingApplicationSummary() {
		return pkGenerationShoppingApplicationSummary;
	}

	public void setPkGenerationShoppingApplicationSummary(
			Long pkGenerationShoppingApplicationSummary) {
		this.pkGenerationShoppingApplicationSummary = pkGenerationShoppingApplicationSummary;
	}

	public Set<GenerationShoppingApplication> getApps() {
		return apps;
	}

	public void setApps(Set<GenerationShoppingApplication> apps) {
		this.apps = apps;
	}

	public Set<User> getPurchaser() {
		return purchaser;
	}

	public void setPurchaser(Set<User> purchaser) {
		this.purchaser = purchaser;
	}

	public User getPrincipal() {
		return principal;
	}

	public void setPrincipal(User principal) {
		this.principal = principal;
	}

	
	public String getBillcode() {
		return billcode;
	}

	public void setBillcode(String billcode) {
		this.billcode = billcode;
	}

	public Date getShoppingDate() {
		return shoppingDate;
	}

	public void setShoppingDate(Date shoppingDate) {
		this.shoppingDate = shoppingDate;
	}

	public FlowStatus getFlowStatus() {
		return flowStatus;
	}

	public void setFlowStatus(FlowStatus flowStatus) {
		this.flowStatus = flowStatus;
	}
	
	// Returns 0 when the set was never assigned; reading the lazy set loads it, which needs an
	// open session.
	public int getAppsCount() {
		return getApps() == null ? 0 : getApps().size();
	}
	
	// Adds up each request's money, counting null as 0; for example, requests holding 12.5, null
	// and 7.5 give 20.0. Mappings sit on fields, so Hibernate uses field access and this derived
	// getter never becomes a column.
	public double getTotalMoney() {
		if (null == getApps()) {
			return 0;
		}
		
		double total = 0;
		
		for (GenerationShoppingApplication app : apps) {
			total += (null == app.getMoney() ? 0 : app.getMoney());
		}
		
		return total;
	}
	
	// Labels are Chinese for summed, awaiting distribution and closed; Bought here is labelled
	// awaiting distribution, unlike the request's Bought.
	public enum FlowStatus {
		Summed("已汇总"), Bought("待发放"), Closed("已关闭");

		private String display;

		FlowStatus(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	public Date getSummaryDate() {
		return summaryDate;
	}

	public void setSummaryDate(Date summaryDate) {
		this.summaryDate = summaryDate;
	}
}
