/*
 * Spring service whose no-argument query returns the injected DAO's CheckInMember rows unchanged.
 * Because it takes no parameters, callers cannot narrow the result through this method.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.ICheckInMemberDao;
import com.evvirio.elcms.report.service.ICheckInMemberManager;
import com.evvirio.elcms.report.vo.CheckInMember;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CheckInMemberManagerImpl implements ICheckInMemberManager {

    @Autowired
    private ICheckInMemberDao dao;


    @Override
    public List<CheckInMember> query() {
        return dao.query();
    }
}
