/*
 * Declares one query that takes no parameters and returns Ownerinfocompdegree rows.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.Ownerinfocompdegree;

import java.util.List;

public interface IOwnerinfocompdegreeDao {
    List<Ownerinfocompdegree> query();
}
