/*
 * Body-temperature record stored in dvc_etc_temperature; unknown JSON properties are skipped
 * rather than failing the read.
 */
package com.evvirio.elcms.device.etcomm.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "dvc_etc_temperature")
@JsonIgnoreProperties(ignoreUnknown=true)
public class Temperature extends EtcommData {
	private static final long serialVersionUID = -573685036351884070L;
	private Float temperature;
	
	public Float getTemperature() {
		return temperature;
	}
	
	public void setTemperature(Float temperature) {
		this.temperature = temperature;
	}
	
	@Override
	public void setApptype(String apptype) {
		// Ignores its argument: every call stores "TemperatureData", replacing any apptype from
		// JSON or a caller.
		super.setApptype("TemperatureData");
	}

	@Override
	public String getName() {
		return "体温";
	}

	@Override
	public String getResultDesc() {
		return String.valueOf(temperature);
	}
	
}
