/*
 * JPA entity, mapped to qt_questionquote and indexed for Hibernate Search, that places a Question
 * inside a QuestionArea. It carries display settings and an ordering code. Both links are lazy and
 * nullable, so a quote can exist without either. The owning QuestionArea cascades to these rows
 * and sorts them by orderCode. The order enhancer on this class is configured with the same
 * orderCode property.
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
 * Registers OrderCriteriaEnhancer with the parameter orderCode, unlike the other entities here,
 * which register it without a parameter.
 */
@Entity
@Table(name = "qt_questionquote")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "orderCode"), })
public class QuestionQuote extends BaseModel {

	private static final long serialVersionUID = -1624688018006421304L;

	// Generated key that is also the search document id; it carries the module's @In criteria
	// annotation.
	@Id
	@DocumentId
	@GeneratedValue
	@In
	private Long pkQuestionQuote;

	/**
	 * 问题
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkQuestion", nullable = true)
	private Question question;

	/**
	 * 问卷项
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkQuestionArea", nullable = true)
	private QuestionArea questionArea;
	/**
	 * 级联
	 */
	@Column
	@Field
	private Boolean cond;
	/**
	 * 表格化显示
	 */
	@Column
	@Field
	private Boolean gridShow;

	// Position of this quote within its area, used by QuestionArea's @OrderBy to sort the loaded
	// set. Nulls and ties are ordered as the database decides.
	@Column
	@Field
	private Integer orderCode;

	// Optimistic-locking counter managed by JPA.
	@Version
	private Integer version;

	public Long getPkQuestionQuote() {
		return pkQuestionQuote;
	}

	public void setPkQuestionQuote(Long pkQuestionQuote) {
		this.pkQuestionQuote = pkQuestionQuote;
	}

	public Question getQuestion() {
		return question;
	}

	public void setQuestion(Question question) {
		this.question = question;
	}

	public QuestionArea getQuestionArea() {
		return questionArea;
	}

	public void setQuestionArea(QuestionArea questionArea) {
		this.questionArea = questionArea;
	}

	public Boolean getCond() {
		return cond;
	}

	public void setCond(Boolean cond) {
		this.cond = cond;
	}

	public Boolean getGridShow() {
		return gridShow;
	}

	public void setGridShow(Boolean gridShow) {
		this.gridShow = gridShow;
	}

	public Integer getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(Integer orderCode) {
		this.orderCode = orderCode;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

}
