/*
 * Housekeeping appointment service that moves an appointment record through its flow statuses.
 * Each operation loads the stored record by the key carried in the caller's object, copies only
 * selected fields from that object onto it, sets a new flow status and saves it: addHousekeepinger
 * sets Unfinished, confirmend sets Unconfirmed, confirm sets Finish.
 */
package com.evvirio.elcms.property.service.impl;

import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.property.dao.IHousekeepingDao;
import com.evvirio.elcms.property.model.Housekeeping;
import com.evvirio.elcms.property.service.IHousekeepingManager;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HousekeepingManagerImpl extends GenericManagerImpl<Housekeeping, Long>
		implements IHousekeepingManager {
	@Autowired
	public void setDao(IHousekeepingDao dao) {
		this.dao = dao;
	}
	@Override
	public void confirm(Housekeeping cond) {
		
		Housekeeping r = this.get(cond.getPkHousekeepingAppointed());
		r.setAppointedDate(new Date());
		r.setFlowStatus(Housekeeping.FlowStatus.Finish);
		// The confirming user comes from the current application context, not from the caller's
		// object.
		r.setConfirmPerson(AppContext.curUser());
		r.setDescriptionConfirm(cond.getDescriptionConfirm());
		this.save(r);

	}
	@Override
	public void confirmend(Housekeeping cond) {
		
		Housekeeping r = this.get(cond.getPkHousekeepingAppointed());
		r.setFinishDate(new Date());
		r.setDescriptionFinish(cond.getDescriptionFinish());
		r.setFlowStatus(Housekeeping.FlowStatus.Unconfirmed);
		this.save(r);
	}
	@Override
	public Housekeeping addHousekeepinger(Housekeeping cond) {
		Housekeeping appointed = (Housekeeping) get(cond.getPkHousekeepingAppointed());
		appointed.setHousekeepingers(cond.getHousekeepingers());
		appointed.setBeginDate(cond.getBeginDate());
		appointed.setFlowStatus(Housekeeping.FlowStatus.Unfinished);
		return save(appointed);
	}

}
