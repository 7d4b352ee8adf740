/*
 * Service for ContactRecord entities keyed by Long, with a query by salesperson and a save that
 * also takes questionnaire answers.
 */
package com.evvirio.elcms.sale.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.questionnaire.model.QuestionAnswerSheet;
import com.evvirio.elcms.questionnaire.model.view.QuestionAnswerSheetView;
import com.evvirio.elcms.sale.model.ContactRecord;
import com.evvirio.elcms.sale.model.view.SalersContactRecord;

import java.util.List;

/** 
 * @describe IContactRecordManager 联系记录Service接口
 */
public interface IContactRecordManager extends IGenericManager<ContactRecord, Long> {

	/**
	 * Takes a ContactRecord entity and returns SalersContactRecord view rows rather than
	 * ContactRecord entities.
	 */
	List<SalersContactRecord> queryBySale(ContactRecord entity);
	
	 /**
	  * Saves the contact record together with an answer sheet, its view and a submit flag, and
	  * returns a ContactRecord. The flag is a boxed Boolean, so null is possible.
	  */
	 ContactRecord saveAndQuestionAnswerSheet(ContactRecord contactrecord,QuestionAnswerSheet answerSheet,QuestionAnswerSheetView answerSheetView,
				Boolean isSubmit);
}
