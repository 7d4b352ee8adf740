/*
 * JPA entity mapped to table sale_target and indexed by Hibernate Search, holding one
 * salesperson's sales targets: twelve monthly amounts, a yearly amount, an effective date and a
 * free-text description. Queries on it also pass through the registered OrderCriteriaEnhancer.
 * Every target is set on its own, and nothing in this class computes yearTarget from the months or
 * checks it against them. The version field lets the persistence provider detect concurrent
 * updates to the same row.
 */
package com.evvirio.elcms.sale.model;

import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.privilege.model.User;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.Analyze;
import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Fields;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 销售目标分配
 */
@Entity
@Table(name = "sale_target")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class) })
public class SalesTarget extends BaseModel {

	private static final long serialVersionUID = -1027459453206181308L;

	// The key is null until the entity is persisted, because the provider generates it with its
	// default strategy. @DocumentId also makes it the id of the search index document.
	@Id
	@GeneratedValue
	@DocumentId
    private Long pkSalesTarget;	// 主键
    
	// The user is loaded lazily through the pkSalesUser join column, so it may be a proxy until
	// first accessed, and touching it outside an open session can fail. @IndexedEmbedded copies
	// the user's indexed fields into this entity's search document.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkSalesUser")
	@IndexedEmbedded
    private User salesUser;		// 销售人员
    
	// The date is indexed twice: once as the default field for searching, and once unanalyzed as
	// effectiveDate_forsort so results can be sorted by it.
	@Column
	@Fields({ @Field, @Field(name = "effectiveDate_forsort", analyze = Analyze.NO) })
    private Date effectiveDate;	// 生效日期
	
    // Monthly targets use the Double wrapper, so null (not set) stays distinct from 0.0. Each
    // month is indexed with default field settings.
    @Column
    @Field
    private Double januaryTarget;		// 一月目标

    @Column
    @Field
    private Double februaryTarget;		// 二月目标
    
	@Column
	@Field
    private Double marchTarget;			// 三月目标
	
    // No column name is given, so the mapped column and index field take this property name as
    // spelled. Renaming the field or its accessors changes the mapping.
    @Column
    @Field
    private Double apirlTarget;			// 四月目标
	
    @Column
    @Field
    private Double mayTarget;			// 五月目标
    
	@Column
	@Field
    private Double juneTarget;			// 六月目标
    
	@Column
	@Field
    private Double julyTarget;			// 七月目标
    
    @Column
    @Field
    private Double augustTarget;		// 八月目标
    
    @Column
    @Field
    private Double septemberTarget;		// 九月目标
	
    @Column
    @Field
    private Double octoberTarget;		// 十月目标
    
    @Column
    @Field
    private Double novemberTarget;	// 十一月目标
    
    @Column
    @Field
    private Double decemberTarget;	// 十二月目标

    // The yearly target is stored independently of the twelve monthly fields, so callers must keep
    // it consistent themselves.
    @Column
    @Field
    private Double yearTarget;		// 年度目标
    
	// The column is declared with a length of 1023 characters. The text is indexed as an analyzed
	// field, which makes it searchable by words.
	@Column(length = 1023)
    @Field
	private String description;

	// The provider manages this optimistic-lock counter: it compares the counter on each update
	// and increments it, and an update carrying a stale value is rejected.
	@Version
	private Integer version;

	public Long getPkSalesTarget() {
		return pkSalesTarget;
	}

	public void setPkSalesTarget(Long pkSalesTarget) {
		this.pkSalesTarget = pkSalesTarget;
	}

	public User getSalesUser() {
		return salesUser;
	}

	public void setSalesUser(User salesUser) {
		this.salesUser = salesUser;
	}

	public Date getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(Date effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public Double getJanuaryTarget() {
		return januaryTarget;
	}

	public void setJanuaryTarget(Double januaryTarget) {
		this.januaryTarget = januaryTarget;
	}

	public Double getFebruaryTarget() {
		return februaryTarget;
	}

	public void setFebruaryTarget(Double februaryTarget) {
		this.februaryTarget = februaryTarget;
	}

	public Double getMarchTarget() {
		return marchTarget;
	}

	public void setMarchTarget(Double marchTarget) {
		this.marchTarget = marchTarget;
	}

	public Double getApirlTarget() {
		return apirlTarget;
	}

	public void setApirlTarget(Double apirlTarget) {
		this.apirlTarget = apirlTarget;
	}

	public Double getMayTarget() {
		return mayTarget;
	}

	public void setMayTarget(Double mayTarget) {
		this.mayTarget = mayTarget;
	}

	public Double getJuneTarget() {
		return juneTarget;
	}

	public void setJuneTarget(Double juneTarget) {
		this.juneTarget = juneTarget;
	}

	public Double getJulyTarget() {
		return julyTarget;
	}

	public void setJulyTarget(Double julyTarget) {
		this.julyTarget = julyTarget;
	}

	public Double getAugustTarget() {
		return augustTarget;
	}

	public void setAugustTarget(Double augustTarget) {
		this.augustTarget = augustTarget;
	}

	public Double getSeptemberTarget() {
		return septemberTarget;
	}

	public void setSeptemberTarget(Double septemberTarget) {
		this.septemberTarget = septemberTarget;
	}

	public Double getOctoberTarget() {
		return octoberTarget;
	}

	public void setOctoberTarget(Double octoberTarget) {
		this.octoberTarget = octoberTarget;
	}

	public Double getNovemberTarget() {
		return novemberTarget;
	}

	public void setNovemberTarget(Double novemberTarget) {
		this.novemberTarget = novemberTarget;
	}

	public Double getDecemberTarget() {
		return decemberTarget;
	}

	public void setDecemberTarget(Double decemberTarget) {
		this.decemberTarget = decemberTarget;
	}

	public Double getYearTarget() {
		return yearTarget;
	}

	public void setYearTarget(Double yearTarget) {
		this.yearTarget = yearTarget;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getVersion() {
		return version;
	}

	// Setting the version by hand changes the value the provider compares on the next update,
	// which can make that update be rejected as stale.
	public void setVersion(Integer version) {
		this.version = version;
	}


	
}
