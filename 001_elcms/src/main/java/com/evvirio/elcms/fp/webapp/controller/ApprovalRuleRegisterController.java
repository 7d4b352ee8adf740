/*
 * Handles approval rule registrations over HTTP. Save, delete, query and pattern-matched search
 * forward to the rule service, as in the sibling controllers. findCandidatePara also passes the
 * bound rule to that service and returns its string-to-string map. Every method returns the
 * service result directly, apart from delete, which answers with a fixed success message.
 */
package com.evvirio.elcms.fp.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.fp.model.ApprovalRuleRegister;
import com.evvirio.elcms.fp.service.IApprovalRuleRegisterService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>
 * 审批规则配置表 前端控制器
 * </p>
 *  
 */
@Controller
public class ApprovalRuleRegisterController extends BaseFormController{
	@Autowired
	private IApprovalRuleRegisterService service;

	@RequestMapping("/api/approvalruleregister/save")
    @ResponseBody
    public ApprovalRuleRegister save(@ModelAttribute@ModelFilling ApprovalRuleRegister approvalRuleRegister) {
        return service.save(approvalRuleRegister);
    }

	/**
	 * 删除数据
	 */
	@RequestMapping("/api/approvalruleregister/{pkApprovalRuleRegister}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkApprovalRuleRegister){
        // The success message is built only after remove returns normally.
        service.remove(pkApprovalRuleRegister);
        return new Msg("删除成功");
    }

	/**
	 * 查询
	 */
    @RequestMapping("/api/approvalruleregister/query")
    @ResponseBody
    public List<ApprovalRuleRegister> query( @ModelAttribute ApprovalRuleRegister cond) {
        return service.query(cond);
    }
    
    /**
     * 查询
     */
     @RequestMapping("/api/approvalruleregister/search*")
     @ResponseBody
     public List<ApprovalRuleRegister> search( @ModelAttribute SearchCondition sc) {
         return service.search(sc);
     }
    
     /**
      * 查询候选参数
      */
      @RequestMapping("/api/approvalruleregister/findCandidatePara")
      @ResponseBody
      public Map<String,String> findCandidatePara( @ModelAttribute@ModelFilling ApprovalRuleRegister cond) {
          return service.findCandidatePara(cond);
      }
}
