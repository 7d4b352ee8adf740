/*
 * Declares two QuestionnaireSee queries keyed by a String questionnaire id.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.QuestionnaireSee;

import java.util.List;

public interface IQuestionnaireSeeDao {
    List<QuestionnaireSee> queryReport(String questionnaireId);

    /**
     * Unlike queryReport, this one also narrows the result by a subject name.
     */
    List<QuestionnaireSee> seeReport(String questionnaireId, String subjectName);
}
