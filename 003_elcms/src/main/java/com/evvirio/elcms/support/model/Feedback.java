/*
 * Entity for one problem report about a menu function. It records who submitted it and when, and
 * the handling result, handler and time once it is dealt with. Menu item, creator and dealer are
 * lazy many-to-one references joined on pkMenuItem, pkCreator and pkDealer. Status moves between
 * the two Status constants, and content and result are each limited to a 1000-character column.
 */
package com.evvirio.elcms.support.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.privilege.model.MenuItem;
import com.evvirio.elcms.privilege.model.User;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 问题反馈：用户就某个功能提交问题，处理人填写处理结果
 */
@Entity
@Table(name = "sm_feedback")
public class Feedback extends BaseModel {
	private static final long serialVersionUID = -2384470128335094427L;

	/**
	 * 反馈状态
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public enum Status {
		/**
		 * The status column stores the constant names, not the display text. Renaming Commited or
		 * Dealt would leave existing rows with names that no longer map to a constant.
		 */
		Commited("已提交"), Dealt("已处理");

		/**
		 * Display text shown for the status; it is never persisted.
		 */
		private String display;

		private Status(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return this.display;
		}
	}

	/**
	 * Generated key, left null until the entity is first saved.
	 */
	@Id
	@GeneratedValue
	private Long		pkFeedback;
	/**
	 * 反馈的功能（菜单）
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMenuItem")
	private MenuItem	functionName;
	/**
	 * 反馈内容
	 */
	@Column(length = 1000)
	private String		content;
	/**
	 * 提交人
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkCreator")
	private User		creator;
	/**
	 * 提交时间
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column
	private Date		createDate;
	/**
	 * 状态
	 */
	@Enumerated(EnumType.STRING)
	@Column(length = 20)
	private Status		status;
	/**
	 * 处理结果
	 */
	@Column(length = 1000)
	private String		dealResult;
	/**
	 * 处理人
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkDealer")
	private User		dealer;
	/**
	 * 处理时间
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column
	private Date		dealDate;

	public Long getPkFeedback() {
		return this.pkFeedback;
	}

	public void setPkFeedback(Long pkFeedback) {
		this.pkFeedback = pkFeedback;
	}

	/**
	 * Returns a lazy reference, so reading anything other than its key may need an open Hibernate
	 * session.
	 */
	public MenuItem getFunctionName() {
		return this.functionName;
	}

	public void setFunctionName(MenuItem functionName) {
		this.functionName = functionName;
	}

	public String getContent() {
		return this.content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public User getCreator() {
		return this.creator;
	}

	public void setCreator(User creator) {
		this.creator = creator;
	}

	public Date getCreateDate() {
		return this.createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	/**
	 * A null status is possible until something sets it; nothing in this class sets a default.
	 */
	public Status getStatus() {
		return this.status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public String getDealResult() {
		return this.dealResult;
	}

	public void setDealResult(String dealResult) {
		this.dealResult = dealResult;
	}

	public User getDealer() {
		return this.dealer;
	}

	public void setDealer(User dealer) {
		this.dealer = dealer;
	}

	public Date getDealDate() {
		return this.dealDate;
	}

	public void setDealDate(Date dealDate) {
		this.dealDate = dealDate;
	}
}
