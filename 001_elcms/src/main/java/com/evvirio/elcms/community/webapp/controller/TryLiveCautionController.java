/*
 * Handles try-live caution notes. Save, search and delete pass straight through to the caution
 * manager. Query first ties the bound condition to a try-live member account, identified by a key
 * given as a separate request parameter.
 */
package com.evvirio.elcms.community.webapp.controller;

import com.evvirio.elcms.community.model.TryLiveCaution;
import com.evvirio.elcms.community.model.TryLiveMember;
import com.evvirio.elcms.community.service.ITryLiveCautionManager;
import com.evvirio.elcms.community.service.ITryLiveMemberManager;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class TryLiveCautionController extends BaseFormController {

    @Autowired
    private ITryLiveCautionManager trylivecautionmanager;
    @Autowired
    private ITryLiveMemberManager trylivemembermanager;

    /**
     * 新增或修改试生活注意事项
     */
    @RequestMapping(value = "/api/trylivecaution/save")
    @ResponseBody
    public TryLiveCaution save(@ModelAttribute TryLiveCaution trylivecaution) {
        // The caution the manager returns from save is what the caller receives.
        return trylivecautionmanager.save(trylivecaution);
    }


    /**
     * 搜索试生活注意事项
     */
    @RequestMapping(value = "/api/trylivecaution/search*")
    @ResponseBody
    public List<TryLiveCaution> search(@ModelAttribute SearchCondition sc) {
        // The wildcard mapping lets any path starting with /api/trylivecaution/search reach this
        // method.
        return trylivecautionmanager.search(sc);
    }

    /**
     * 删除试生活注意事项
     */
    @RequestMapping(value = "/api/trylivecaution/{pkTryLiveCaution}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkTryLiveCaution) {
        // The key comes from the URL path; the fixed message below is sent only if remove does not
        // throw.
        trylivecautionmanager.remove(pkTryLiveCaution);
        return new Msg("删除成功");
    }


    /**
     * 根据试生活账号查询试生活注意事项
     */
    @RequestMapping(value = "api/trylivecaution/query")
    @ResponseBody
    public List<TryLiveCaution> query(@ModelAttribute TryLiveCaution cond, @RequestParam(value = "pkTryLiveMember", required = false) Long pkTryLiveMember) {
        // A stub member carrying only its key is built so that the manager can filter by member
        // account.
        TryLiveMember trylivemember = new TryLiveMember();
        trylivemember.setPkTryLiveMember(pkTryLiveMember);
        // The stub always replaces whatever member form binding put on cond. Because the parameter
        // is optional, a request without it still sets a member whose key is null.
        cond.setTrylivemember(trylivemember);
        return trylivecautionmanager.query(cond);
    }
}
