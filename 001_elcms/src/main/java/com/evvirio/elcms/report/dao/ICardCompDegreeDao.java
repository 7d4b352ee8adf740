/*
 * Declares one query that takes no parameters and returns CardCompDegree report rows.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.CardCompDegree;

import java.util.List;

public interface ICardCompDegreeDao {
    List<CardCompDegree> query();
}
