/*
 * Holds one free-text scan result under the JSON key ctscan, stored in a table joined to the
 * shared EtcommData row.
 */
package com.evvirio.elcms.device.etcomm.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * @description : CT扫描
 */
@Entity
@Table(name = "dvc_etc_ctscan")
public class CTscan extends EtcommData {
	
	private static final long serialVersionUID = 1462838632380941905L;

	@Column
	@JsonProperty("ctscan")
	private String ctscan;

	public String getCtscan() {
		return ctscan;
	}

	public void setCtscan(String ctscan) {
		this.ctscan = ctscan;
	}
	
	@Override
	public String getName() {
		return "CT扫描";
	}

	/**
	 * The text comes back unchanged, so it is null when nothing was set.
	 */
	@Override
	public String getResultDesc() {
		return ctscan;
	}
}
