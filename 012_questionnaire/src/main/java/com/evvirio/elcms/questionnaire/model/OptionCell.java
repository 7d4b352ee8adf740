/*
 * Maps one selectable option of a question to qt_optioncell, and indexes its text and sequence for
 * Hibernate Search. The class also registers OrderCriteriaEnhancer with the parameter "sequence"
 * for criteria queries on this type. Each option points back to its owning Question through a
 * lazily fetched link. A @Version column guards it against concurrent updates.
 */
package com.evvirio.elcms.questionnaire.model;

import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;

/**
 * 题目的一个选项。回答时选中的选项记在 QuestionAnswer 中（列 pkOptionCell）。
 *
 * @see Question
 * @see QuestionAnswer
 */
@Entity
@Table(name = "qt_optioncell")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "sequence"), })
public class OptionCell extends BaseModel {

	private static final long serialVersionUID = 7326407610154236955L;

	// The key is null until the first save assigns it.
	@Id
	@GeneratedValue
	@DocumentId
	@In
	private Long pkOptionCell;

	/**
	 * 所属题目. Nullable: QuestionServiceImpl first stores a new question with its options and
	 * links the options to it in a second save.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkQuestion")
	private Question question;

	/**
	 * 选项文字
	 */
	@Column
	@Field
	private String name;

	/**
	 * 是否为需要文本录入的输入框；录入的文字存到 QuestionAnswer.other
	 */
	@Column
	private Boolean textInput;

	/**
	 * 排序字段
	 */
	@Column
	@Field
	private Integer sequence;

	// Hibernate increases this value on each update and rejects an update whose value no longer
	// matches the row, so a stale copy fails instead of overwriting newer data.
	@Version
	private Integer version;

	public Long getPkOptionCell() {
		return pkOptionCell;
	}

	public void setPkOptionCell(Long pkOptionCell) {
		this.pkOptionCell = pkOptionCell;
	}

	// The link is fetched lazily, so this may return a proxy whose fields load on first access,
	// which needs an open session.
	public Question getQuestion() {
		return question;
	}

	// This side writes pkQuestion, because Question.optionCells is mappedBy "question"; adding the
	// option to that set alone does not store the link.
	public void setQuestion(Question question) {
		this.question = question;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	// The value may be null; unboxing it directly in a condition would throw NullPointerException.
	public Boolean getTextInput() {
		return textInput;
	}

	public void setTextInput(Boolean textInput) {
		this.textInput = textInput;
	}

	// Question.optionCells is loaded in order of this value through @OrderBy("sequence").
	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
