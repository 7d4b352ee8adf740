/*
 * Serves try-live batch endpoints that pass request-bound conditions or a path key to the batch
 * manager and return its results as JSON. There are three read paths: query binds onto a dedicated
 * condition type, queryList uses a batch entity as the filter, and search takes a generic search
 * condition. Save and delete each act on a single record.
 */
package com.evvirio.elcms.community.webapp.controller;

import com.evvirio.elcms.community.model.TryLiveBatch;
import com.evvirio.elcms.community.model.view.TryLiveBatchCond;
import com.evvirio.elcms.community.service.ITryLiveBatchManager;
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
public class TryLiveBatchController extends BaseFormController {

    @Autowired
    private ITryLiveBatchManager tryLiveBatchManager;

    /**
     * 增加批次
     */
    @RequestMapping(value = "/api/trylivebatch/save")
    @ResponseBody
    public TryLiveBatch save(@ModelAttribute TryLiveBatch tryLiveBatch) {
        // Whatever the manager returns from save is written back as the response body.
        return tryLiveBatchManager.save(tryLiveBatch);

    }

    /**
     * 查询批次
     */
    @RequestMapping(value = "/api/trylivebatch/query")
    @ResponseBody
    public List<TryLiveBatch> query(@ModelAttribute TryLiveBatchCond cond) {
        // Request fields are bound onto TryLiveBatchCond here, whereas queryList binds them onto
        // the TryLiveBatch entity itself.
        return tryLiveBatchManager.query(cond);
    }

    /**
     * 查询批次列表
     */
    @RequestMapping(value = "/api/trylivebatch/querylist")
    @ResponseBody
    public List<TryLiveBatch> queryList(@ModelAttribute TryLiveBatch cond) {
        return tryLiveBatchManager.queryList(cond);
    }

    /**
     * 批次搜索
     */
    @RequestMapping(value = "/api/trylivebatch/search*")
    @ResponseBody
    public List<TryLiveBatch> search(@ModelAttribute SearchCondition sc) {
        // The trailing wildcard in the mapping sends any path beginning with
        // /api/trylivebatch/search to this method, with its parameters bound onto SearchCondition.
        return tryLiveBatchManager.search(sc);
    }


    /**
     * 删除批次
     */
    @RequestMapping(value = "/api/trylivebatch/{pkTryLiveBatch}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkTryLiveBatch) {
        tryLiveBatchManager.remove(pkTryLiveBatch);
        // The confirmation is returned only after remove completes; a failure in the manager
        // propagates instead.
        return new Msg("删除成功");
    }
}
