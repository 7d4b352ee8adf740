/*
 * Spring repository that stores QuestionAnswerSheet entities through the generic Hibernate base
 * and implements IQuestionAnswerSheetDao. It adds a native SQL lookup over the sheet and answer
 * tables.
 */
package com.evvirio.elcms.questionnaire.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.questionnaire.dao.IQuestionAnswerSheetDao;
import com.evvirio.elcms.questionnaire.model.QuestionAnswerSheet;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class QuestionQuoteDaoHibernate extends GenericDaoHibernate<QuestionAnswerSheet, Long> implements
		IQuestionAnswerSheetDao {

	public QuestionQuoteDaoHibernate() {
		super(QuestionAnswerSheet.class);
	}

	@Override
	public List<Long> getPkByoptionCellsPk(List<Long> optionCells) {
		// Finds the sheets that answered every given cell. The inner DISTINCT keeps one row per
		// sheet and matching cell, so a sheet's count equals the list size only when all cells are
		// present. For cells [5,7], a sheet answering 5, 7 and 9 gives two rows and is kept, while
		// a sheet answering only 5 is dropped. An input with duplicates, such as [5,5], never
		// reaches its size and matches nothing.
		String sql = "select v.pkQuestionAnswerSheet from ( "
				+ " select distinct s.pkQuestionAnswerSheet, qa.pkOptionCell "
				+ " from qt_questionanswersheet s, qt_questionanswer qa "
				+ " where s.pkQuestionAnswerSheet = qa.pkQuestionAnswerSheet "
				+ " and qa.pkOptionCell in (:optionCells) ) v "
				+ " group by v.pkQuestionAnswerSheet "
				+ " having count(1) = :length";
		
		List<Long> list = this.getSession().createSQLQuery(sql)
				.setParameterList("optionCells", optionCells.toArray())
				.setParameter("length", optionCells.size()).list();
		return list;
	}

}
