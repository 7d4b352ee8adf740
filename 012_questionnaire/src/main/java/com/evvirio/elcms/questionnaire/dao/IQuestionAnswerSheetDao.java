/*
 * Declares the data access contract for QuestionAnswerSheet entities keyed by Long, adding a
 * search for sheets by their chosen option cells.
 */
package com.evvirio.elcms.questionnaire.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.questionnaire.model.QuestionAnswerSheet;

import java.util.List;

public interface IQuestionAnswerSheetDao extends
		IGenericDao<QuestionAnswerSheet, Long> {
	List<Long> getPkByoptionCellsPk(List<Long> optionCells);
}
