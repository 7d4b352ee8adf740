/*
 * JPA entity, mapped to qt_questionanswersheet and indexed for Hibernate Search, that represents
 * one filled-in response. It may be linked to a Questionnaire and owns the set of QuestionAnswer
 * rows, one per chosen option cell. The DAO search returns sheet ids by joining this table's key
 * to the answers' pkQuestionAnswerSheet column. A version column gives optimistic locking.
 */
package com.evvirio.elcms.questionnaire.model;

import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.model.BaseModel;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Indexed;

/**
 * @see QuestionAnswer
 * @see Questionnaire
 */
@Entity
@Table(name = "qt_questionanswersheet")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class), })
public class QuestionAnswerSheet extends BaseModel {

	private static final long serialVersionUID = -8157430334840535900L;

	// Generated key that is also the search document id; the module's own @In criteria annotation
	// is placed on it.
	@Id
	@GeneratedValue
	@DocumentId
	@In
	private Long pkQuestionAnswerSheet;

	/**
	 * 问卷
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkQuestionnaire", nullable = true)
	private Questionnaire questionnaire;

	// Inverse side, mapped by QuestionAnswer.questionAnswerSheet, so each answer's own reference
	// must be set for the row to link. With cascade ALL and orphanRemoval, an answer taken out of
	// this set is deleted on flush.
	@OneToMany(mappedBy = "questionAnswerSheet", cascade = { CascadeType.ALL }, orphanRemoval = true)
	private Set<QuestionAnswer> questionAnswers;
	
	// Optimistic-locking counter managed by JPA, so concurrent edits of the same sheet conflict
	// rather than silently overwrite.
	@Version
	private Integer version;

	public Long getPkQuestionAnswerSheet() {
		return pkQuestionAnswerSheet;
	}

	public void setPkQuestionAnswerSheet(Long pkQuestionAnswerSheet) {
		this.pkQuestionAnswerSheet = pkQuestionAnswerSheet;
	}

	public Questionnaire getQuestionnaire() {
		return questionnaire;
	}

	public void setQuestionnaire(Questionnaire questionnaire) {
		this.questionnaire = questionnaire;
	}

	public Set<QuestionAnswer> getQuestionAnswers() {
		return questionAnswers;
	}

	public void setQuestionAnswers(Set<QuestionAnswer> questionAnswers) {
		this.questionAnswers = questionAnswers;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	
}
