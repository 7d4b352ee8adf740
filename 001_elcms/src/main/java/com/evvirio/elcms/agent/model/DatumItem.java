/*
 * Maps a datum item to the agent_datumitem table and indexes its name, copy flag and description
 * for full-text search. The class-level enhancer annotation attaches the project's
 * OrderCriteriaEnhancer with the parameter "name", and the version column gives optimistic
 * locking.
 */
package com.evvirio.elcms.agent.model;

import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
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
 * @Description 资料项
 */
@Entity()
@Table(name = "agent_datumitem")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "name") })
public class DatumItem extends BaseModel {
	private static final long serialVersionUID = 2128055280403683229L;
	// Generated on first save and reused as the search document id, so it is null until the item
	// is persisted.
	@Id
	@DocumentId
	@GeneratedValue
	private Long pkDatumItem;// 业务键
	@Column
	@Field
	private String name;// 名称
	// A Boolean object, so null means unset, separate from false.
	@Column
	@Field
	private Boolean ifCopyAffaires;//是否复印件
	// Length 1023 sets the column width; longer text may be rejected by the database.
	@Column(length = 1023)
	@Field
	private String description;// 说明
	// Checked and incremented by JPA on each update; a stale version makes the update fail rather
	// than overwrite newer data.
	@Version
	private Integer version;

	public Long getPkDatumItem() {
		return pkDatumItem;
	}

	public void setPkDatumItem(Long pkDatumItem) {
		this.pkDatumItem = pkDatumItem;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Boolean getIfCopyAffaires() {
		return ifCopyAffaires;
	}

	public void setIfCopyAffaires(Boolean ifCopyAffaires) {
		this.ifCopyAffaires = ifCopyAffaires;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
