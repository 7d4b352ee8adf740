/*
 * Generic CRUD service for MemberConcernReason records; its only own code is the autowired setter
 * that hands the DAO to the base class, whose inherited methods then use it.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.life.dao.IMemberConcernReasonDao;
import com.evvirio.elcms.life.model.MemberConcernReason;
import com.evvirio.elcms.life.service.IMemberConcernReasonManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MemberConcernReasonManagerImpl extends GenericManagerImpl<MemberConcernReason, Long> implements IMemberConcernReasonManager {

	@Autowired
    public void setDao(IMemberConcernReasonDao dao) {
        this.dao = dao;
    }
}
