/*
 * Serves basic health data types over HTTP by handing bound request data to one manager and
 * returning whatever it gives back. Saving works on a batch: the request is bound to a view
 * object, and only that view's list of basic types is passed on. The member query returns the same
 * view type, filled by the manager for one member key.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.health.model.BasicHealthDataType;
import com.evvirio.elcms.health.model.view.BasicHealthDataTypeView;
import com.evvirio.elcms.health.service.IBasicHealthDataTypeManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class BasicHealthDataTypeController extends BaseFormController {

    @Autowired
    private IBasicHealthDataTypeManager basicHealthDataTypeManager;

    @RequestMapping("/api/basichealthdatatype/save")
    @ResponseBody
    public List<BasicHealthDataType> save(@ModelAttribute BasicHealthDataTypeView view) {
        // Only the view's basic-type list reaches the manager; no other field bound onto the view
        // is read here.
        return basicHealthDataTypeManager.save(view.getBasicTypes());
    }

    @RequestMapping("/api/basichealthdatatype/{pkBasicHealthDataType}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkBasicHealthDataType) {
        basicHealthDataTypeManager.remove(pkBasicHealthDataType);
        return new Msg("删除成功");
    }

    @RequestMapping("/api/basichealthdatatype/query")
    @ResponseBody
    public List<BasicHealthDataType> query(@ModelAttribute BasicHealthDataType basicType) {
        return basicHealthDataTypeManager.query(basicType);
    }

    /**
     * The trailing wildcard lets any path in this segment that starts with "search" reach the
     * handler. The search condition is bound from the request parameters.
     */
    @RequestMapping("/api/basichealthdatatype/search*")
    @ResponseBody
    public List<BasicHealthDataType> search(@ModelAttribute SearchCondition sc) {
        return basicHealthDataTypeManager.search(sc);
    }

    /**
     * @return 某个会员健康数据查询
     */
    @RequestMapping("/api/basichealthdatatype/queryMemberBasicData")
    @ResponseBody
    public BasicHealthDataTypeView queryMemberBasicData(@ModelAttribute BasicHealthDataTypeView cond,
                                                        @RequestParam("pkMember") Long pkMember) {
        // The result depends only on pkMember, which is required. A missing or non-numeric value
        // makes Spring reject the request before this method runs.
        return basicHealthDataTypeManager.queryMemberBasicData(pkMember);
    }

}
