/*
 * Maps a department to cm_department, indexing its name and seal flag for search. The manager is a
 * lazily loaded user reached through the pkManager column, and a version column guards concurrent
 * edits.
 */
package com.evvirio.elcms.community.model;

import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.system.model.ElcmsUser;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;

/**
 * 部门（业务类型）。
 *
 * A sealed department (seal = true) is hidden from the plain query and may not be sealed while
 * users still belong to it. Native SQL reads cm_department.pkDepartment and name; sm_user.pkDepartment
 * points here.
 */
@Entity
@Table(name = "cm_department")
@Indexed
public class Department extends BaseModel {

	private static final long serialVersionUID = 5160244946262735431L;

	@Id
	@GeneratedValue
	@In
	private Long pkDepartment;

	/** 部门名称 */
	@Column(length = 60, nullable = false)
	@Field
	private String name;

	/** 是否封存 */
	@Column
	@Field
	private Boolean seal;

	/** 部门负责人 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkManager")
	private ElcmsUser manager;

	/**
	 * Incremented on each update; a save based on an older value is rejected.
	 */
	@Version
	private Integer version;

	public Long getPkDepartment() {
		return pkDepartment;
	}

	public void setPkDepartment(Long pkDepartment) {
		this.pkDepartment = pkDepartment;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the wrapper, which is null for rows whose seal column was never set; unboxing it
	 * without a check throws.
	 */
	public Boolean getSeal() {
		return seal;
	}

	public void setSeal(Boolean seal) {
		this.seal = seal;
	}

	/**
	 * Lazy: outside an open session Hibernate may hand back an uninitialised proxy that fails on
	 * first access, so load it within the transaction that needs it.
	 */
	public ElcmsUser getManager() {
		return manager;
	}

	public void setManager(ElcmsUser manager) {
		this.manager = manager;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
