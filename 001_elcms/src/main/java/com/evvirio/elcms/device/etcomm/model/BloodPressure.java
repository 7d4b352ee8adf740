/*
 * Holds a systolic and a diastolic reading in a table joined to the shared EtcommData row. Neither
 * field has @Column, yet both still map to columns by JPA default. Jackson skips any incoming
 * pulse key.
 */
package com.evvirio.elcms.device.etcomm.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * @description :血压
 */
@Entity
@Table(name = "dvc_etc_bloodpressure")
@JsonIgnoreProperties({ "pulse" })
public class BloodPressure extends EtcommData {

	private static final long serialVersionUID = -8162373246367848613L;
	private Integer diastolicpressure;
	private Integer systolicpressure;

	public Integer getDiastolicpressure() {
		return diastolicpressure;
	}

	public void setDiastolicpressure(Integer diastolicpressure) {
		this.diastolicpressure = diastolicpressure;
	}

	public Integer getSystolicpressure() {
		return systolicpressure;
	}

	public void setSystolicpressure(Integer systolicpressure) {
		this.systolicpressure = systolicpressure;
	}

	@Override
	public String getName() {
		return "血压";
	}

	// Systolic comes first, so 120 and 80 give "120,80"; an unset value prints as null, e.g.
	// "null,80".
	@Override
	public String getResultDesc() {
		return systolicpressure + "," + diastolicpressure;
	}

}
