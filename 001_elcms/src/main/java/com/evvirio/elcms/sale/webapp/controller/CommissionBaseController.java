/*
 * Provides save, delete, query and a date check for commission-base records. Each handler passes
 * the bound entity or path key to the injected manager and returns its result as the response
 * body.
 */
package com.evvirio.elcms.sale.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.sale.model.CommissionBase;
import com.evvirio.elcms.sale.service.ICommissionBaseManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 
 * 佣金基数 Controller
 * 提供佣金基数所需的接口
 */
@Controller
public class CommissionBaseController extends BaseFormController {

    /**
     * 佣金基数服务方法
     */
    @Autowired
    private ICommissionBaseManager commissionBaseManager;

    /**
     * 保存方法
     * 
     */
    @RequestMapping("/api/commissionBase/save")
    public @ResponseBody CommissionBase save(@ModelAttribute @ModelFilling CommissionBase commissionBase) {
        // The client receives the manager's return value, not the request-bound object.
        return commissionBaseManager.save(commissionBase);
    }

    /**
     * 删除方法
     * 根据主键删除实例
     */
    @RequestMapping("/api/commissionBase/{pkCommissionBase}/delete")
    public @ResponseBody Msg delete(@PathVariable Long pkCommissionBase) {
        commissionBaseManager.remove(pkCommissionBase);
        // The success text is fixed and is sent only when remove returns without throwing.
        return new Msg("删除成功");
    }
    
    /**
     * 条件查询方法
     * 
     */
    @RequestMapping("/api/commissionBase/query")
    public @ResponseBody List<CommissionBase> query(@ModelAttribute CommissionBase cond) {
        // Fields bound into cond form the example the manager filters on.
        return commissionBaseManager.query(cond);
    }
    
    /**
     * 日期校验
     * 
     */
    @RequestMapping("/api/commissionBase/datecheck")
    public @ResponseBody Msg datecheck(@ModelAttribute CommissionBase cond) {
        // The manager builds the returned Msg itself, so whether the dates pass and what text the
        // client sees are decided there; this handler only binds the request fields into cond.
        return commissionBaseManager.datecheck(cond);
    }
}
