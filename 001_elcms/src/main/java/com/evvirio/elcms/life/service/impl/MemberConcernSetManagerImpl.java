/*
 * Service for member concern settings: one method flips the concern flag of a stored setting,
 * another stamps the current user before saving through the base class.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.life.dao.IMemberConcernSetDao;
import com.evvirio.elcms.life.model.MemberConcernSet;
import com.evvirio.elcms.life.service.IMemberConcernSetManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MemberConcernSetManagerImpl extends GenericManagerImpl<MemberConcernSet, Long>
        implements IMemberConcernSetManager {

    @Autowired
    public void setDao(IMemberConcernSetDao dao) {
        this.dao = dao;
    }

    @Override
    public MemberConcernSet concern(Long pkMemberConcernSet) {
        // Loads by key and returns the same object with its flag inverted, true becoming false and
        // false becoming true.
        MemberConcernSet memberconcernset = get(pkMemberConcernSet);
        if (memberconcernset.getConcern()) {
            memberconcernset.setConcern(false);
        } else {
            memberconcernset.setConcern(true);
        }
        return memberconcernset;
    }

    @Override
    public MemberConcernSet saveMemberConcernSet(MemberConcernSet memberconcernset) {
        // The recording user is always overwritten with AppContext.curUser(), whatever the caller
        // set.
        memberconcernset.setRecordUser(AppContext.curUser());
        return save(memberconcernset);
    }
}
