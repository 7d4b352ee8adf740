/*
 * Builds a view of the basic health data types, optionally with one member's data for those types.
 * All basic types come from an empty-condition query, and each one's health data type is passed to
 * the exam-data manager for the member.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.health.dao.IBasicHealthDataTypeDao;
import com.evvirio.elcms.health.model.BasicHealthDataType;
import com.evvirio.elcms.health.model.HealthExamDataType;
import com.evvirio.elcms.health.model.view.BasicHealthDataTypeView;
import com.evvirio.elcms.health.service.IBasicHealthDataTypeManager;
import com.evvirio.elcms.health.service.IHealthExamDataManager;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BasicHealthDataTypeManagerImpl extends GenericManagerImpl<BasicHealthDataType, Long> implements
        IBasicHealthDataTypeManager
{
    @Autowired
    private IHealthExamDataManager dataM;
    
    @Autowired
    public void setBasicHealthDataTypeDao(IBasicHealthDataTypeDao dao) {
        this.dao = dao;
    }

    @Override
    public BasicHealthDataTypeView queryMemberBasicData(Long pkMember)
    {
        BasicHealthDataTypeView view = new BasicHealthDataTypeView();
        List<BasicHealthDataType> basics = this.query(new BasicHealthDataType());
        view.setBasicTypes(basics);
        if(pkMember!=0)
        {
            List<HealthExamDataType> types = new ArrayList<HealthExamDataType>();
            for (BasicHealthDataType b : basics)
            {
                types.add(b.getHealthDataType());
            }
            view.setMemDatas(dataM.queryLatestData(pkMember, types));
        }
        return view;
    }

}
