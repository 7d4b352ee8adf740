/*
 * Stores a night inspection definition in life_nightinspectiondefine: a short code, a time of day
 * and free-text content, with a generated key and an optimistic-lock version.
 */
package com.evvirio.elcms.life.model;

import com.evvirio.elcms.core.model.BaseModel;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Version;

/**
 * 夜间巡查定义。NightInspectionRemind turns each define into a task at workTime (time of day)
 * with content as title; queries are ordered by code.
 */
@Entity
@Table(name = "life_nightinspectiondefine")
public class NightInspectionDefine extends BaseModel {
	private static final long serialVersionUID = 2237632256594479434L;

	@Id
	@GeneratedValue
	private Long pkNightInspectionDefine;

	/**
	 * The column is sized to 30 characters, so longer codes do not fit.
	 */
	@Column(length = 30)
	private String code;

	/**
	 * Time of day only.
	 */
	@Column
	@Temporal(TemporalType.TIME)
	private Date workTime;

	/**
	 * Free text of up to 1023 characters.
	 */
	@Column(length = 1023)
	private String content;

	/**
	 * Hibernate increments this on every update and checks it in the update's where clause. Saving
	 * a copy that has gone stale throws an optimistic locking exception, so newer changes are not
	 * overwritten.
	 */
	@Version
	private Integer version;

	public Long getPkNightInspectionDefine() {
		return pkNightInspectionDefine;
	}

	public void setPkNightInspectionDefine(Long pkNightInspectionDefine) {
		this.pkNightInspectionDefine = pkNightInspectionDefine;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Date getWorkTime() {
		return workTime;
	}

	public void setWorkTime(Date workTime) {
		this.workTime = workTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
