/*
 * Exposes try-live product endpoints. Each binds request data onto a product filter, a generic
 * search condition or a path key, forwards it to the product manager and returns the result as
 * JSON.
 */
package com.evvirio.elcms.community.webapp.controller;

import com.evvirio.elcms.community.model.TryLiveProduct;
import com.evvirio.elcms.community.service.ITryLiveProductManager;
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

@Controller
public class TryLiveProductController extends BaseFormController {

    @Autowired
    ITryLiveProductManager tryLiveProductsManager;

    /**
     * 新增或修改试生活商品
     */
    @RequestMapping(value = "/api/tryliveproducts/save")
    @ResponseBody
    public TryLiveProduct save(@ModelAttribute TryLiveProduct tryLiveProduct) {
        // The product the manager returns is sent back as the response body.
        return tryLiveProductsManager.save(tryLiveProduct);
    }


    /**
     * 生活商品查询
     */
    @RequestMapping(value = "/api/tryliveproducts/query")
    @ResponseBody
    public List<TryLiveProduct> query(@ModelAttribute TryLiveProduct cond) {
        // A TryLiveProduct serves as the filter; any field the request does not send keeps its
        // default value.
        return tryLiveProductsManager.query(cond);
    }

    /**
     * 生活商品搜索
     */
    @RequestMapping(value = "/api/tryliveproducts/search*")
    @ResponseBody
    public List<TryLiveProduct> search(@ModelAttribute SearchCondition sc) {
        // The wildcard mapping lets any path starting with /api/tryliveproducts/search reach this
        // method.
        return tryLiveProductsManager.search(sc);
    }


    /**
     * 生活商品删除
     */
    @RequestMapping(value = "/api/tryliveproducts/{pkProducts}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkProducts) {
        // The key comes from the path; the confirmation below is sent only if remove does not
        // throw.
        tryLiveProductsManager.remove(pkProducts);
        return new Msg("删除成功");
    }
}
