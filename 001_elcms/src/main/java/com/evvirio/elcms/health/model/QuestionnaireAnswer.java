/*
 * Maps an entity that holds only a generated key and a version counter to its own table; it has no
 * Hibernate Search mapping.
 */
package com.evvirio.elcms.health.model;

import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Version;

/**
 * 满意度调查问卷回答（由 life 的问卷回答接口保存和查询）
 */
@Entity
@Table(name = "health_questionnaireanswer")
public class QuestionnaireAnswer extends BaseModel {

	private static final long serialVersionUID = -5129873360418570262L;

	@Id
	@GeneratedValue
	private Long pkQuestionnaireAnswer;

	/**
	 * Hibernate increments this on each update, so an update based on a stale copy fails instead
	 * of overwriting.
	 */
	@Version
	private Integer version;

	public Long getPkQuestionnaireAnswer() {
		return pkQuestionnaireAnswer;
	}

	public void setPkQuestionnaireAnswer(Long pkQuestionnaireAnswer) {
		this.pkQuestionnaireAnswer = pkQuestionnaireAnswer;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
