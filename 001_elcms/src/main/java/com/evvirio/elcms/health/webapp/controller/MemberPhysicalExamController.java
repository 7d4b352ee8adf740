/*
 * Lists members' physical examination records. Request parameters are bound into PhysicalExamCond,
 * a subtype of PhysicalExamination, and the bound object goes to IPhysicalExamManager as the query
 * condition.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.health.model.PhysicalExamination;
import com.evvirio.elcms.health.service.IPhysicalExamManager;
import com.evvirio.elcms.member.model.Member;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 会员体检相关Controller
 */
@Controller
public class MemberPhysicalExamController extends BaseFormController {
    
    @Autowired
    private IPhysicalExamManager physicalExamManager;
    
    @SuppressWarnings("serial")
    public static class PhysicalExamCond extends PhysicalExamination {

        private static final long serialVersionUID = -3995422230578060490L;
        
        @Override
        public Member getMember() {
            return (Member)super.getMember();
        }
        
    }
    
    @RequestMapping("/api/physicalexam/querymember")
    @ResponseBody
    public List<PhysicalExamination> query(@ModelAttribute PhysicalExamCond cond){
        return physicalExamManager.query(cond);
    }

}
