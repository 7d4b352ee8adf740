/*
 * Spring service with one parameterless query that returns the DAO's CheckInNursingHomeCondition
 * rows as they are. This layer adds no filtering or formatting, so the DAO alone decides the
 * report content.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.ICheckInNursingHomeConditionDao;
import com.evvirio.elcms.report.service.ICheckInNursingHomeConditionManager;
import com.evvirio.elcms.report.vo.CheckInNursingHomeCondition;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CheckInNursingHomeConditionManagerImpl implements ICheckInNursingHomeConditionManager {

    @Autowired
    private ICheckInNursingHomeConditionDao dao;

    @Override
    public List<CheckInNursingHomeCondition> query() {
        return dao.query();
    }
}
