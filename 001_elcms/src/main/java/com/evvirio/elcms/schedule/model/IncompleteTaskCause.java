/*
 * A persisted note on why one task was left unfinished: a lazily loaded link to the Action through
 * column pkAction, the date of the note, free text of up to 1024 characters and an optimistic-lock
 * version. The action and date carry the core DAO's @In and @Between marks; the text carries
 * neither. Unlike the scheduling types around it, it has no @Indexed, so it is not in the
 * full-text index.
 */
package com.evvirio.elcms.schedule.model;

import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.model.BaseModel;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

/**
 * 任务未完成原因：对一个到期未完成的任务（Action）说明原因。
 */
@Entity
@Table(name = "cm_incompletetaskcause")
public class IncompleteTaskCause extends BaseModel {

	private static final long serialVersionUID = 5902247730156118454L;

	@Id
	@GeneratedValue
	private Long pkIncompleteTaskCause;

	/**
	 * 任务
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkAction")
	@In
	private Action action;

	/**
	 * 说明日期
	 */
	@Column
	@Between
	private Date date;

	/**
	 * 未完成原因
	 */
	@Column(length = 1024)
	private String cause;

	/**
	 * JPA raises this counter on each update; saving with an older value fails instead of
	 * overwriting.
	 */
	@Version
	private Integer version;

	public Long getPkIncompleteTaskCause() {
		return pkIncompleteTaskCause;
	}

	public void setPkIncompleteTaskCause(Long pkIncompleteTaskCause) {
		this.pkIncompleteTaskCause = pkIncompleteTaskCause;
	}

	/**
	 * Because of the lazy fetch, this may be an uninitialised proxy, and Hibernate throws if it is
	 * first touched after the session has closed.
	 */
	public Action getAction() {
		return action;
	}

	public void setAction(Action action) {
		this.action = action;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getCause() {
		return cause;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
