/*
 * Declares one query that takes no parameters and returns Hotelusage rows.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.Hotelusage;

import java.util.List;

public interface IHotelusageDao {
    List<Hotelusage> query();
}
