/*
 * Persists a role in table sm_role with a generated key, a required name of up to 30 characters
 * and an optional description of up to 100 characters. Both the name and the description are
 * indexed for Hibernate Search full-text queries. Menu items form a many-to-many link stored in
 * sm_role_menuitem, with pkRole for this side and pkMenuItem for the item. The Long constants name
 * fixed role keys 1 to 7, and ObjectUtils.CONST keeps them from being inlined into callers as
 * compile-time constants. Controllers compare role keys against these constants to decide which
 * roles and menu items to hide.
 */
package com.evvirio.elcms.privilege.model;

import com.evvirio.elcms.core.model.BaseModel;

import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

import org.apache.commons.lang3.ObjectUtils;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;

/**
 * 角色
 */
@Entity
@Table(name = "sm_role")
@Indexed
public class Role extends BaseModel {
	private static final long	serialVersionUID	= 2938766312701465508L;
	/**
	 * 超级管理员
	 */
	public static final Long	ROLE_BACKSTAGE		= ObjectUtils.CONST(1L);
	/**
	 * 部门领导
	 */
	public static final Long	ROLE_DEPARTMENT		= ObjectUtils.CONST(2L);
	/**
	 * 销售人员
	 */
	public static final Long	ROLE_SALE			= ObjectUtils.CONST(3L);
	/**
	 * 物业管理
	 */
	public static final Long	ROLE_COMMUNITY		= ObjectUtils.CONST(4L);
	/**
	 * 资产管理
	 */
	public static final Long	ROLE_PROPERTY		= ObjectUtils.CONST(5L);
	/**
	 * 前台
	 */
	public static final Long	ROLE_SECRETARY		= ObjectUtils.CONST(6L);
	/**
	 * 权限菜单
	 */
	public static final Long	ROLE_ALLPRIVILEGE	= ObjectUtils.CONST(7L);

	/**
	 * 角色ID
	 */
	@Id
	@GeneratedValue
	private Long				pkRole;
	/**
	 * 角色名
	 */
	@Column(length = 30, nullable = false)
	@Field
	private String				name;
	/**
	 * 描述
	 */
	@Column(length = 100, nullable = true)
	@Field
	private String				description;
	/**
	 * 权限列表
	 */
	@ManyToMany
	@JoinTable(name = "sm_role_menuitem", joinColumns = { @JoinColumn(name = "pkRole") }, inverseJoinColumns = {
			@JoinColumn(name = "pkMenuItem") })
	private Set<MenuItem>		menuItems;

	public Long getPkRole() {
		return this.pkRole;
	}

	public void setPkRole(Long pkRole) {
		this.pkRole = pkRole;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Set<MenuItem> getMenuItems() {
		return this.menuItems;
	}

	/**
	 * Replaces the whole association set. RoleController uses this both to keep the stored links
	 * on a plain save and to overwrite them from a pkMenuItems list.
	 */
	public void setMenuItems(Set<MenuItem> menuItems) {
		this.menuItems = menuItems;
	}
}
