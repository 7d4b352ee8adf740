/*
 * JPA entity, mapped to qt_questionnairetype and indexed for Hibernate Search, that names a
 * questionnaire category. Name, keyValue and description are search fields. The precut
 * preselection flag is stored but not indexed. A version column gives optimistic locking, and the
 * remaining members are plain accessors.
 */
package com.evvirio.elcms.questionnaire.model;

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

@Entity
@Table(name = "qt_questionnairetype")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class), })
public class QuestionnaireType extends BaseModel {

	private static final long serialVersionUID = -3823374199719508654L;

	// Generated primary key, also used as the search document id.
	@Id
	@DocumentId
	@GeneratedValue
	private Long pkQuestionnaireType;

	@Column
	@Field
	private String name;

	@Column
	@Field
	private String keyValue;

	// Allows up to 1023 characters, while name and keyValue keep the JPA default column length of
	// 255.
	@Column(length = 1023)
	@Field
	private String description;

	/**
	 * 是否预选
	 */
	@Column
	private Boolean precut;

	// Optimistic-locking counter managed by JPA, so a stale update of the type fails rather than
	// overwriting a newer one.
	@Version
	private Integer version;

	public Long getPkQuestionnaireType() {
		return pkQuestionnaireType;
	}

	public void setPkQuestionnaireType(Long pkQuestionnaireType) {
		this.pkQuestionnaireType = pkQuestionnaireType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getKeyValue() {
		return keyValue;
	}

	public void setKeyValue(String keyValue) {
		this.keyValue = keyValue;
	}

	public Boolean getPrecut() {
		return precut;
	}

	public void setPrecut(Boolean precut) {
		this.precut = precut;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

}
