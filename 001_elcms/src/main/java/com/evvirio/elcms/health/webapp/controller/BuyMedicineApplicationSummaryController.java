/*
 * Exposes medicine-application summaries over HTTP through one summary manager. Saving is two
 * manager calls in sequence: secretaireArrange first returns a summary, and that returned object,
 * not the bound input, is what save receives and what the client gets back. Creating a summary
 * passes the bound summary and an optional array of application keys to the manager.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.health.model.BuyMedicineApplicationSummary;
import com.evvirio.elcms.health.service.IBuyMedicineApplicationSummaryManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class BuyMedicineApplicationSummaryController extends BaseFormController {
    @Autowired
    private IBuyMedicineApplicationSummaryManager buymedicineapplicationsummarmanager;

    @RequestMapping("/api/buymedicineapplicationsummary/save")
    @ResponseBody
    public BuyMedicineApplicationSummary save(
        @ModelAttribute BuyMedicineApplicationSummary buymedicineapplicationsummary) {
        // The parameter is reassigned with each manager result. If secretaireArrange returns a
        // different object, the one bound from the request is dropped before saving.
        buymedicineapplicationsummary = buymedicineapplicationsummarmanager
            .secretaireArrange(buymedicineapplicationsummary);
        buymedicineapplicationsummary = (BuyMedicineApplicationSummary) buymedicineapplicationsummarmanager
            .save(buymedicineapplicationsummary);
        return buymedicineapplicationsummary;
    }

    /**
     *
     * @param cond 创建用药申请汇总单。
     * @param pks 用药申请单id。
     * @return 用药申请汇总单。
     */
    @RequestMapping("/api/buymedicineapplicationsummary/createsummary")
    @ResponseBody
    public BuyMedicineApplicationSummary createSummary(@ModelAttribute BuyMedicineApplicationSummary cond,
                                                       @RequestParam(value = "pks", required = false) Long[] pks) {
        // pks is optional, so the manager receives null when no keys are sent. Repeated or
        // comma-separated pks values are both converted into the array.
        return buymedicineapplicationsummarmanager.createSummary(cond, pks);
    }

    /**
     *
     * @param cond
     * @return 查询已经汇总的
     */
    @RequestMapping("/api/buymedicineapplicationsummary/query")
    @ResponseBody
    public List<BuyMedicineApplicationSummary> query(@ModelAttribute BuyMedicineApplicationSummary cond) {
        return buymedicineapplicationsummarmanager.query(cond);
    }
}
