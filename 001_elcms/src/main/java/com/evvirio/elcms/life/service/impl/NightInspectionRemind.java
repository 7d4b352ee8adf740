/*
 * Builds one scheduled Action per night inspection definition, each set for the next day at the
 * definition's time of day. Every action targets the building with key 1 and links back to its
 * definition through the father type and key.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.community.service.IBuildingManager;
import com.evvirio.elcms.core.exception.AppException;
import com.evvirio.elcms.life.model.NightInspectionDefine;
import com.evvirio.elcms.life.service.INightInspectionDefineManager;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.service.impl.IPeriodActionFactory;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NightInspectionRemind implements IPeriodActionFactory {

    private static final Log log = LogFactory.getLog(NightInspectionRemind.class);

    @Autowired
    private INightInspectionDefineManager nightInspectionDefineManager;

    @Autowired
    private IBuildingManager buildingManager;

    @Override
    public List<Action> createPeriodActions() {
        log.debug("NightInspectionRemind");
        List<Action> actionList = new ArrayList<Action>();

        // 列出所有夜巡点
        List<NightInspectionDefine> list = this.nightInspectionDefineManager.query(new NightInspectionDefine());
        for (NightInspectionDefine nid : list) {
            // 次日的日程时间
            String time = DateFormatUtils.format(nid.getWorkTime(), "HH:mm:ss");
            String date = DateFormatUtils.format(DateUtils.addDays(new Date(), 1), "yyyy-MM-dd");
            Date actionDate = null;
            try {
                actionDate = DateUtils.parseDate(date + " " + time, "yyyy-MM-dd HH:mm:ss");
            } catch (ParseException e) {
                // A parse failure is rethrown unchecked as AppException, ending the whole batch.
                throw new AppException(e);
            }

            String title = nid.getContent();
            // The building with key 1 is fetched once per definition.
            Action action = new Action(title, TaskType.NightRoutIns, actionDate, null,
                    Action.CreateType.Automatic, buildingManager.get(1L));
            action.setTargetType(TargetType.Building);
            action.setPkTarget(1L);
            // Calendar field 5 is DATE, so the deadline is the midnight that ends the action's
            // day: tomorrow 22:30 gives a deadline at the start of the day after.
            action.setDeadline(DateUtils.ceiling(actionDate, 5)); // 向上取整到天
            action.setFatherType(TaskType.NightRoutIns.name()); // 夜巡任务
            // The father type and definition key let the action be traced back to the definition
            // that produced it.
            action.setPkFather(nid.getPkNightInspectionDefine());
            actionList.add(action);
        }
        return actionList;
    }
}
