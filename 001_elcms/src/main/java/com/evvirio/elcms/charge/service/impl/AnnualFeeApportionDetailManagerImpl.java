/*
 * Spring service that provides generic persistence for apportion detail records. It hands the
 * injected detail DAO to the inherited generic manager, so every other behaviour comes from that
 * base class.
 */
package com.evvirio.elcms.charge.service.impl;

import com.evvirio.elcms.charge.dao.IAnnualFeeApportionDetailDao;
import com.evvirio.elcms.charge.model.AnnualfeeApportionDetail;
import com.evvirio.elcms.charge.service.IAnnualFeeApportionDetailManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AnnualFeeApportionDetailManagerImpl extends
        GenericManagerImpl<AnnualfeeApportionDetail, Long> implements
        IAnnualFeeApportionDetailManager {


    @Autowired
    public void setDao(IAnnualFeeApportionDetailDao dao) {
        this.dao = dao;
    }

}
