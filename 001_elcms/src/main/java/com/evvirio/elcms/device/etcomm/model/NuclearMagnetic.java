/*
 * Holds one free-text result, read from the JSON key nuclearmagnetic and stored in a table joined
 * to the shared EtcommData row.
 */
package com.evvirio.elcms.device.etcomm.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * @description :核磁共振
 */
@Entity
@Table(name = "dvc_etc_nuclearmagnetic")
public class NuclearMagnetic extends EtcommData {

	private static final long serialVersionUID = -1567431016088485872L;

	@Column
	@JsonProperty("nuclearmagnetic")
	private String nuclearMagnetic;

	public String getNuclearMagnetic() {
		return nuclearMagnetic;
	}

	public void setNuclearMagnetic(String nuclearMagnetic) {
		this.nuclearMagnetic = nuclearMagnetic;
	}

	@Override
	public String getName() {
		return "核磁共振";
	}

	/**
	 * Returns the stored text unchanged, or null when nothing was set.
	 */
	@Override
	public String getResultDesc() {
		return nuclearMagnetic;
	}
}
