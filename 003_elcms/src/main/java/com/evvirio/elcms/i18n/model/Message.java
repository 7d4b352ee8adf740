/*
 * JPA entity for table i18n_message: one row per text code (required, unique, at most 100
 * characters) with the text shown for it (at most 255 characters).
 */
package com.evvirio.elcms.i18n.model;

import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 国际化文字：编码与显示文字（枚举的 i18n 编码在此查找显示文字）
 */
@Entity
@Table(name = "i18n_message")
public class Message extends BaseModel {
	private static final long	serialVersionUID	= 5520716843261979215L;

	/**
	 * Generated surrogate key; because code is unique, inserting a second row with an existing
	 * code fails at the database.
	 */
	@Id
	@GeneratedValue
	private Long				pkMessage;
	/**
	 * 编码
	 */
	@Column(length = 100, nullable = false, unique = true)
	private String				code;
	/**
	 * 显示文字
	 */
	@Column(length = 255)
	private String				display;

	public Long getPkMessage() {
		return this.pkMessage;
	}

	public void setPkMessage(Long pkMessage) {
		this.pkMessage = pkMessage;
	}

	public String getCode() {
		return this.code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDisplay() {
		return this.display;
	}

	public void setDisplay(String display) {
		this.display = display;
	}
}
