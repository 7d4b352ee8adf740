package com.evvirio.elcms.system.model;

import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;

/**
 * 微信子菜单项。The code's first two digits name the first-level menu ("10" health data, "20"
 * daily health records); codes of length 2 are the first-level menus themselves. Items flagged
 * isDefault are shown to members who chose none.
 */
@Entity
@Table(name = "sm_wechatchildmenuitem")
@Indexed
public class WeChatChildMenuItem extends BaseModel {

	private static final long serialVersionUID = -1683224904532176329L;

	/**
	 * Generated key, also used as the id of the Hibernate Search index entry.
	 */
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkWeChatChildMenuItem;

	/**
	 * 编码
	 */
	@Column(length = 30)
	@Field
	private String code;

	/**
	 * 名称
	 */
	@Column(length = 30)
	@Field
	private String name;

	/**
	 * 是否默认
	 */
	@Column
	@Field
	private Boolean isDefault;

	/**
	 * Optimistic lock: Hibernate raises the version on every update.
	 */
	@Version
	private Integer version;

	public Long getPkWeChatChildMenuItem() {
		return pkWeChatChildMenuItem;
	}

	public void setPkWeChatChildMenuItem(Long pkWeChatChildMenuItem) {
		this.pkWeChatChildMenuItem = pkWeChatChildMenuItem;
	}

	/**
	 * Example: code 1001 belongs under first-level menu 10, and code 10 is that menu itself. Up to
	 * 30 characters.
	 */
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * A Boolean, so it may be null; a null flag is neither default nor explicitly not.
	 */
	public Boolean getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(Boolean isDefault) {
		this.isDefault = isDefault;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
