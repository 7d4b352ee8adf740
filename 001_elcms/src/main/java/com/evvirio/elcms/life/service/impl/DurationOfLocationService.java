/*
 * Adds up time spent at locations day by day. `add` treats its argument as an increment: it looks
 * for records matching it and folds the increment into the first match, or stores it as a new
 * record. Extra matches are removed, and a `DolIncreaseEvent` carrying the increment alone is then
 * dispatched. `queryAvg` passes averaging queries through to the DAO.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.core.event.EventEngine;
import com.evvirio.elcms.core.event.IEvent;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.life.dao.IDurationOfLocationDao;
import com.evvirio.elcms.life.model.DurationOfLocation;
import com.evvirio.elcms.life.service.IDurationOfLocationService;

import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DurationOfLocationService extends
		GenericManagerImpl<DurationOfLocation, Long> implements IDurationOfLocationService {
	
	private IDurationOfLocationDao dolDao;

	@Autowired
	public void setDao(IDurationOfLocationDao dao) {
		this.dao = dao;
		this.dolDao = dao;
	}

	@Override
	public DurationOfLocation add(DurationOfLocation dol) {
		// Drops the time of day so all increments for one day look up the same record.
		dol.setDate(DateUtils.truncate(dol.getDate(), Calendar.DATE));
		// Keeps the increment amounts before the argument is reused as the query condition.
		DurationOfLocation dolIncrease = dol.clone();
		// The amounts are blanked before `query(dol)`, so the lookup runs with no duration or
		// count set.
		dol.setDuration(null);
		dol.setTimes(null);
		List<DurationOfLocation> orgDol = query(dol);
		if (orgDol.isEmpty()) {
			dol.setDuration(dolIncrease.getDuration());
			dol.setTimes(dolIncrease.getTimes());
		} else {			
			for (int i = 0; i <orgDol.size(); i++) {
				if(i==0){
					// The first match absorbs the increment: a stored 30 with 2 times plus an
					// increment of 10 with 1 time is saved as 40 with 3.
					dol = orgDol.get(0);
					dol.setDuration(dol.getDuration()+dolIncrease.getDuration());
					dol.setTimes(dol.getTimes()+dolIncrease.getTimes());
				} else {
					// Later matches are deleted without adding their amounts, so afterwards one
					// record remains for that key.
					remove(orgDol.get(i));
				}
			}
		}
		
		dol = save(dol);
		// Listeners get only the increment, not the new total.
		EventEngine.dispatch(new DolIncreaseEvent(dolIncrease));
		return dol;
	}
	
	public static class DolIncreaseEvent implements IEvent{
		private DurationOfLocation increaseDol;

		DolIncreaseEvent(DurationOfLocation increaseDol){
			// Stores a clone, so later changes to the caller's object do not reach the event.
			this.increaseDol = increaseDol.clone();
		}
		public DurationOfLocation getIncreaseDol() {
			return increaseDol;
		}
	}

	@Override
	public List<DurationOfLocation> queryAvg(DurationOfLocation cond) {
		return dolDao.queryAvg(cond);
	}
	
}
