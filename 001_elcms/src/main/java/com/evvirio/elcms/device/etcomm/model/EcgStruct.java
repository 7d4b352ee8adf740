/*
 * Stores the structured result of one ECG analysis in a table joined to the shared EtcommData row.
 * Plain fields bind to JSON by their lowercase names, while the averages carry explicit snake_case
 * keys such as avr_qtc. The two counts and the text flags are kept exactly as received.
 */
package com.evvirio.elcms.device.etcomm.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * @description :心电结构化数据
 */
@Entity
@Table(name = "dvc_etc_ecgstruct")
public class EcgStruct extends EtcommData {

	private static final long serialVersionUID = -7748756521075556908L;

	/**
	 * A separate integer user id column, distinct from the member link inherited from EtcommData;
	 * nothing in this class ties the two together.
	 */
	@Column
	private Integer userid;
	/**
	 * These flag and rate values are plain strings, so no range or format is checked; heartrate in
	 * particular is text here, while avrHeartrate is a Float.
	 */
	@Column
	private String stisnormal;
	@Column
	private String isarrhythmia;
	@Column
	private String waveform;
	@Column
	private String heartrate;
	@Column
	private String wholewave;
	/**
	 * Two independent counts; the class keeps no relation between them.
	 */
	@Column
	private Integer howmanywave;
	@Column
	private Integer howmanysuccess;
	@Column
	@JsonProperty("avr_heartrate")
	private Float avrHeartrate;
	@Column
	@JsonProperty("avr_pr")
	private Integer avrPr;
	@Column
	@JsonProperty("avr_qt")
	private Integer avrQt;
	@Column
	@JsonProperty("avr_rvolt")
	private Float avrRvolt;
	@Column
	@JsonProperty("avr_pvolt")
	private Float avrPvolt;
	@Column
	@JsonProperty("avr_tvolt")
	private Float avrTvolt;
	@Column
	@JsonProperty("avr_stvolt")
	private Float avrStvolt;
	@Column
	@JsonProperty("avr_rr")
	private Float avrRr;
	@Column
	@JsonProperty("avr_qtc")
	private Float avrQtc;

	public Integer getUserid() {
		return userid;
	}

	public void setUserid(Integer userid) {
		this.userid = userid;
	}

	public String getStisnormal() {
		return stisnormal;
	}

	public void setStisnormal(String stisnormal) {
		this.stisnormal = stisnormal;
	}

	public String getIsarrhythmia() {
		return isarrhythmia;
	}

	public void setIsarrhythmia(String isarrhythmia) {
		this.isarrhythmia = isarrhythmia;
	}

	public String getWaveform() {
		return waveform;
	}

	public void setWaveform(String waveform) {
		this.waveform = waveform;
	}

	public String getHeartrate() {
		return heartrate;
	}

	public void setHeartrate(String heartrate) {
		this.heartrate = heartrate;
	}

	public String getWholewave() {
		return wholewave;
	}

	public void setWholewave(String wholewave) {
		this.wholewave = wholewave;
	}

	public Integer getHowmanywave() {
		return howmanywave;
	}

	public void setHowmanywave(Integer howmanywave) {
		this.howmanywave = howmanywave;
	}

	public Integer getHowmanysuccess() {
		return howmanysuccess;
	}

	public void setHowmanysuccess(Integer howmanysuccess) {
		this.howmanysuccess = howmanysuccess;
	}

	public Float getAvrHeartrate() {
		return avrHeartrate;
	}

	public void setAvrHeartrate(Float avrHeartrate) {
		this.avrHeartrate = avrHeartrate;
	}

	public Integer getAvrPr() {
		return avrPr;
	}

	public void setAvrPr(Integer avrPr) {
		this.avrPr = avrPr;
	}

	public Integer getAvrQt() {
		return avrQt;
	}

	public void setAvrQt(Integer avrQt) {
		this.avrQt = avrQt;
	}

	public Float getAvrRvolt() {
		return avrRvolt;
	}

	public void setAvrRvolt(Float avrRvolt) {
		this.avrRvolt = avrRvolt;
	}

	public Float getAvrPvolt() {
		return avrPvolt;
	}

	public void setAvrPvolt(Float avrPvolt) {
		this.avrPvolt = avrPvolt;
	}

	public Float getAvrTvolt() {
		return avrTvolt;
	}

	public void setAvrTvolt(Float avrTvolt) {
		this.avrTvolt = avrTvolt;
	}

	public Float getAvrStvolt() {
		return avrStvolt;
	}

	public void setAvrStvolt(Float avrStvolt) {
		this.avrStvolt = avrStvolt;
	}

	public Float getAvrRr() {
		return avrRr;
	}

	public void setAvrRr(Float avrRr) {
		this.avrRr = avrRr;
	}

	public Float getAvrQtc() {
		return avrQtc;
	}

	public void setAvrQtc(Float avrQtc) {
		this.avrQtc = avrQtc;
	}

	/**
	 * Returns the same label as EcgDotArray, so the label alone does not tell the two record types
	 * apart.
	 */
	@Override
	public String getName() {
		return "心电图";
	}

	/**
	 * A null isarrhythmia becomes empty, but a null heartrate prints as null: "1" and "75" give
	 * "1,75", while null and "75" give ",75".
	 */
	@Override
	public String getResultDesc() {
		return (isarrhythmia != null ? isarrhythmia : "") + "," + heartrate;
	}
}
