/*
 * Builds reminder Actions for repair orders that have sat unarranged, unconfirmed or unrepaired
 * for about three days. It loads the open repairs, keeps those whose claim time falls inside a
 * one-day window three days back, and makes one Action per repair aimed at its building. The list
 * is returned to the caller and is not saved here.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.property.model.Repair;
import com.evvirio.elcms.property.model.RepairDetail;
import com.evvirio.elcms.property.service.IRepairManager;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.service.impl.IPeriodActionFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UnfinishedRepairRemind implements IPeriodActionFactory {
    private static final Log log = LogFactory.getLog(UnfinishedRepairRemind.class);
    @Autowired
    private IRepairManager repairM;

    @Override
    public List<Action> createPeriodActions() {
        log.debug("UnfinishedRepairRemind");
        List<Action> actionList = new ArrayList<Action>();

        Repair cond = new Repair();
        Repair.FlowStatus[] status = new Repair.FlowStatus[]{Repair.FlowStatus.Unarrange, Repair.FlowStatus.Unconfirmed, Repair.FlowStatus.Unrepaired};
        // The status filter and the fetched place fields are set by property name; the place name
        // and the building key are what the title and the target use below.
        PropertyUtils.setProperty(cond, "flowStatusIn", Arrays.asList(status));
        PropertyUtils.setProperty(cond, "fetchProperties", "place.name,place.building.pkBuilding");
        List<Repair> repairList = repairM.query(cond);

        // Both bounds are cut to midnight. At 14:00 on the 10th, timeline is the 7th at 00:00 and
        // endTimeline is the 6th at 00:00, so a repair claimed on the 6th after midnight matches
        // on that day's run.
        Date timeline = DateUtils.truncate(DateUtils.addDays(new Date(), -3), Calendar.DAY_OF_MONTH);
        Date endTimeline = DateUtils.truncate(DateUtils.addDays(new Date(), -4), Calendar.DAY_OF_MONTH);
        for (Repair r : repairList) {
            Date time = repairM.getDate(r, RepairDetail.OperateType.RepairClaiming);
            // Repairs with no claim time are skipped. Both bounds are strict, so a claim at
            // exactly 00:00 on the 6th falls outside the window.
            if (time == null || !(time.before(timeline) && time.after(endTimeline))) continue;

            Building building = r.getPlace().getBuilding();
            String title = "维修单号：" + r.getRepairNo() + "，位置：" + r.getPlace().getName() + "的报修单超过三天未完成，请尽快处理！";
            Action action = new Action(title, TaskType.RepairUnfinish, new Date(), null, Action.CreateType.Automatic,
                    building);
            action.setTargetType(TargetType.Building);
            action.setPkTarget(building.getPkBuilding());
            action.setDeadline(ElcmsDateUtils.MAX_DATE);// 设置一个足够大的日期
            // The father link ties the reminder to its repair order.
            action.setFatherType("Repair");
            action.setPkFather(r.getPkRepair());
            action.setPageLink("evvirio/elcms/property/repairprogressquery/repairprogressquery");

            actionList.add(action);
        }

        return actionList;
    }
}
