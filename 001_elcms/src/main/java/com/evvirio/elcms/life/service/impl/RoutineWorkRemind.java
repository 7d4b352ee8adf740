/*
 * Builds periodic daily-routine tasks. For each routine-work definition returned for the current
 * date, it creates one automatic Action per apartment-type building. Each action starts at the
 * definition's time of day on today's date and targets its building. It is due at the next
 * midnight and links back to the definition as its parent.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.service.IBuildingManager;
import com.evvirio.elcms.life.model.RoutineWorkDefine;
import com.evvirio.elcms.life.service.IRoutineWorkDefineManager;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.service.impl.IPeriodActionFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 定时产生日常提醒类型的工作
 */
@Service
public class RoutineWorkRemind implements IPeriodActionFactory {
	/** Log */
	private static final Log log = LogFactory.getLog(RoutineWorkRemind.class);
	
	@Autowired
	private IRoutineWorkDefineManager routineworkdefinemanager;
	
	// 楼盘维护Service接口
	@Autowired
	private IBuildingManager buildingManager;
	
	@Override
	public List<Action> createPeriodActions() {
		log.debug("RoutineWorkRemind");
		List<Action> actionList = new ArrayList<Action>();
		
		List<RoutineWorkDefine> list = routineworkdefinemanager.getQueryRoutineWork(new Date());
		// 楼盘维护-楼盘用途为“住宅”的所有楼盘信息
		Building cond = new Building();
		cond.setUseType(Building.UseType.Apartment);
		List<Building> buildList = buildingManager.query(cond);
		// Output size is definitions × buildings, so having no definitions or no buildings yields
		// an empty list.
		for(int i = 0;i<list.size();i++){
			// 日常工作提醒中的工作日期
			Date insDate = list.get(i).getTime();// (时分秒)
			Date actionDate = null;
			// A definition with no time starts at midnight today.
			if(null == insDate){
				actionDate = DateUtils.truncate(new Date(), Calendar.DATE);
			}else{
				// Keeps the stored hour, minute and second but moves the year and day of year to
				// today; for example, a stored 08:30 becomes 08:30 today.
				Calendar d = DateUtils.toCalendar(insDate);
				d.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
				d.set(Calendar.DAY_OF_YEAR, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
				actionDate = d.getTime();
			}
			
			for(int j = 0;j<buildList.size();j++){
				Building building = buildList.get(j);
				String title = list.get(i).getContent();
				
				Action action = new Action(title, TaskType.DailyRoutine, actionDate, null, Action.CreateType.Automatic,
						building);

				action.setTargetType(TargetType.Building);
				action.setPkTarget(building.getPkBuilding());
				// ceiling rounds up to the day boundary; for example, 08:30 today gives 00:00
				// tomorrow.
				action.setDeadline(DateUtils.ceiling(actionDate, Calendar.DATE));
				// The parent type string and key tie each action back to the definition that
				// produced it.
				action.setFatherType("RoutineWorkDefine");
				action.setPkFather(list.get(i).getPkRoutineWorkDefine());
				actionList.add(action);
			}
		}
		return actionList;
	}

}
