/*
 * Maps a question to qt_question and indexes its text for Hibernate Search, with the indexed
 * fields of its QuestionnaireType embedded in each question's document. The question owns its
 * options: optionCells cascades every operation and removes orphans. Each OptionCell's question
 * field holds the foreign key, so a new option must be added to the set and must also point back
 * to its question. Options load ordered by sequence, and a version column gives optimistic
 * locking.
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
 * 题目：一道属于某量表类型的问题及其选项（OptionCell）。量表通过 QuestionQuote 引用题目。
 *
 * @see OptionCell
 * @see QuestionQuote
 */
@Entity
@Table(name = "qt_question")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class), })
public class Question extends BaseModel {

	private static final long serialVersionUID = -2471980153946276418L;

	@Id
	@GeneratedValue
	@DocumentId
	@In
	private Long pkQuestion;

	/**
	 * 题目内容
	 */
	@Column(length = 1023)
	@Field
	private String name;

	/**
	 * 量表类型: only questions of a questionnaire's own type are offered for it (see
	 * IQuestionQuoteService.queryQuoteNoPk).
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkQuestionnaireType")
	@IndexedEmbedded
	private QuestionnaireType questionnaireType;

	/**
	 * 选项. They are saved and deleted with the question, and an option taken out of this set is
	 * deleted. OptionCell.question writes the join column.
	 */
	@OneToMany(mappedBy = "question", cascade = { CascadeType.ALL }, orphanRemoval = true)
	@OrderBy("sequence")
	private Set<OptionCell> optionCells;

	// Hibernate checks and increases this on each update; an update from a stale copy fails
	// instead of overwriting the row.
	@Version
	private Integer version;

	public Long getPkQuestion() {
		return pkQuestion;
	}

	public void setPkQuestion(Long pkQuestion) {
		this.pkQuestion = pkQuestion;
	}

	// The column holds at most 1023 characters, so longer question text does not fit.
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	// The type is fetched lazily, so reading its fields outside an open session can fail.
	public QuestionnaireType getQuestionnaireType() {
		return questionnaireType;
	}

	public void setQuestionnaireType(QuestionnaireType questionnaireType) {
		this.questionnaireType = questionnaireType;
	}

	// This is null on a new question until a set is assigned. Removing an option from the loaded
	// set deletes that option when the session flushes.
	public Set<OptionCell> getOptionCells() {
		return optionCells;
	}

	// With orphanRemoval, replacing the managed set of a loaded question with another Set instance
	// can make Hibernate fail at flush; clear and refill the existing set instead.
	public void setOptionCells(Set<OptionCell> optionCells) {
		this.optionCells = optionCells;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
