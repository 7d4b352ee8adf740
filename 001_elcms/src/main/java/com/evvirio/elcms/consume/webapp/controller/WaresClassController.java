/*
 * Exposes wares/service classes as JSON endpoints under /api/waresclass, with query, save, delete
 * and search each handing the bound request data to the class manager and returning the manager's
 * result. No handler adds checks of its own.
 */
package com.evvirio.elcms.consume.webapp.controller;

import com.evvirio.elcms.consume.model.WaresClass;
import com.evvirio.elcms.consume.service.IWaresClassManager;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 商品/服务分类表的Controller，留给外部调用
 */
@Controller
public class WaresClassController extends BaseFormController {
    @Autowired
    private IWaresClassManager waresClassManager;

    @RequestMapping("/api/waresclass/query")
    @ResponseBody
    public List<WaresClass> querytype(@ModelAttribute WaresClass waresClass) {
        // The bound WaresClass is the example that the manager filters by.
        return waresClassManager.query(waresClass);
    }

    @RequestMapping("/api/waresclass/save")
    @ResponseBody
    public WaresClass save(@ModelAttribute WaresClass waresClass) {
        return waresClassManager.save(waresClass);
    }

    @RequestMapping("/api/waresclass/{pkWaresClass}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkWaresClass) {
        // The success message is returned only when remove does not throw.
        waresClassManager.remove(pkWaresClass);
        return new Msg("删除成功");
    }

    @RequestMapping("/api/waresclass/search*")
    @ResponseBody
    public List<WaresClass> search(@ModelAttribute SearchCondition sc) {
        // The trailing * in the mapping sends every path that starts with search to this handler.
        return waresClassManager.search(sc);
    }
}
