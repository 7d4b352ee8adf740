/*
 * Generic persistence for ShiftChange entities, plus queryNewShiftChange, which returns a String.
 */
package com.evvirio.elcms.schedule.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.schedule.model.ShiftChange;

public interface IShiftChangeDao extends IGenericDao<ShiftChange, Long> {
    
    public String queryNewShiftChange();

}
