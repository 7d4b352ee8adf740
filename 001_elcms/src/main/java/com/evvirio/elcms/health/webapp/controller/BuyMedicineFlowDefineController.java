/*
 * Exposes medicine purchase flow definitions over HTTP. Bound forms, path keys and query
 * conditions go to one flow-define manager, and its results are returned. Besides save, delete and
 * query there is a seal action, which sends only the key from the URL and returns the flow
 * definition the manager gives back.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.health.model.BuyMedicineFlowDefine;
import com.evvirio.elcms.health.model.view.BuyMedicineFlowDefineCond;
import com.evvirio.elcms.health.service.IBuyMedicineFlowDefineManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class BuyMedicineFlowDefineController extends BaseFormController {
    @Autowired
    private IBuyMedicineFlowDefineManager buymedicineflowderfinemanager;

    @RequestMapping("/api/buymedicineflowderfine/save")
    @ResponseBody
    public BuyMedicineFlowDefine save(@ModelAttribute BuyMedicineFlowDefine buymedicineflowderfine) {
        // The manager's save result is cast to BuyMedicineFlowDefine. If the manager returns any
        // other type, a ClassCastException is thrown after the call.
        return (BuyMedicineFlowDefine) buymedicineflowderfinemanager.save(buymedicineflowderfine);
    }

    @RequestMapping("/api/buymedicineflowderfine/{pkBuyMedicineFlowdeFine}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkBuyMedicineFlowdeFine) {
        buymedicineflowderfinemanager.remove(pkBuyMedicineFlowdeFine);
        return new Msg("删除成功");
    }

    @RequestMapping("/api/buymedicineflowderfine/{pkBuyMedicineFlowdeFine}/seal")
    @ResponseBody
    public BuyMedicineFlowDefine seal(@PathVariable Long pkBuyMedicineFlowdeFine) {
        return buymedicineflowderfinemanager.seal(pkBuyMedicineFlowdeFine);
    }

    @RequestMapping("/api/buymedicineflowderfine/query")
    @ResponseBody
    public List<BuyMedicineFlowDefine> query(@ModelAttribute BuyMedicineFlowDefineCond cond) {
        {

            return buymedicineflowderfinemanager.query(cond);
        }

    }
}
