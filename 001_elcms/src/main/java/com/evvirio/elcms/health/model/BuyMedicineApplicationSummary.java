/*
 * Persisted batch that groups several medicine applications into one purchase run. It has a bill
 * code, summary and purchase dates, its own flow status, purchasers and a principal user. The
 * applications hold the foreign key, so a link only persists when each application's summary is
 * set. getTotalMoney sums the applications' amounts in memory.
 */
package com.evvirio.elcms.health.model;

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

@Entity
@Table(name = "health_buymedicinesummary")
@CriteriaEnhancers(criteriaEnhancers = @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class))
public class BuyMedicineApplicationSummary extends BaseModel {

	private static final long serialVersionUID = -7972818862781246095L;

	@Id
	@GeneratedValue
	private Long pkBuyMedicineApplicationSummary;

	@Column
	private String billcode;

	/**
	 * Inverse side, mapped by BuyMedicineApplication.summary. Cascade ALL means that deleting a
	 * summary also deletes every application in this set.
	 */
	@OneToMany(mappedBy = "summary", cascade = CascadeType.ALL)
	private Set<BuyMedicineApplication> apps;

	@Column
	@Between
	private Date summaryDate;
	@Column
	@Between
	private Date purchaseDate;

	/**
	 * Uses this class's own FlowStatus, separate from the application's enum with the same name,
	 * and stores it by constant name.
	 */
	@Column
	@Enumerated(EnumType.STRING)
	@In
	private FlowStatus flowStatus;

	@Column(length = 1024)
	private String description;

	/**
	 * Purchasers are held in a join table that pairs summary keys with user keys, so one user can
	 * appear on many summaries.
	 */
	@ManyToMany
	@JoinTable(name = "health_buymedicinesummary_users", joinColumns = { @JoinColumn(name = "pkBuyMedicineApplicationSummary") }, inverseJoinColumns = { @JoinColumn(name="pkUser") })
	private Set<User> purchaser;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkUser")
	private User principal;

	/**
	 * Adds up the amounts of the linked applications, counting a missing amount as 0. A null set
	 * gives 0.0. For example, amounts 12.5, null and 7.5 give 20.0. Touching apps may load the
	 * collection.
	 */
	public double getTotalMoney() {
		double t = 0;
		if (null != getApps())
			for (BuyMedicineApplication b : apps) {
				t += null == b.getMoney() ? 0 : b.getMoney();
			}
		return t;
	}

	public Long getPkBuyMedicineApplicationSummary() {
		return pkBuyMedicineApplicationSummary;
	}

	public void setPkBuyMedicineApplicationSummary(
			Long pkBuyMedicineApplicationSummary) {
		this.pkBuyMedicineApplicationSummary = pkBuyMedicineApplicationSummary;
	}

	public Set<BuyMedicineApplication> getApps() {
		return apps;
	}

	public void setApps(Set<BuyMedicineApplication> apps) {
		this.apps = apps;
	}

	public Date getPurchaseDate() {
		return purchaseDate;
	}

	public void setPurchaseDate(Date purchaseDate) {
		this.purchaseDate = purchaseDate;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public FlowStatus getFlowStatus() {
		return flowStatus;
	}

	public void setFlowStatus(FlowStatus flowStatus) {
		this.flowStatus = flowStatus;
	}

	/**
	 * Summary workflow states. Each has a display label, and there is no JSON serializer
	 * annotation, unlike the application's enum.
	 */
	public enum FlowStatus {
		Summed("已汇总"), Bought("已买回"), Closed("已发放");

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

	public String getBillcode() {
		return billcode;
	}

	public void setBillcode(String billcode) {
		this.billcode = billcode;
	}

}
