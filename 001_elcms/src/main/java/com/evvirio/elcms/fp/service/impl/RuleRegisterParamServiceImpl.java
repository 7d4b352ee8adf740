/*
 * Generic service for rule register parameters; the autowired setDao setter stores the injected
 * DAO in the dao field inherited from GenericManagerImpl, whose methods such as query then work
 * with it.
 */
package com.evvirio.elcms.fp.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.fp.dao.IRuleRegisterParamDao;
import com.evvirio.elcms.fp.model.RuleRegisterParam;
import com.evvirio.elcms.fp.service.IRuleRegisterParamService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RuleRegisterParamServiceImpl extends GenericManagerImpl<RuleRegisterParam, Long>
        implements IRuleRegisterParamService {

    @Autowired
    public void setDao(IRuleRegisterParamDao dao) {
        this.dao = dao;
    }

}
