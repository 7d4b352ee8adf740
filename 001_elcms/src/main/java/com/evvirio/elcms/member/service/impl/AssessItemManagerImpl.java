/*
 * Service for check-in assessment items that only wires its DAO into the generic manager and
 * otherwise uses the inherited create, read, update and delete methods unchanged.
 */
package com.evvirio.elcms.member.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.member.dao.IAssessItemDao;
import com.evvirio.elcms.member.model.Assessitem;
import com.evvirio.elcms.member.service.IAssessItemManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 入住评估评估项
 * @ClassName:AssessItemManagerImpl.java
 */
@Service
public class AssessItemManagerImpl extends GenericManagerImpl<Assessitem,java.lang.Long> implements IAssessItemManager {
    
	@Autowired
    public void setDao(IAssessItemDao dao) {
        super.dao = dao;
    }

}
