/*
 * Holds one free-text result in its own table, joined by key to the shared EtcommData row; Jackson
 * reads it from the lowercase JSON key bultrasonic.
 */
package com.evvirio.elcms.device.etcomm.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
	 * @description : B超
	 */
	@Entity
	@Table(name = "dvc_etc_bultrasonic")
	public class BUltrasonic extends EtcommData {

		private static final long serialVersionUID = 8385362754616357166L;
		
		@Column
		@JsonProperty("bultrasonic")
		private String bUltrasonic;

		public String getBUltrasonic() {
			return bUltrasonic;
		}

		public void setBUltrasonic(String bUltrasonic) {
			this.bUltrasonic = bUltrasonic;
		}
		
		@Override
		public String getName() {
			return "B超";
		}

		/**
		 * Returns the stored text unchanged, so a record with nothing set gives null.
		 */
		@Override
		public String getResultDesc() {
			return bUltrasonic;
		} 
		
}
