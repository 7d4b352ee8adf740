/*
 * Adds no methods and exposes every IQuestionnaireSeeDao method as the service contract.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.dao.IQuestionnaireSeeDao;

public interface IQuestionnaireSeeManager extends IQuestionnaireSeeDao {

}
