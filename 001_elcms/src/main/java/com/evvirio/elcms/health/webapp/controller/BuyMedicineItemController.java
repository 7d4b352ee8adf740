/*
 * Handles purchase items over HTTP. It saves and deletes single items, reads a member's item
 * history, and copies items from that history into an application. The history save passes both
 * its parameters on as the raw strings received, so parsing the item list and the application key
 * is left to the item manager.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.health.model.BuyMedicineApplication;
import com.evvirio.elcms.health.model.BuyMedicineItem;
import com.evvirio.elcms.health.service.IBuyMedicineApplicationManager;
import com.evvirio.elcms.health.service.IBuyMedicineItemManager;
import com.evvirio.elcms.health.service.IMedicineManager;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class BuyMedicineItemController extends BaseFormController {
    @Autowired
    private IBuyMedicineItemManager buymedicineitemmanager;
    @Autowired
    private IBuyMedicineApplicationManager buymedicineapplicationmanager;
    @Autowired
    private IMedicineManager medicinemanger;

    @RequestMapping("/api/buymedicineitem/save")
    @ResponseBody
    public BuyMedicineItem save(@ModelAttribute BuyMedicineItem buymedicineitem) {
        return (BuyMedicineItem) buymedicineitemmanager.save(buymedicineitem);
    }

    @RequestMapping("/api/buymedicineitem/{pkBuyMedicineItem}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkBuyMedicineItem) {
        buymedicineitemmanager.remove(pkBuyMedicineItem);
        return new Msg("删除成功");
    }

    /**
     *
     * @param cond
     * @return 历史药物信息查询。
     */
    @RequestMapping("/api/buymedicineitem/historymedicineinformationquery")
    @ResponseBody
    public List<BuyMedicineItem> medicinequery(@ModelAttribute BuyMedicineApplication cond) {
        // History is looked up only when getMember() on the bound condition is non-null. Otherwise
        // an empty list is returned without calling the manager.
        if (cond.getMember() != null) {
            return buymedicineitemmanager.queryHistory(cond);
        } else {
            return new ArrayList<BuyMedicineItem>();
        }
    }

    @RequestMapping("/api/buymedicineitem/historymedicineinformationsaveitem")
    @ResponseBody
    public Msg historymedicineinformationsaveitem(@RequestParam("values") String pkmedicineitems,
                                                  @RequestParam("pkBuyMedicineApplication") String pkBuyMedicineApplication) {
        // Both values stay strings, exactly as sent under the values and pkBuyMedicineApplication
        // parameters, and both are required. The fixed success Msg is returned whenever the
        // manager call completes without throwing.
        buymedicineitemmanager.historysaveitem(pkmedicineitems, pkBuyMedicineApplication);
        return new Msg("添加成功");
    }

}
