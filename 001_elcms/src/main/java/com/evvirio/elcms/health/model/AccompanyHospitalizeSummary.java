/*
 * Groups AccompanyHospitalize records under one bill code in health_accompanyhospitalizesummary,
 * together with two dates, a two-value status, a description, a set of purchaser users and a
 * principal user. The records load eagerly with the summary and are saved or removed along with
 * it. getTotalMoney derives the group's invoice total from them. Criteria queries get the order
 * enhancer with no parameter.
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
@Table(name = "health_accompanyhospitalizesummary")
@CriteriaEnhancers(criteriaEnhancers = {
		@CriteriaEnhancer(impl = OrderCriteriaEnhancer.class)
		})
public class AccompanyHospitalizeSummary extends BaseModel {

	private static final long serialVersionUID = 1427828367645046336L;

	@Id
	@GeneratedValue
	private Long pkAccompanyHospitalizeSummary;
	
	@Column
	private String billcode;
	
	// Inverse side: the foreign key is AccompanyHospitalize.summary, so each record's summary must
	// be set for its membership to persist. EAGER means every load of a summary also loads all its
	// records. Cascade ALL means saving, merging or deleting the summary does the same to every
	// record in the set, so deleting a summary deletes its records.
	@OneToMany(mappedBy = "summary", fetch = FetchType.EAGER, cascade = { CascadeType.ALL })
    private Set<AccompanyHospitalize> apps;
	
	@Column
	@Between
	private Date summaryDate;
	
	@Column
	@Between
	private Date accompanyDate;
	
	@Column
	@Enumerated(EnumType.STRING)
	@In
	private FlowStatus flowStatus;
	
	@Column(length = 1024)
	private String description;
	
	// Join rows go in health_accompanyhospitalizesummary_users. No cascade is declared, so the
	// users must already exist.
	@ManyToMany
	@JoinTable(name = "health_accompanyhospitalizesummary_users", 
	joinColumns = { @JoinColumn(name = "pkAccompanyHospitalizeSummary") }, 
	inverseJoinColumns = { @JoinColumn(name = "pkUser") })
	private Set<User> purchaser;
	
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkUser")
    private User principal;
	
	// Sums invoiceAmount over apps, counting a null amount as 0.0 and returning 0.0 for a null
	// set; money is not included. For example, amounts 120.5, null and 30.0 give 150.5. The sum is
	// done in double, so totals of decimal amounts can carry rounding error.
	public Double getTotalMoney(){
		if(null == getApps()){
			return 0.0;
		}
		
		Double total = 0.0;
		for(AccompanyHospitalize app : apps){
			total += null == app.getInvoiceAmount() ? 0.0 : app.getInvoiceAmount();
		}
		
		return total;
	}
	
	public Date getAccompanyDate() {
		return accompanyDate;
	}

	public void setAccompanyDate(Date accompanyDate) {
		this.accompanyDate = accompanyDate;
	}

	public Set<AccompanyHospitalize> getApps() {
		return apps;
	}

	public void setApps(Set<AccompanyHospitalize> apps) {
		this.apps = apps;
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
	
	// Separate from AccompanyHospitalize.FlowStatus. Values are stored by constant name, so
	// renaming a constant stops existing rows from loading.
	public static enum FlowStatus {
		Summed("已汇总"), Closed("已发放");
		private String display;

		FlowStatus(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return this.display;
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

	public Long getPkAccompanyHospitalizeSummary() {
		return pkAccompanyHospitalizeSummary;
	}

	public void setPkAccompanyHospitalizeSummary(Long pkAccompanyHospitalizeSummary) {
		this.pkAccompanyHospitalizeSummary = pkAccompanyHospitalizeSummary;
	}
}
