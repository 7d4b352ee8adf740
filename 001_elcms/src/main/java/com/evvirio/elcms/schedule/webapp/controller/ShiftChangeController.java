/*
 * Spring MVC endpoints for shift-change records: a filtered list query that requires a time
 * condition, a save that validates the record and stamps its dates, and a summary query. All three
 * pass their work to IShiftChangeManager. Before it creates a new record, save calls query itself
 * to count how many records for the same building already started today, so both endpoints share
 * the same date check.
 */
package com.evvirio.elcms.schedule.webapp.controller;

import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.schedule.model.ShiftChange;
import com.evvirio.elcms.schedule.model.view.ShiftChangeCond;
import com.evvirio.elcms.schedule.service.IShiftChangeManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class ShiftChangeController extends BaseFormController {
    @Autowired
    private IShiftChangeManager shiftchangemanager;

    @RequestMapping(value = "/api/shiftchange/query")
    @ResponseBody
    public List<ShiftChange> query(@ModelAttribute ShiftChange cond) {
        // The two range-end values are read by property name through PropertyUtils, not through
        // typed getters. Any one of the four date values being non-null lets the request reach the
        // manager; with none set, a BusinessException is thrown first.
        if ((cond.getStartWorkDate() == null && cond.getFinishWorkDate() == null) && PropertyUtils.getProperty(cond, "startWorkDateEnd") == null
                && PropertyUtils.getProperty(cond, "finishWorkDateEnd") == null) {
            throw new BusinessException("查询交接班时，请加入时间条件");
        }
        return shiftchangemanager.query(cond);
    }

    /**
     * A null primary key means a new record, whose start is stamped with the current time. A
     * non-null key means an existing record is being closed, which stamps the finish time.
     */
    @RequestMapping(value = "/api/shiftchange/save")
    @ResponseBody
    public ShiftChange save(@ModelAttribute ShiftChange shiftchange) {
        Date now = new Date();
        // Guard for new records. It builds a condition for this building running from midnight
        // today to midnight tomorrow and reuses query. With three matching records the save is
        // refused; with two it goes on.
        if (shiftchange.getPkShiftChange() == null) {
            List<ShiftChange> list = new ArrayList<ShiftChange>();
            ShiftChange sc = new ShiftChange();
            sc.setBuilding(shiftchange.getBuilding());
            sc.setStartWorkDate(DateUtils.truncate(new Date(), Calendar.DAY_OF_MONTH));
            PropertyUtils.setProperty(sc, "startWorkDateEnd", DateUtils.addDays(DateUtils.truncate(new Date(), Calendar.DAY_OF_MONTH), 1));
            list = query(sc);
            if (list.size() > 2) {
                throw new BusinessException("当天已接班!");
            }
        }
        // Each of the four free-text fields is capped at 1023 characters. A null field passes, a
        // 1023-character one passes, and a 1024-character one is refused.
        if ((shiftchange.getDayShiftAttention() != null) && (shiftchange.getDayShiftAttention().length() > 1023)) {
            throw new BusinessException("次日班注意事项，您输入的字数过多!");
        }
        if ((shiftchange.getMatters() != null) && (shiftchange.getMatters().length() > 1023)) {
            throw new BusinessException("周知事宜，您输入的字数过多!");
        }
        if ((shiftchange.getNightShiftAttention() != null) && (shiftchange.getNightShiftAttention().length() > 1023)) {
            throw new BusinessException("夜班注意事项，您输入的字数过多!");
        }
        if ((shiftchange.getExchangeGoods() != null) && (shiftchange.getExchangeGoods().length() > 1023)) {
            throw new BusinessException("物资交接，您输入的字数过多!");
        }
        if (shiftchange.getPkShiftChange() != null) {
            // isSameDay compares only the calendar day, so a record started at 08:00 can be closed
            // at 23:59 that day but not after midnight. A null start date makes isSameDay throw
            // IllegalArgumentException.
            if (DateUtils.isSameDay(now, shiftchange.getStartWorkDate())) {
                shiftchange.setFinishWorkDate(now);
            } else {
                throw new BusinessException("接班日期与当前日期不符！");
            }
        } else {
            shiftchange.setStartWorkDate(now);
        }
        // All ten count fields must be present. A single null refuses the whole save, so the form
        // has to submit every count even when it is zero.
        if ((shiftchange.getCountDied() == null) || (shiftchange.getCountHouse() == null) || (shiftchange.getCountInHospital() == null)
                || (shiftchange.getCountinNursingHome() == null) || (shiftchange.getCountMan() == null) || (shiftchange.getCountNewHouse() == null)
                || (shiftchange.getCountNewMember() == null) || (shiftchange.getCountPartner() == null) || (shiftchange.getCountOut() == null)
                || (shiftchange.getCountWoman() == null)) {
            throw new BusinessException("数据错误请刷新后重新操作");
        } else {
            // The manager's return value is cast to ShiftChange and sent back as the response
            // body.
            return (ShiftChange) shiftchangemanager.save(shiftchange);
        }
    }

    /**
     * Unlike query, no date condition is enforced here; any filtering depends on ShiftChangeCond
     * and the manager.
     */
    @RequestMapping(value = "/api/shiftchange/queryForSummy")
    @ResponseBody
    public List<ShiftChange> queryForSummy(@ModelAttribute ShiftChangeCond cond) {
        return shiftchangemanager.queryForSummy(cond);
    }

}
