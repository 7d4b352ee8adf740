/*
 * Exposes allergy-history records over HTTP. Each handler binds request data, passes it straight
 * to the allergic-history manager, and writes the manager's result to the response body. Adding a
 * record is the one handler that does more: after the save it reports the member and record date
 * to the routine-inspection plan manager, so those two managers are always called in that order.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.health.model.AllergicHistory;
import com.evvirio.elcms.health.service.IAllergicHistoryManager;
import com.evvirio.elcms.schedule.service.IRoutInsPlanManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class AllergicHistoryController extends BaseFormController {

    @Autowired
    private IAllergicHistoryManager allergicHistoryManager;
    @Autowired
    private IRoutInsPlanManager    routInsPlanManager;

    @RequestMapping("/api/allergichistory/add")
    @ResponseBody
    public AllergicHistory add(@ModelAttribute AllergicHistory user) {
        AllergicHistory allergicHistory = (AllergicHistory) allergicHistoryManager.save(user);
        // This uses the entity returned by save, not the bound input, so the member key and record
        // date are the values the manager gave back. If the saved record has no member, this line
        // throws NullPointerException after the save call has already completed.
        routInsPlanManager.setMemHealthRoutFinish(allergicHistory.getMember().getPkMember(),
            allergicHistory.getRecordDate());
        return allergicHistory;
    }

    @RequestMapping("/api/allergichistory/{pkAllergicHistory}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkAllergicHistory) {
        allergicHistoryManager.remove(pkAllergicHistory);
        return new Msg("删除成功");
    }

    /**
     *
     * @param pkMember 每个会员编号。
     * @return 某个会员的过敏记录。
     */
    @RequestMapping("/api/allergichistory/queryByPKMember/{pkMember}")
    @ResponseBody
    public List<AllergicHistory> queryByPKMember(@PathVariable Long pkMember) {
        return allergicHistoryManager.queryByPKMember(pkMember);
    }

    @RequestMapping("/api/allergichistory/query")
    @ResponseBody
    public List<AllergicHistory> query(AllergicHistory cond) {
        return allergicHistoryManager.query(cond);
    }
}
