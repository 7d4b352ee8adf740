/*
 * JPA entity on cm_displayscreen holding a screen's name, indexed by Hibernate Search; it has no
 * link back to the announcements shown on it.
 */
package com.evvirio.elcms.community.model;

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
 * 显示屏：公告（NewAnnouncement）发布到的屏幕。
 */
@Entity
@Table(name = "cm_displayscreen")
@Indexed
public class DisplayScreen extends BaseModel {

	private static final long serialVersionUID = 1713641582438675897L;

	/**
	 * Generated key, also used as the search document id.
	 */
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkDisplayScreen;

	/**
	 * Screen name, indexed for full-text search; no uniqueness is declared.
	 */
	@Column
	@Field
	private String name;

	/**
	 * Optimistic-lock counter that guards concurrent renames.
	 */
	@Version
	private Integer version;

	public Long getPkDisplayScreen() {
		return pkDisplayScreen;
	}

	public void setPkDisplayScreen(Long pkDisplayScreen) {
		this.pkDisplayScreen = pkDisplayScreen;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
