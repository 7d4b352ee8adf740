/*
 * Declares a query over a unit name and a Date window that returns untyped Object[] rows, plus a
 * parameterless list of AdvanceAloneAction entities.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.schedule.model.AdvanceAloneAction;

import java.util.Date;
import java.util.List;

public interface IAdvanceAloneActionConditionDao {
    /**
     * Callers read each Object[] row by position.
     */
    List<Object[]> query(String unitName, Date startTime, Date endTime);

    List<AdvanceAloneAction> queryList();
}
