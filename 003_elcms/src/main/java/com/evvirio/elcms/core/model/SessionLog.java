/*
 * Persists one login session in sm_sessionlog: the user, client IP, login time and logout time. It
 * is plain data with getters and setters; the user is joined through the pkUser column.
 */
package com.evvirio.elcms.core.model;

import com.evvirio.elcms.privilege.model.User;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 登录会话记录（由 AuthenticationListener 在登录成功时写入，会话销毁时补上注销时间）
 */
@Entity
@Table(name = "sm_sessionlog")
public class SessionLog extends BaseModel {
	private static final long	serialVersionUID	= -1736120980215371560L;

	/**
	 * Assigned by the persistence provider on insert; null on a new log until it is saved.
	 */
	@Id
	@GeneratedValue
	private Long				pkSessionLog;
	/**
	 * 登录用户
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkUser")
	private User				user;
	/**
	 * 登录时间
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column
	private Date				loginTime;
	/**
	 * 注销时间
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column
	private Date				logoutTime;
	/**
	 * 客户端IP
	 */
	@Column(length = 50)
	private String				clientIp;

	public Long getPkSessionLog() {
		return this.pkSessionLog;
	}

	public void setPkSessionLog(Long pkSessionLog) {
		this.pkSessionLog = pkSessionLog;
	}

	/**
	 * The user is fetched LAZY, so outside an open Hibernate session this can return a proxy whose
	 * properties fail to load when read.
	 */
	public User getUser() {
		return this.user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Date getLoginTime() {
		return this.loginTime;
	}

	public void setLoginTime(Date loginTime) {
		this.loginTime = loginTime;
	}

	/**
	 * Null until a logout time is set, so a row with no value here has no recorded end.
	 */
	public Date getLogoutTime() {
		return this.logoutTime;
	}

	public void setLogoutTime(Date logoutTime) {
		this.logoutTime = logoutTime;
	}

	/**
	 * The 50-character column holds the text form of either an IPv4 or an IPv6 address.
	 */
	public String getClientIp() {
		return this.clientIp;
	}

	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}
}
