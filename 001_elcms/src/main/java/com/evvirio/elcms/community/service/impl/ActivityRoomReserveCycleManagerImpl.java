/*
 * Saves weekly cycle reservations and generates the individual reservations for a cycle. A cycle
 * without a key is stored as it is. A cycle with a key is replaced: its reservations from now on
 * are removed, earlier ones are kept but unlinked, the old record is removed, and the cycle is
 * stored again. In both cases the stored cycle is copied into a cyclic reservation, and
 * getCycleReservationRecord expands it into that slot plus the one a week later, each checked
 * before the list is saved.
 */
package com.evvirio.elcms.community.service.impl;

import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.community.dao.IActivityRoomReserveCycleDao;
import com.evvirio.elcms.community.model.ActivityRoomReserve;
import com.evvirio.elcms.community.model.ActivityRoomReserveCycle;
import com.evvirio.elcms.community.service.IActivityRoomReserveCycleManager;
import com.evvirio.elcms.community.service.IActivityRoomReserveManager;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActivityRoomReserveCycleManagerImpl
		extends GenericManagerImpl<ActivityRoomReserveCycle, Long>
		implements IActivityRoomReserveCycleManager {
	@Autowired
	private IActivityRoomReserveManager activityRoomReserveManager;
	@Autowired
	private IActivityRoomReserveCycleDao activityRoomReserveCycleDao;

	@Autowired
	public void setDao(IActivityRoomReserveCycleDao dao) {
		this.dao = dao;
	} 
	
	@Override
	public ActivityRoomReserveCycle save(ActivityRoomReserveCycle cond) {
		ActivityRoomReserveCycle activityRoomReserveCycle=new ActivityRoomReserveCycle();
		
		// A key means an existing cycle is being edited.
		if (null != cond.getPkActivityRoomReserveCycle()) {
			ActivityRoomReserve activityRoomReserve = new ActivityRoomReserve();
			activityRoomReserve.setActivityRoomReserveCycle(cond);
			// list1 holds the cycle's reservations starting between now and MAX_DATE, ordered by
			// end time descending, so its last element ends earliest. list2 holds those starting
			// up to now.
			PropertyUtils.setProperty(activityRoomReserve, "orderString", "endTime:desc");
			PropertyUtils.setProperty(activityRoomReserve, "startTime", new Date());
			PropertyUtils.setProperty(activityRoomReserve, "startTimeEnd", ElcmsDateUtils.MAX_DATE);
			List<ActivityRoomReserve> list1 = activityRoomReserveManager.query(activityRoomReserve);

			ActivityRoomReserve activityRoomReserve2 = new ActivityRoomReserve();
			activityRoomReserve2.setActivityRoomReserveCycle(cond);
			PropertyUtils.setProperty(activityRoomReserve2, "startTimeEnd", new Date());
			List<ActivityRoomReserve> list2 = activityRoomReserveManager.query(activityRoomReserve2);

			// Future reservations are deleted, while past ones only lose their cycle link and are
			// saved again.
			for (ActivityRoomReserve a : list1) {
				activityRoomReserveManager.remove(a);
			}
			for (ActivityRoomReserve a : list2) {
				a.setActivityRoomReserveCycle(null);
				activityRoomReserveManager.save(a);
			}
			super.remove(cond.getPkActivityRoomReserveCycle());
			
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
			String condStartTime = sdf.format(cond.getStartTime());
			String condEndTime = sdf.format(cond.getEndTime());
			// If the cycle's start and end days match a future reservation's, they are moved to
			// the days of the last element of list1, keeping the cycle's hour and minute. For
			// example, a 09:00–10:00 cycle matching a later occurrence becomes 09:00–10:00 on the
			// earliest-ending occurrence's day.
			for(ActivityRoomReserve a : list1) {
				if(condStartTime.equals(sdf.format(a.getStartTime()))&&condEndTime.equals(sdf.format(a.getEndTime()))){
					String dStartTime = sdf.format(list1.get(list1.size()-1).getStartTime());
					String dEndTime = sdf.format(list1.get(list1.size()-1).getEndTime());
					SimpleDateFormat hm = new SimpleDateFormat("HH-mm");
					SimpleDateFormat ymdhm = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
					// The day text plus "-HH-mm" forms the yyyy-MM-dd-HH-mm text parsed below.
					dStartTime+="-"+hm.format(cond.getStartTime());
					dEndTime+="-"+hm.format(cond.getEndTime());
					try {
						cond.setStartTime(ymdhm.parse(dStartTime));
						cond.setEndTime(ymdhm.parse(dEndTime));
					} catch (ParseException e) {
						throw new BusinessException("日期格式错误");
					}
				}
			}

			// These are cleared after the old record's removal, so the cycle is saved again
			// without the removed record's key and version.
			cond.setPkActivityRoomReserveCycle(null);
			cond.setVersion(0);

			activityRoomReserveCycle = super.save(cond);

		}else {
			activityRoomReserveCycle =super.save(cond);
		}

		// The saved cycle's properties are copied into a new reservation. It is flagged as cyclic
		// and linked to the saved cycle before being expanded.
		ActivityRoomReserve arr=new ActivityRoomReserve();
		PropertyUtils.copyProperties(arr,activityRoomReserveCycle);
		arr.setCycle(true);
		arr.setActivityRoomReserveCycle(activityRoomReserveCycle);

		
		this.activityRoomReserveManager.save(getCycleReservationRecord(arr));
		
		return activityRoomReserveCycle;
	}

	/**
	 * Returns an empty list for a reservation that already has a key, whatever its activity.
	 * Otherwise it returns cond plus a copy shifted seven days, so a 09:00–10:00 slot gains the
	 * same slot a week later. Calendar.add rolls over the ends of months and years.
	 */
	public List<ActivityRoomReserve> getCycleReservationRecord(ActivityRoomReserve cond) {
		List<ActivityRoomReserve> list = new ArrayList<ActivityRoomReserve>();
		if (null != cond.getPkActivityRoomReserve()) {
			if (null == cond.getActivity()) {
				return list;
			} else {

				return list;
			}
		}

		// the given reservation plus a copy one week later
		ActivityRoomReserve activityRoomReserve = new ActivityRoomReserve();
		PropertyUtils.copyProperties(activityRoomReserve, cond);
		Date ds = cond.getStartTime();
		Date de = cond.getEndTime();
		Calendar c = Calendar.getInstance();
		c.setTime(ds);
		c.add(Calendar.DAY_OF_YEAR, 7);
		activityRoomReserve.setStartTime(c.getTime());
		c.setTime(de);
		c.add(Calendar.DAY_OF_YEAR, 7);
		activityRoomReserve.setEndTime(c.getTime());

		list.add(cond);
		list.add(activityRoomReserve);

		// Both branches pass cond's activity to checkActivityRoom; it is null in the first. Every
		// slot in the list is checked before the list is returned.
		if (null == cond.getActivity()) {
			for(ActivityRoomReserve a : list) {
				activityRoomReserveManager.checkActivityRoom(a, null);
			}
			return list;
		} else {
			for(ActivityRoomReserve a : list) {
				activityRoomReserveManager.checkActivityRoom(a, cond.getActivity());
			}
			return list;
		}
	}
}
