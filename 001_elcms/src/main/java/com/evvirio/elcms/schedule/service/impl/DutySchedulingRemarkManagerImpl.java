/*
 * Saves duty scheduling remarks after resolving each remark's duty user to a stored DutyUser. All
 * other CRUD goes through GenericManagerImpl with the remark DAO.
 */
package com.evvirio.elcms.schedule.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.schedule.dao.IDutySchedulingRemarkDao;
import com.evvirio.elcms.schedule.dao.IDutyUserDao;
import com.evvirio.elcms.schedule.model.DutySchedulingRemark;
import com.evvirio.elcms.schedule.model.DutyUser;
import com.evvirio.elcms.schedule.service.IDutySchedulingRemarkManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DutySchedulingRemarkManagerImpl extends GenericManagerImpl<DutySchedulingRemark, Long> implements IDutySchedulingRemarkManager {
	@Autowired
    private IDutySchedulingRemarkDao dutySchedulingRemarkDao;

	@Autowired
	private IDutyUserDao dutyUserDao;
	@Autowired
	public void setDao(IDutySchedulingRemarkDao dao) {
		super.dao = dao;
	}

	/**
	 * The remark's DutyUser is used as a query probe, with the remark's building copied onto it
	 * when present, and the first match replaces it. This modifies the passed DutyUser in place.
	 * If nothing matches, get(0) throws IndexOutOfBoundsException before anything is saved.
	 */
	@Override
	public DutySchedulingRemark saveRemark(DutySchedulingRemark dutySchedulingRemark) {
    	DutyUser dutyUser =dutySchedulingRemark.getDutyUser();
    	if(dutySchedulingRemark.getDutyBuilding()!=null) {
    		dutyUser.setDutyBuilding(dutySchedulingRemark.getDutyBuilding());
    	}
    	List<DutyUser> list = dutyUserDao.query(dutyUser);
		dutySchedulingRemark.setDutyUser(list.get(0));
		return dutySchedulingRemarkDao.save(dutySchedulingRemark);
		
	}

}
