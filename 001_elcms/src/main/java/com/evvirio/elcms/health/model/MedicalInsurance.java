/*
 * A dictionary row of health_medicalinsurance: a generated key, a name of up to 30 characters and
 * an optimistic-locking version. The class is not @Indexed, so the @Field on name only matters
 * when an indexed entity embeds it.
 */
package com.evvirio.elcms.health.model;

import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.Field;

/**
 * 医保类型（会员健康档案的医保字典）
 */
@Entity
@Table(name = "health_medicalinsurance")
public class MedicalInsurance extends BaseModel {

	private static final long serialVersionUID = 1802405933241993942L;

	@Id
	@GeneratedValue
	private Long pkMedicalInsurance;

	@Column(length = 30)
	@Field
	private String name;

	/**
	 * A save made with a stale version value is rejected.
	 */
	@Version
	private Integer version;

	public Long getPkMedicalInsurance() {
		return pkMedicalInsurance;
	}

	public void setPkMedicalInsurance(Long pkMedicalInsurance) {
		this.pkMedicalInsurance = pkMedicalInsurance;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
