/*
 * Exposes organization records as JSON endpoints through the injected organization manager.
 * Besides add, delete and query, two handlers change status before saving: setting marks the
 * organization as Setting and stamps an enable time, and blockup marks it BlockUp and stamps a
 * disable time. Both bind with @ModelAttribute and @ModelFilling. queryTheme takes nothing from
 * the request and asks the manager for a string for the current user.
 */
package com.evvirio.elcms.community.webapp.controller;

import com.evvirio.elcms.community.model.Organization;
import com.evvirio.elcms.community.service.IOrganizationManager;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 组织结构功能操作
 */
@Controller
public class OrganizationController extends BaseFormController {


    /**
     * Injected by Spring; all handlers delegate to it.
     */
    @Autowired
    private IOrganizationManager organizationManager;

    /**
     * 添加
     * @param user
     */
    @RequestMapping("/api/organization/add")
    public @ResponseBody Organization add(@ModelAttribute Organization user) {
        // The parameter is named user but holds an Organization bound from request parameters.
        return organizationManager.save(user);
    }

    /**
     * 删除
     * @param pkOrganization 主键
     */
    @RequestMapping("/api/organization/{pkOrganization}/delete")
    public @ResponseBody Msg delete(@PathVariable Long pkOrganization){
        // The message is only returned if remove does not throw.
        organizationManager.remove(pkOrganization);
        return new Msg("删除成功");
    }


    /**
     * 根据条件查询对象
     * @param cond
     */
    @RequestMapping("/api/organization/query")
    public @ResponseBody List<Organization> query(@ModelAttribute Organization cond){
        // Unchecked cast to raw List.
        return (List)organizationManager.query(cond);
    }

    /**
     * 设置企业管理员
     * 企业注册--创建企业
     */
    @RequestMapping("/api/organization/setting")
    public @ResponseBody Organization setting(@ModelAttribute @ModelFilling Organization agency) {
        // Overwrites any status bound from the request before saving.
        agency.setStatus(Organization.Status.Setting);
        // The enable time is the server clock when the request is handled, replacing any bound
        // value.
        agency.setEnableTime(new Date());
        return organizationManager.save(agency);
    }


    /**
     * 企业管理员--注销企业
     */
    @RequestMapping("/api/organization/blockup")
    public @ResponseBody Organization blockUp(@ModelAttribute @ModelFilling Organization agency) {
        // As in setting, the status is forced here whatever the request sent.
        agency.setStatus(Organization.Status.BlockUp);
        // The disable time is the server's current time; the enable time is left as bound.
        agency.setDisableTime(new Date());
        return organizationManager.save(agency);
    }

    /**
     * 登录后跳转页面
     * @return
     */
    @RequestMapping("/api/organization/querytheme")
    public @ResponseBody String queryTheme(){
        // The user key comes from AppContext for the current request, not from client input.
        return organizationManager.queryTheme(AppContext.curUser().getPkUser());
    }

}
