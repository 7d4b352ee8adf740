/*
 * JSON endpoints under /api/memberdailyrecord save, delete, list and search member daily records
 * through IMemberDailyRecordManager. Saving stamps the current user as recorder. A saved health
 * record also marks the member's routine health inspection as finished for the record's date,
 * through IRoutInsPlanManager.
 */
package com.evvirio.elcms.member.webapp.controller;

import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberDailyRecord;
import com.evvirio.elcms.member.service.IMemberDailyRecordManager;
import com.evvirio.elcms.schedule.service.IRoutInsPlanManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class MemberDailyRecordController extends BaseFormController {
    @Autowired
    private IMemberDailyRecordManager recordManager;
    @Autowired
    private IRoutInsPlanManager routInsPlanManager;

    @RequestMapping("/api/memberdailyrecord/save")
    @ResponseBody
    public MemberDailyRecord save(@ModelAttribute MemberDailyRecord record) {
        // The recorder is set on the server side and overwrites any value bound from the request.
        record.setRecorder(AppContext.curUser());
        MemberDailyRecord dailyRecord = recordManager.save(record);
        /**
         * 健康记录时完成会员的健康巡检
         */
        if (dailyRecord.getType() == MemberDailyRecord.RecordType.Health) {
            routInsPlanManager.setMemHealthRoutFinish(dailyRecord.getMember().getPkMember(), dailyRecord.getRecordDate());
        }
        return dailyRecord;
    }

    @RequestMapping("/api/memberdailyrecord/{pkMemberDailyRecord}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkMemberDailyRecord) {
        recordManager.remove(pkMemberDailyRecord);
        // The success message is built only after remove returns.
        return new Msg("删除成功");
    }

    @RequestMapping("/api/memberdailyrecord/query")
    @ResponseBody
    public List<MemberDailyRecord> query(MemberDailyRecord cond) {
        return recordManager.query(cond);
    }

    @RequestMapping("/api/memberdailyrecord/queryByPkmember")
    @ResponseBody
    public List<MemberDailyRecord> queryByPkmember(@RequestParam("type") MemberDailyRecord.RecordType type,
                                                   @RequestParam("pkMember") Member member) {
        return recordManager.queryByPKMember(type, member);
    }

    @RequestMapping("/api/memberdailyrecord/search*")
    @ResponseBody
    public List<MemberDailyRecord> search(@ModelAttribute SearchCondition sc) {
        // The SearchCondition is passed on as bound, with no extra query condition added.
        return recordManager.search(sc);
    }
}
