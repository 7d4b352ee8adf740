package com.evvirio.elcms.system.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 请求记录：one row per HTTP request, written with plain JDBC by RequestMonitorFilter, which takes
 * the table name from the @Table below and fills the columns id, userCode, url, param, accessTime,
 * finished, remoteAddr, sessionID, then finished and responseDuration when the request ends.
 * The id is assigned by the filter (System.nanoTime()), not generated.
 */
@Entity
@Table(name = "sm_requestmonitor")
public class RequestModel implements Serializable {

	private static final long serialVersionUID = 8119618932167463190L;

	/**
	 * Nothing generates this id, so it must be set before the row is written.
	 */
	@Id
	private Long id;

	/** 用户编码 */
	@Column(length = 60)
	private String userCode;

	/** 请求地址 */
	@Column(length = 2048)
	private String url;

	/** 查询参数 */
	@Column(length = 4000)
	private String param;

	/** 访问时间 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column
	private Date accessTime;

	/** 是否已完成 */
	@Column
	private Boolean finished;

	/** 响应时长（毫秒） */
	@Column
	private Long responseDuration;

	/** 客户端地址 */
	@Column(length = 64)
	private String remoteAddr;

	/**
	 * The filter writes these columns by name. Renaming a field here renames its column and breaks
	 * the filter's inserts and updates.
	 */
	@Column(length = 128)
	private String sessionID;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public Date getAccessTime() {
		return accessTime;
	}

	public void setAccessTime(Date accessTime) {
		this.accessTime = accessTime;
	}

	public Boolean getFinished() {
		return finished;
	}

	public void setFinished(Boolean finished) {
		this.finished = finished;
	}

	public Long getResponseDuration() {
		return responseDuration;
	}

	/**
	 * Stays null until the filter updates the row when the request ends, so a request still
	 * running has none.
	 */
	public void setResponseDuration(Long responseDuration) {
		this.responseDuration = responseDuration;
	}

	public String getRemoteAddr() {
		return remoteAddr;
	}

	public void setRemoteAddr(String remoteAddr) {
		this.remoteAddr = remoteAddr;
	}

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}
}
