/*
 * Spring service whose single query passes a buildings string and two dates unchanged to the
 * injected DAO. It returns the DAO's untyped Object[] rows, so the DAO defines the column order.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.IAdvanceAloneActionConditionDao;
import com.evvirio.elcms.report.service.IAdvanceAloneActionConditionManager;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdvanceAloneActionConditionManagerImpl implements IAdvanceAloneActionConditionManager{
    @Autowired private IAdvanceAloneActionConditionDao dao;
    @Override
    public List<Object[]> query(String buildings, Date startdate, Date enddate) {
        return dao.query(buildings,startdate,enddate);
    }
}
