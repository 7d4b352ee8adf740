/*
 * The answer-sheet service contract: the inherited generic operations plus one lookup that maps
 * option-cell keys to answer-sheet keys.
 */
package com.evvirio.elcms.questionnaire.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.questionnaire.model.QuestionAnswerSheet;

import java.util.List;

public interface IQuestionAnswerSheetService extends IGenericManager<QuestionAnswerSheet, Long>{

	/**
	 * 根据题目的选项集合查询答案的主键集合
	 * @param ocp 存放所关联的选项主键集合
	 * @return 符合主键
	 */
	public List<Long> getPkByoptionCellsPk(List<Long> ocp);
}
