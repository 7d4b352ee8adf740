package com.evvirio.elcms.life.model;

import com.evvirio.elcms.core.model.BaseModel;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Version;

/**
 * 日常工作定义。RoutineWorkRemind makes a task per apartment building for each define whose
 * time has come (or that has no time); queries are ordered by code.
 */
@Entity
@Table(name = "life_routineworkdefine")
public class RoutineWorkDefine extends BaseModel {
	private static final long serialVersionUID = 4193362578370920977L;

	@Id
	@GeneratedValue
	private Long pkRoutineWorkDefine;

	/**
	 * Capped at 30 characters; lists sort by this code.
	 */
	@Column(length = 30)
	private String code;

	/**
	 * Date and time of day the work falls due; null means every day.
	 */
	@Column
	private Date time;

	@Column(length = 1023)
	private String content;

	/**
	 * Optimistic lock; a save carrying an older version fails.
	 */
	@Version
	private Integer version;

	public Long getPkRoutineWorkDefine() {
		return pkRoutineWorkDefine;
	}

	public void setPkRoutineWorkDefine(Long pkRoutineWorkDefine) {
		this.pkRoutineWorkDefine = pkRoutineWorkDefine;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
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
