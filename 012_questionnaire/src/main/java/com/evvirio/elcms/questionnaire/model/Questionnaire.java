/*
 * Maps a questionnaire to qt_questionnaire and indexes its name for Hibernate Search. It owns its
 * QuestionArea rows through a cascading, orphan-removing collection that loads ordered by the
 * areas' sequence. Each area's questionnaire field holds the join column, so a new area needs that
 * back-reference set as well as being added to the set. The type link is fetched lazily, a version
 * column gives optimistic locking, and the class registers OrderCriteriaEnhancer with no parameter
 * for criteria queries.
 */
package com.evvirio.elcms.questionnaire.model;

import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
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

/**
 * 量表（问卷）：属于一个量表类型，由有序的问卷领域（QuestionArea）组成，每个领域引用若干问题。
 *
 * @see QuestionArea
 * @see QuestionAnswerSheet
 */
@Entity
@Table(name = "qt_questionnaire")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class), })
public class Questionnaire extends BaseModel {

	private static final long serialVersionUID = 4019871843659140711L;

	// The key is null until the first save, and the search index uses it as the document id.
	@Id
	@GeneratedValue
	@DocumentId
	@In
	private Long pkQuestionnaire;

	/**
	 * 量表名称
	 */
	@Column
	@Field
	private String name;

	/**
	 * 量表类型；embedded in the search document so a search can be narrowed to one type
	 * (questionnaireType.pkQuestionnaireType).
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkQuestionnaireType")
	@IndexedEmbedded
	private QuestionnaireType questionnaireType;

	/**
	 * 问卷领域. The areas belong to the questionnaire: they are saved and deleted with it, and an
	 * area taken out of this set is deleted. QuestionArea.questionnaire writes the join column.
	 */
	@OneToMany(mappedBy = "questionnaire", cascade = { CascadeType.ALL }, orphanRemoval = true)
	@OrderBy("sequence")
	private Set<QuestionArea> questionAreas;

	// Hibernate increases this on each update and refuses an update made from an outdated copy.
	@Version
	private Integer version;

	public Long getPkQuestionnaire() {
		return pkQuestionnaire;
	}

	public void setPkQuestionnaire(Long pkQuestionnaire) {
		this.pkQuestionnaire = pkQuestionnaire;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	// The type is fetched lazily, so its fields may need an open session to load.
	public QuestionnaireType getQuestionnaireType() {
		return questionnaireType;
	}

	public void setQuestionnaireType(QuestionnaireType questionnaireType) {
		this.questionnaireType = questionnaireType;
	}

	// This is null on a new questionnaire until a set is assigned. Removing an area from the
	// loaded set deletes that area at flush.
	public Set<QuestionArea> getQuestionAreas() {
		return questionAreas;
	}

	// With orphanRemoval, replacing the managed set of a loaded questionnaire with another Set
	// instance can make Hibernate fail at flush; clear and refill the existing set instead.
	public void setQuestionAreas(Set<QuestionArea> questionAreas) {
		this.questionAreas = questionAreas;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
