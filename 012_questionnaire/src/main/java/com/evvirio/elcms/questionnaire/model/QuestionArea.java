/*
 * JPA entity, mapped to qt_questionarea and indexed for Hibernate Search, that groups questions
 * into a named, sequenced section of a Questionnaire. It owns its QuestionQuote placements,
 * cascading all operations and removing orphans. Those quotes are loaded in orderCode order and
 * embedded into this area's search index. A version column gives optimistic locking.
 */
package com.evvirio.elcms.questionnaire.model;

import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.model.BaseModel;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Table(name = "qt_questionarea")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class), })
public class QuestionArea extends BaseModel {

	private static final long serialVersionUID = 3483364232082147823L;

	// Generated primary key, also used as the search document id.
	@Id
	@DocumentId
	@GeneratedValue
	private Long pkQuestionArea;

	@Column
	@Field
	private String name;

	/**
	 * 排序字段
	 */
	@Column
	@Field
	private Integer sequence;

	// Lazily loaded parent questionnaire, whose key is stored in pkQuestionnaire.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkQuestionnaire")
	private Questionnaire questionnaire;

	// The quotes' questionArea field owns this relation. With orphanRemoval, a quote removed here
	// is deleted. @OrderBy loads the set sorted by QuestionQuote.orderCode, and @IndexedEmbedded
	// adds the quotes' indexed fields to this area's search document.
	@OneToMany(mappedBy = "questionArea", cascade = { CascadeType.ALL }, orphanRemoval = true)
	@IndexedEmbedded
	@OrderBy("orderCode")
	private Set<QuestionQuote> questionQuotes;
	
	// Optimistic-locking counter managed by JPA.
	@Version
	private Integer version;

	public Long getPkQuestionArea() {
		return pkQuestionArea;
	}

	public void setPkQuestionArea(Long pkQuestionArea) {
		this.pkQuestionArea = pkQuestionArea;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	public Questionnaire getQuestionnaire() {
		return questionnaire;
	}

	public void setQuestionnaire(Questionnaire questionnaire) {
		this.questionnaire = questionnaire;
	}

	public Set<QuestionQuote> getQuestionQuotes() {
		return questionQuotes;
	}

	public void setQuestionQuotes(Set<QuestionQuote> questionQuotes) {
		this.questionQuotes = questionQuotes;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
