package com.evvirio.elcms.community.model;

import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 组织个性化设置：界面主题。
 *
 * Exists so that the table cm_orgcustomization (pkOrgCustomization, theme), which
 * OrganizationDaoHibernate.queryTheme reads in native SQL, is created with the schema.
 */
@Entity
@Table(name = "cm_orgcustomization")
public class OrgCustomization extends BaseModel {

	private static final long serialVersionUID = 3391525390342120077L;

	@Id
	@GeneratedValue
	private Long pkOrgCustomization;

	/** 主题名 */
	@Column(length = 60)
	private String theme;

	public Long getPkOrgCustomization() {
		return pkOrgCustomization;
	}

	public void setPkOrgCustomization(Long pkOrgCustomization) {
		this.pkOrgCustomization = pkOrgCustomization;
	}

	/**
	 * OrganizationDaoHibernate.queryTheme reads this column and table by name. Renaming the field
	 * or the table breaks that query without any mapping error.
	 */
	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}
}
