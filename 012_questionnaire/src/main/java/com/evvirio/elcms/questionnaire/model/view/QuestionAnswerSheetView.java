package com.evvirio.elcms.questionnaire.model.view;

import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.questionnaire.model.QuestionAnswer;

import java.util.List;

/**
 * Receives the answers submitted with an answer sheet (list[0].optionCell.pkOptionCell,
 * list[0].other, ...); the callers copy the list into the sheet's own set before saving.
 * <p>
 * It is a model (so @ModelFilling accepts it) but has no id of its own, so filling leaves it as
 * bound; it does not extend QuestionAnswerSheet, whose id would make filling load this class as
 * an entity.
 */
public class QuestionAnswerSheetView extends BaseModel {

	private static final long serialVersionUID = -5107958816281035570L;

	/**
	 * Entries keep the order of the submitted indexes list[0], list[1] and so on; each carries
	 * only the option key and the other text that were sent.
	 */
	private List<QuestionAnswer> list;

	public List<QuestionAnswer> getList() {
		return list;
	}

	public void setList(List<QuestionAnswer> list) {
		this.list = list;
	}
}
