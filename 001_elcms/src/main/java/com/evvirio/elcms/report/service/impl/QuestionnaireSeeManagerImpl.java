/*
 * Passes both questionnaire report queries straight to the DAO, with no checks, defaults or
 * conversion of the string keys.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.IQuestionnaireSeeDao;
import com.evvirio.elcms.report.service.IQuestionnaireSeeManager;
import com.evvirio.elcms.report.vo.QuestionnaireSee;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 问卷调查统计表
 * 
 *
 */
@Service
public class QuestionnaireSeeManagerImpl implements IQuestionnaireSeeManager {

	@Autowired
	private IQuestionnaireSeeDao dao;

	/**
	 * 查询问卷调查统计表
	 */

	@Override
	public List<QuestionnaireSee> queryReport(String pkQuestionnaire) {
		return dao.queryReport(pkQuestionnaire);
	}

	@Override
	public List<QuestionnaireSee> seeReport(String pkQuestionnaire,
			String pkQuestionnaireMember) {
		// Same pass-through as queryReport, with pkQuestionnaireMember forwarded after
		// pkQuestionnaire.
		return dao.seeReport(pkQuestionnaire, pkQuestionnaireMember);
	}

}
