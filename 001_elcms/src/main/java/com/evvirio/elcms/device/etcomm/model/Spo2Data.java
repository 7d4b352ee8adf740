/*
 * Holds one integer oxygen reading in a table joined to the shared EtcommData row; Jackson skips
 * an incoming pulse key.
 */
package com.evvirio.elcms.device.etcomm.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import javax.persistence.Entity;
import javax.persistence.Table;

	@Entity
	@Table(name="dvc_etc_spo2")
	@JsonIgnoreProperties({ "pulse" })
	public class Spo2Data extends EtcommData{

		private static final long serialVersionUID = 6113193621120561934L;
		
		private Integer oxygen;

		public Integer getOxygen() {
			return oxygen;
		}

		public void setOxygen(Integer oxygen) {
			this.oxygen = oxygen;
		}

		@Override
		public String getName() {
			return "血氧";
		}

		// A null oxygen value yields the text "null", not a null reference.
		@Override
		public String getResultDesc() {
			return String.valueOf(oxygen);
		}
		
}
