/*
 * JPA entity, mapped to qt_questionanswer and indexed for Hibernate Search, that records one
 * selected OptionCell within one answer sheet. It also holds free text for that cell. Its lazy
 * many-to-one link to QuestionAnswerSheet is the owning side of the sheet's answer set, and that
 * sheet cascades all operations with orphan removal. As a result, answers are persisted with their
 * sheet and deleted when removed from its set. A version column gives optimistic locking.
 */
package com.evvirio.elcms.questionnaire.model;

import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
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
 * @see OptionCell
 * 
 * 记录一份回答中一个回答项的选择项 
 */
@Entity
@Table(name = "qt_questionanswer")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class), })
public class QuestionAnswer extends BaseModel {

	private static final long serialVersionUID = -8157430334840535900L;

	// Generated primary key, which also serves as the Hibernate Search document id.
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkQuestionAnswer;

	// Writes the pkQuestionAnswerSheet column, which the sheet's mappedBy set reads. The native
	// sheet search in QuestionQuoteDaoHibernate joins on the same column.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkQuestionAnswerSheet")
	private QuestionAnswerSheet questionAnswerSheet;

	/**
	 * OptionCell 的外键
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkOptionCell", nullable = false)
	private OptionCell optionCell;

	/**
	 * 如果该OptionCell为一个需要文本录入的输入框控件，则需要填写到该字段中
	 */
	@Column
	@Field
	private String other;

	// Optimistic-locking counter managed by JPA: a stale copy saved after another update fails
	// instead of overwriting it.
	@Version
	private Integer version;

	public Long getPkQuestionAnswer() {
		return pkQuestionAnswer;
	}

	public void setPkQuestionAnswer(Long pkQuestionAnswer) {
		this.pkQuestionAnswer = pkQuestionAnswer;
	}

	public QuestionAnswerSheet getQuestionAnswerSheet() {
		return questionAnswerSheet;
	}

	public void setQuestionAnswerSheet(QuestionAnswerSheet questionAnswerSheet) {
		this.questionAnswerSheet = questionAnswerSheet;
	}

	public OptionCell getOptionCell() {
		return optionCell;
	}

	public void setOptionCell(OptionCell optionCell) {
		this.optionCell = optionCell;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
