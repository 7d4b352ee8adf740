/*
 * JPA entity for one result row of a physical examination, stored in health_physicalexamdata. Each
 * row links an exam, the scheme detail (the exam item) it answers, and a BaseHealthExamData record
 * that holds the measured data. The class-level enhancer sorts rows by the item type code and then
 * by the detail's orderNo, which sets the order of items within an exam. The physicalExamination
 * field owns the foreign key behind PhysicalExamination.physicalExamDatas.
 */
package com.evvirio.elcms.health.model;

import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Indexed;

/**
 * The sort path is a string, so renaming physicalExaminationItemType, code or orderNo on the
 * scheme detail side breaks the ordering without a compile error.
 */
@Entity
@Table(name = "health_physicalexamdata")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = {
		@CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "physicalExaminationSchemeDetail.physicalExaminationItemType.code,physicalExaminationSchemeDetail.orderNo") })
public class PhysicalExamData extends BaseModel {
	
	/**
	 * 体检数据
	 */
	private static final long serialVersionUID = -4949719919977804422L;

	@Id
	@GeneratedValue
	@DocumentId
	private Long pkPhysicalExamData;

	// One data record per row, joined through column pkHealthExamData and loaded lazily.
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkHealthExamData")
	private BaseHealthExamData healthExamData;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkPhysicalExaminationSchemeDetail")
	private PhysicalExaminationSchemeDetail physicalExaminationSchemeDetail;

	// Owning side of the exam's physicalExamDatas collection. Adding a row only to that set
	// without setting this field leaves pkPhysicalExamination null.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkPhysicalExamination")
	private PhysicalExamination physicalExamination;
	
	// Used for optimistic locking: an update carrying a stale value fails instead of overwriting.
	@Version
	private Integer version;
	
	public Long getPkPhysicalExamData() {
		return pkPhysicalExamData;
	}

	public void setPkPhysicalExamData(Long pkPhysicalExamData) {
		this.pkPhysicalExamData = pkPhysicalExamData;
	}

	public BaseHealthExamData getHealthExamData() {
		return healthExamData;
	}

	public void setHealthExamData(BaseHealthExamData healthExamData) {
		this.healthExamData = healthExamData;
	}

	public PhysicalExaminationSchemeDetail getPhysicalExaminationSchemeDetail() {
		return physicalExaminationSchemeDetail;
	}

	public void setPhysicalExaminationSchemeDetail(
			PhysicalExaminationSchemeDetail physicalExaminationSchemeDetail) {
		this.physicalExaminationSchemeDetail = physicalExaminationSchemeDetail;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public PhysicalExamination getPhysicalExamination() {
		return physicalExamination;
	}

	public void setPhysicalExamination(PhysicalExamination physicalExamination) {
		this.physicalExamination = physicalExamination;
	}
	
}
