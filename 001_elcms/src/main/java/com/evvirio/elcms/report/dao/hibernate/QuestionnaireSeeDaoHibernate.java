/*
 * Builds QuestionnaireSee rows for one questionnaire with native SQL. queryReport lists each
 * linked question with every stored answer option, and seeReport also pairs those rows with one
 * respondent's results. Both map result columns by position, so the select order and the setter
 * indexes must change together.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.IQuestionnaireSeeDao;
import com.evvirio.elcms.report.vo.QuestionnaireSee;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class QuestionnaireSeeDaoHibernate extends ReportDaoHibernate implements
		IQuestionnaireSeeDao {

	@Override
	public List<QuestionnaireSee> queryReport(String pkQuestionnaire) {
		List<QuestionnaireSee> list = new ArrayList<QuestionnaireSee>();
		 // The left join keeps a question that has no answer options as one row with a null answer
		 // and a null answer key; a question with three options yields three rows.
		 String sql = "select aa.* , bb.answer , bb.pkQuestionAnswer  "
				+" from ( "
				+" select b.pkQuestionnaire pkQuestionnaire ,a.pkQuestion pkQuestion , b.name questionnaire ,a.name question ,a.resultType resultType, a.titleType titleType "
				+" from cm_question a,cm_questionnaire b,cm_questionnaire_question c "
				+" where a.pkQuestion=c.pkQuestion and b.pkQuestionnaire=c.pkQuestionnaire and b.pkQuestionnaire= :pkQuestionnaire"
				+" ) aa left join cm_questionanswer bb on aa.pkQuestion=bb.pkQuestion ";
		 System.out.println(sql);
		 List<Object[]> obj = getSession().createSQLQuery(sql)
				.setParameter("pkQuestionnaire", pkQuestionnaire).list();
		 for (int i = 0; i < obj.size(); i++) {
				Object[] o = obj.get(i);
				QuestionnaireSee g = new QuestionnaireSee();	
				System.out.println(o[0]+"："+o[1]+":"+o[2]);
				// Going through toString lets parseLong accept whatever numeric type the driver
				// returns for the key columns.
				g.setPkQuestionnaire(Long.parseLong(o[0].toString()));
				g.setPkQuestion(Long.parseLong(o[1].toString()));
				g.setQuestionnaire((String)o[2]);
				g.setQuestion((String)o[3]);
				g.setResultType((String)o[4]);
				g.setTitleType((String)o[5]);
				g.setAnswer((String)o[6]);
				// Only the answer key is null-checked, because the left join leaves it null for
				// questions without options, and calling toString on null would throw.
				if(o[7] == null){
					g.setPkQuestionAnswer(null);
				}else{
					g.setPkQuestionAnswer(Long.parseLong(o[7].toString()));
				}
				list.add(g);
			}
		return list;
	}

	@Override
	public List<QuestionnaireSee> seeReport(String pkQuestionnaire,
			String pkQuestionnaireMember) {
		List<QuestionnaireSee> list = new ArrayList<QuestionnaireSee>();
		// x is the queryReport result and y holds the chosen respondent's result1 and result2 per
		// question. The inner join on pkQuestion drops questions that respondent has no result
		// for, and a question with several answer options repeats the same results on each of its
		// rows.
		String sql="select x.*,y.result1,y.result2 from ( select aa.* , bb.answer , bb.pkQuestionAnswer  from ( select b.pkQuestionnaire pkQuestionnaire ,a.pkQuestion pkQuestion , b.name questionnaire ,a.name question ,a.resultType resultType, a.titleType titleType from cm_question a,cm_questionnaire b,cm_questionnaire_question c where a.pkQuestion=c.pkQuestion and b.pkQuestionnaire=c.pkQuestionnaire and b.pkQuestionnaire= :pkQuestionnaire) aa left join cm_questionanswer bb on aa.pkQuestion=bb.pkQuestion ) x , (select cma.result1,cma.result2,cma.pkQuestion  from cm_questionnaireresult  cma , cm_questionnairemember cmb  where cma.pkQuestionnaireMember=cmb.pkQuestionnaireMember and  cma.pkQuestionnaireMember=:pkQuestionnaireMember and cma.pkQuestionnaire=:pkQuestionnaire) y  where x.pkQuestion=y.pkQuestion ";
		System.out.println(sql);
		List<Object[]> obj = getSession().createSQLQuery(sql)
				.setParameter("pkQuestionnaire", pkQuestionnaire)
				.setParameter("pkQuestionnaireMember", pkQuestionnaireMember)
				.list();
		 for (int i = 0; i < obj.size(); i++) {
				Object[] o = obj.get(i);
				QuestionnaireSee g = new QuestionnaireSee();	
				System.out.println(o[0]+"："+o[1]+":"+o[2]);
				g.setPkQuestionnaire(Long.parseLong(o[0].toString()));
				g.setPkQuestion(Long.parseLong(o[1].toString()));
				g.setQuestionnaire((String)o[2]);
				g.setQuestion((String)o[3]);
				g.setResultType((String)o[4]);
				g.setTitleType((String)o[5]);
				g.setAnswer((String)o[6]);
				if(o[7] == null){
					g.setPkQuestionAnswer(null);
				}else{
					g.setPkQuestionAnswer(Long.parseLong(o[7].toString()));
				}
				// Columns 8 and 9 come from y, appended after the eight columns of x.
				g.setResult1((String)o[8]);
				g.setResult2((String)o[9]);
				list.add(g);
			}
		return list;
	}

}
