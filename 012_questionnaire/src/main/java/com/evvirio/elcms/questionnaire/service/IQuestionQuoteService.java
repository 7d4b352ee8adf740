/*
 * The quote service contract adds one query. It combines quotes looked up by key with new, unsaved
 * quotes for questions of a questionnaire type that are not already listed.
 */
package com.evvirio.elcms.questionnaire.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.questionnaire.model.QuestionQuote;

import java.util.List;

public interface IQuestionQuoteService extends IGenericManager<QuestionQuote, Long> {
	
	/**
	 * 未关联题目的题目关系类
	 * pk 已经存在的主键
	 * questionnaireType 量表类型的主键
	 * @return List<QuestionQuote>
	 */
	public List<QuestionQuote> queryQuoteNoPk(List<Long> pk,List<Long> qipks,Long questionnaireType);
}
