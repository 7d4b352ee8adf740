/*
 * Exposes special-permit records as JSON endpoints. Each endpoint hands its bound request data or
 * path key straight to the permit manager and returns either the manager's result or a fixed
 * confirmation message. Saving, querying and the user lookup bind form fields onto model objects,
 * so any field the request leaves out stays at its default on the condition.
 */
package com.evvirio.elcms.community.webapp.controller;

import com.evvirio.elcms.community.model.SpecialPermit;
import com.evvirio.elcms.community.service.ISpecialPermitManager;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.privilege.service.IUserManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class SpecialPermitController extends BaseFormController {

    @Autowired
    private ISpecialPermitManager specialpermitManager;
    @Autowired
    private IUserManager userManager;

    /**
     * 新增或修改人员特批记录
     */
    @RequestMapping(value = "/api/specialpermit/save")
    @ResponseBody
    public SpecialPermit save(@ModelAttribute SpecialPermit specialpermit) {
        // The entity in the response is the one the manager returns, so any values it sets during
        // saving are sent back to the caller.
        return specialpermitManager.save(specialpermit);

    }

    /**
     * 删除人员特批记录
     */
    @RequestMapping(value = "/api/specialpermit/{pkSpecialPermit}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkSpecialPermit) {
        // The key comes from the URL path segment.
        specialpermitManager.remove(pkSpecialPermit);
        // This message is sent only after remove returns; an exception from the manager propagates
        // instead.
        return new Msg("删除成功");
    }

    /**
     * 特批状态查询
     */
    @RequestMapping(value = "/api/specialpermit/query")
    @ResponseBody
    public List<SpecialPermit> query(@ModelAttribute SpecialPermit cond) {
        return specialpermitManager.query(cond);
    }

    /**
     * 人员查询
     */
    @RequestMapping(value = "/api/specialpermit/userquery")
    @ResponseBody
    public List<User> userQuery(@ModelAttribute User cond, @ModelAttribute SpecialPermit sCond) {
        // The same request fields are bound onto both a User and a SpecialPermit, and the manager
        // receives the two as separate conditions.
        return specialpermitManager.userQuery(cond, sCond);
    }


    /**
     * 人员特批
     */
    @RequestMapping(value = "/api/specialpermit/specialpermitAdd")
    @ResponseBody
    public Msg specialpermitAdd(@RequestParam("pkUser") User[] users) {
        // Each pkUser request value is converted to a User before the array reaches the manager;
        // success is reported only if specialpermitAdd returns without throwing.
        specialpermitManager.specialpermitAdd(users);
        return new Msg("操作成功");
    }


}
