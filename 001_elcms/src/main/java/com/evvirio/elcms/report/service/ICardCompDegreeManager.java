/*
 * Adds no methods and exposes every ICardCompDegreeDao method as the service contract.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.dao.ICardCompDegreeDao;

public interface ICardCompDegreeManager extends ICardCompDegreeDao {

}
