/*
 * Exposes wares and services as JSON endpoints under /api/waresdetail. Query, search and delete go
 * straight to the wares manager. Save enforces unique names and unique codes by querying the
 * manager for each non-blank value and rejecting a match that belongs to a different record. It
 * also gives a missing charge flag a default value before saving.
 */
package com.evvirio.elcms.consume.webapp.controller;

import com.evvirio.elcms.consume.model.Wares;
import com.evvirio.elcms.consume.service.IWaresClassManager;
import com.evvirio.elcms.consume.service.IWaresManager;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 商品或服务的Controller，留给外部调用
 */
@Controller
public class WaresController extends BaseFormController {
    @Autowired
    private IWaresManager waresManager;
    @Autowired
    private IWaresClassManager waresClassManager;

    @RequestMapping("/api/waresdetail/query")
    @ResponseBody
    public List<Wares> query(@ModelAttribute Wares wares) {
        // The bound Wares is the example the manager queries with.
        return waresManager.query(wares);
    }

    @RequestMapping("/api/waresdetail/search*")
    @ResponseBody
    public List<Wares> search(@ModelAttribute SearchCondition sc) {
        return waresManager.search(sc);
    }

    @RequestMapping("/api/waresdetail/save")
    @ResponseBody
    public Wares save(@ModelAttribute Wares wares) {
        // A blank name skips the duplicate check. With one stored ware, pk 5 named "A", resaving
        // pk 5 as "A" passes because 5 equals 5. A new ware with a null pk and the name "A"
        // throws, because 5.equals(null) is false.
        if (!StringUtils.isBlank(wares.getName())) {
            Wares w = new Wares();
            w.setName(wares.getName());
            List<Wares> list = waresManager.query(w);
            if (list.size() > 0) {
                // Only the first match is compared, so when several records share the name, the
                // outcome depends on which one the query returns first.
                if (!list.get(0).getPkWares().equals(wares.getPkWares())) {
                    throw new BusinessException("商品/服务名称不允许重复!");
                }
            }
        }
        // The code check follows the same rule as the name check: it is skipped when the code is
        // blank, and it throws unless the first match is the record being saved.
        if (!StringUtils.isBlank(wares.getCode())) {
            Wares wa = new Wares();
            wa.setCode(wares.getCode());
            List<Wares> lis = waresManager.query(wa);
            if (lis.size() > 0) {
                if (!lis.get(0).getPkWares().equals(wares.getPkWares())) {
                    throw new BusinessException("商品/服务编码不允许重复!");
                }
            }
        }
        // A missing charge flag becomes false, so a save through this handler never passes a null
        // flag to the manager.
        if (wares.getIfCharge() == null) {
            wares.setIfCharge(false);
        }
        return waresManager.save(wares);
    }

    @RequestMapping("/api/waresdetail/{pkWares}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkWares) {
        // The success message is returned only when remove completes without an exception.
        waresManager.remove(pkWares);
        return new Msg("删除成功");
    }
}
