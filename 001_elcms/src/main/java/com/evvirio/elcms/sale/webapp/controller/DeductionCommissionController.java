/*
 * Provides save, delete, query and a date check for commission-deduction records. Each handler
 * passes the bound entity or path key to the injected manager and returns its result as the
 * response body.
 */
package com.evvirio.elcms.sale.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.sale.model.DeductionCommission;
import com.evvirio.elcms.sale.service.IDeductionCommissionManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 
 * 佣金扣减 Controller
 * 提供佣金扣减所需的接口
 */
@Controller
public class DeductionCommissionController extends BaseFormController {

    /**
     * 佣金扣减服务方法
     */
    @Autowired
    private IDeductionCommissionManager deductionCommissionManager;

    /**
     * 保存方法
     * 
     */
    @RequestMapping("/api/deductionCommission/save")
    public @ResponseBody DeductionCommission save(@ModelAttribute @ModelFilling DeductionCommission deductionCommission) {
        // The client receives the manager's return value, not the request-bound object.
        return deductionCommissionManager.save(deductionCommission);
    }

    /**
     * 删除方法
     * 根据主键删除实例
     */
    @RequestMapping("/api/deductionCommission/{pkDeductionCommission}/delete")
    public @ResponseBody Msg delete(@PathVariable Long pkDeductionCommission) {
        deductionCommissionManager.remove(pkDeductionCommission);
        // The fixed success text is sent only when remove returns without throwing.
        return new Msg("删除成功");
    }
    
    /**
     * 条件查询方法
     * 
     */
    @RequestMapping("/api/deductionCommission/query")
    public @ResponseBody List<DeductionCommission> query(@ModelAttribute DeductionCommission cond) {
        // Fields bound into cond form the example the manager filters on.
        return deductionCommissionManager.query(cond);
    }
    
    /**
     * 日期校验
     * 
     */
    @RequestMapping("/api/deductionCommission/datecheck1")
    public @ResponseBody Msg datecheck1(@ModelAttribute DeductionCommission cond) {
        // Both the path and the manager method carry the suffix 1; the manager builds the returned
        // Msg, so the check's outcome and text are decided there.
        return deductionCommissionManager.datecheck1(cond);
    }
}
