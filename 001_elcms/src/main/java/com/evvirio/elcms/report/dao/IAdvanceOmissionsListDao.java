/*
 * Declares two queries with identical String parameters, both returning AdvanceAgeOmissions rows.
 * The range bounds arrive as text rather than Date values.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.AdvanceAgeOmissions;

import java.util.List;

public interface IAdvanceOmissionsListDao {
    public List<AdvanceAgeOmissions> query(String start, String end, String unitName);

    public List<AdvanceAgeOmissions> query2(String start, String end, String unitName);
}
