/*
 * REST endpoints for a member's health inspection focus settings (HealthInspectionScheme): save,
 * delete, per-member lookup, condition query and search. Each call delegates to
 * healthInspectionSchemeManager. Save stamps the record with the current time and the current user
 * before storing it.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.health.model.HealthInspectionScheme;
import com.evvirio.elcms.health.service.IHealthInspectionSchemeManager;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 检查重点设置
 */
@Controller
public class HealthInspectionSchemeController extends BaseFormController {
    @Autowired
    private IHealthInspectionSchemeManager healthInspectionSchemeManager;

    @RequestMapping(value = "/api/healthinspectionscheme/save")
    @ResponseBody
    public HealthInspectionScheme save(@ModelAttribute @ModelFilling HealthInspectionScheme cond) {
    	// Set date and user are always overwritten here, so values sent by the client for these
    	// two fields are ignored.
    	cond.setSetDate(new Date());
    	cond.setUser(AppContext.curUser());
        return healthInspectionSchemeManager.save(cond);
    }

    @RequestMapping(value = "/api/healthinspectionscheme/{pkHealthInspectionScheme}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkHealthInspectionScheme) {
        healthInspectionSchemeManager.remove(pkHealthInspectionScheme);
        return new Msg("删除成功");
    }

    /**
     * The member id comes from the URL path and is passed as is to queryByMember.
     */
    @RequestMapping(value = "/api/healthinspectionscheme/queryByPKMember/{pkMember}")
    @ResponseBody
    public List<HealthInspectionScheme> queryByPKMember(
    		@PathVariable Long pkMember) {
        return healthInspectionSchemeManager.queryByMember(pkMember);
    }

    @RequestMapping(value = "/api/healthinspectionscheme/query")
    @ResponseBody
    public List<HealthInspectionScheme> query(
            @ModelAttribute HealthInspectionScheme cond) {
        return healthInspectionSchemeManager.query(cond);
    }

    /**
     * The trailing * maps every path that starts with /api/healthinspectionscheme/search to this
     * handler.
     */
    @RequestMapping(value = "/api/healthinspectionscheme/search*")
    @ResponseBody
    public List<HealthInspectionScheme> search(
            @ModelAttribute SearchCondition sc) {
        return healthInspectionSchemeManager.search(sc);
    }

}
