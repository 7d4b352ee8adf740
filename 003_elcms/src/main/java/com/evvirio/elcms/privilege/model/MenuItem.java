/*
 * JPA entity for table sm_menuitem, also indexed for full-text search on code and name. The unique
 * hierarchy code, not the generated id, is the key the code DAO looks items up by; subItems is a
 * transient list filled only when a menu tree is assembled. equals and hashCode use the id once
 * assigned and fall back to code before that.
 */
package com.evvirio.elcms.privilege.model;

import com.evvirio.elcms.core.model.BaseModel;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;

/**
 * 菜单项（功能权限）
 * <p>
 * 编码按层级每级两位：顶层 "12"，其下 "1201"、"120101"……上级编码为去掉末两位的编码。
 */
@Entity
@Table(name = "sm_menuitem")
@Indexed
public class MenuItem extends BaseModel {
	private static final long	serialVersionUID	= -6297012371838105623L;

	/**
	 * 菜单项ID
	 */
	@Id
	@GeneratedValue
	private Long				pkMenuItem;
	/**
	 * 层级编码
	 */
	@Column(length = 30, nullable = false, unique = true)
	@Field
	private String				code;
	/**
	 * 菜单名称
	 */
	@Column(length = 50)
	@Field
	private String				name;
	/**
	 * 菜单地址（前端路由）
	 */
	@Column(length = 200)
	private String				url;
	/**
	 * 是否启用
	 */
	@Column
	private Boolean				enabled;
	/**
	 * 下级菜单，仅用于组装菜单树，不持久化
	 */
	@Transient
	private List<MenuItem>		subItems;

	public Long getPkMenuItem() {
		return this.pkMenuItem;
	}

	public void setPkMenuItem(Long pkMenuItem) {
		this.pkMenuItem = pkMenuItem;
	}

	public String getCode() {
		return this.code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return this.url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Boolean getEnabled() {
		return this.enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	public List<MenuItem> getSubItems() {
		return this.subItems;
	}

	public void setSubItems(List<MenuItem> subItems) {
		this.subItems = subItems;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof MenuItem)) {
			return false;
		}
		MenuItem other = (MenuItem) o;
		Long otherPk = other.getPkMenuItem();
		if (null != this.pkMenuItem || null != otherPk) {
			return null != this.pkMenuItem && this.pkMenuItem.equals(otherPk);
		}
		return null != this.code && this.code.equals(other.getCode());
	}

	@Override
	public int hashCode() {
		// The hash changes from the code's to the id's when save assigns the id, so an unsaved
		// item stored in a HashSet or as a HashMap key cannot be found there after saving.
		if (null != this.pkMenuItem) {
			return this.pkMenuItem.hashCode();
		}
		return null == this.code ? 0 : this.code.hashCode();
	}
}
