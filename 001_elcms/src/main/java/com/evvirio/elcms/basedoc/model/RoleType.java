/*
 * JPA entity on bd_roletype that pairs one lazily loaded Role, through join column pkRole, with
 * one constant of the nested Type enum. Unlike the other base documents here, it is not indexed by
 * Hibernate Search, so lookups by type go through database queries.
 */
package com.evvirio.elcms.basedoc.model;

import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.privilege.model.Role;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

/**
 * 角色类型：把一个系统角色归入一种人员类型，按类型查询用户时用（/api/user/roletype）。
 */
@Entity
@Table(name = "bd_roletype")
public class RoleType extends BaseModel {

	private static final long serialVersionUID = 7725470128385011357L;

	/**
	 * Stored by name; the request parameter roletype carries the constant name.
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public enum Type {
		/**
		 * The type column stores these constant names, so renaming a constant strands existing
		 * rows and breaks requests that pass the old name, while the display labels can change
		 * freely.
		 */
		Doctor("医生"), Nurse("护士"), Secretary("秘书");

		private String display;

		private Type(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	/**
	 * Database-generated key of the role-to-type link.
	 */
	@Id
	@GeneratedValue
	private Long pkRoleType;

	/**
	 * 角色
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkRole")
	private Role role;

	/**
	 * 类型
	 */
	@Enumerated(EnumType.STRING)
	private Type type;

	/**
	 * Optimistic-lock counter; a concurrent edit from a stale copy fails on update.
	 */
	@Version
	private Integer version;

	public Long getPkRoleType() {
		return pkRoleType;
	}

	public void setPkRoleType(Long pkRoleType) {
		this.pkRoleType = pkRoleType;
	}

	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
