/*
 * Provides save, delete and query over HTTP for purchase paper records. Each is a direct call to
 * one paper manager, and its result, or a fixed success Msg for delete, is written to the response
 * body.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.health.model.BuyMedicinePaper;
import com.evvirio.elcms.health.service.IBuyMedicinePaperManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class BuyMedicinePaperController extends BaseFormController {
    @Autowired
    private IBuyMedicinePaperManager buymedicinepapermanager;

    @RequestMapping("/api/buymedicinepaper/save")
    @ResponseBody
    public BuyMedicinePaper save(@ModelAttribute BuyMedicinePaper buymedicinepaper) {
        // The save result is cast back to BuyMedicinePaper, so a manager that returns any other
        // type fails with ClassCastException after the call.
        return (BuyMedicinePaper) buymedicinepapermanager.save(buymedicinepaper);
    }

    @RequestMapping("/api/buymedicinepaper/{pkBuyMedicinePaper}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkBuyMedicinePaper) {
        // The success Msg is built only after remove returns; an exception from remove propagates
        // instead.
        buymedicinepapermanager.remove(pkBuyMedicinePaper);
        return new Msg("删除成功");
    }

    @RequestMapping("/api/buymedicinepaper/query")
    @ResponseBody
    public List<BuyMedicinePaper> query(@ModelAttribute BuyMedicinePaper cond){
        return buymedicinepapermanager.query(cond);
    }
}
