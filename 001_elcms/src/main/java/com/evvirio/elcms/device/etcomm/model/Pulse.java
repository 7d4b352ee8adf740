/*
 * Holds one integer pulse value in a table joined to the shared EtcommData row; Jackson skips
 * incoming blood-pressure and oxygen keys.
 */
package com.evvirio.elcms.device.etcomm.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import javax.persistence.Entity;
import javax.persistence.Table;

	@Entity
	@Table(name="dvc_etc_pulse")
	@JsonIgnoreProperties({ "diastolicpressure","systolicpressure","oxygen"})
	public class Pulse extends EtcommData{

		private static final long serialVersionUID = 3035214956501675707L;
		
		private Integer pulse;

		public Integer getPulse() {
			return pulse;
		}

		public void setPulse(Integer pulse) {
			this.pulse = pulse;
		}
		
		// 类型固定为 PulseData，忽略传入值
		@Override
		public void setApptype(String apptype) {
			super.setApptype("PulseData");
		}

		@Override
		public String getName() {
			return "心率";
		}

		// A null pulse yields the text "null", not a null reference.
		@Override
		public String getResultDesc() {
			return String.valueOf(pulse);
		}
		
}
