/*
 * Persists try-live health exam data and, after each save, forwards the saved record to the
 * physical-exam data manager so that it also reaches the physical exam report.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.health.dao.ITryLiveHealthExamDataDao;
import com.evvirio.elcms.health.model.TryLiveHealthExamData;
import com.evvirio.elcms.health.service.IPhysicalExamDataManager;
import com.evvirio.elcms.health.service.ITryLiveHealthExamDataManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TryLiveHealthExamDataManagerImpl extends
		GenericManagerImpl<TryLiveHealthExamData, Long> implements
		ITryLiveHealthExamDataManager {
	@Autowired
	IPhysicalExamDataManager phyExamDataM;
	
	@Autowired
	public void setDao(ITryLiveHealthExamDataDao dao) {
		this.dao = dao;
	}
	
	/**
	 * The push receives the object returned by super.save rather than the argument, so the report
	 * update always follows a completed save.
	 */
	@Override
	public TryLiveHealthExamData save(TryLiveHealthExamData data){
		data=super.save(data);
    	phyExamDataM.pushDataToPhysicalExam(data);//更新至体检报告
    	return data;
    }


}
