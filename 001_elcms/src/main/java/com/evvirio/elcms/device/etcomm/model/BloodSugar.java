/*
 * Holds a single Float reading, read from the JSON key bloodsugar and stored in a table joined to
 * the shared EtcommData row.
 */
package com.evvirio.elcms.device.etcomm.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * @description :血糖
 */
@Entity
@Table(name = "dvc_etc_bloodsugar")
public class BloodSugar extends EtcommData {

	private static final long serialVersionUID = 3151022118182636751L;
	@Column
	@JsonProperty("bloodsugar")
	private Float bloodSugar;

	public Float getBloodSugar() {
		return bloodSugar;
	}

	public void setBloodSugar(Float bloodSugar) {
		this.bloodSugar = bloodSugar;
	}

	@Override
	public String getName() {
		return "血糖";
	}

	/**
	 * String.valueOf turns a null reading into the text "null", not a null reference.
	 */
	@Override
	public String getResultDesc() {
		return String.valueOf(bloodSugar);
	}
}
