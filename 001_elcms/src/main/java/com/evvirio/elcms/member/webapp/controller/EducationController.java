/*
 * Stores education entries for members. save looks up the owning Member through IMemberManager,
 * using the raw pkMember request parameter, and attaches it before handing the entry to
 * IEducationManager. The other handlers delegate directly.
 */
package com.evvirio.elcms.member.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.member.model.Education;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.service.IEducationManager;
import com.evvirio.elcms.member.service.IMemberManager;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class EducationController extends BaseFormController {
    @Autowired
    private IEducationManager educationManager;
    
    @Autowired
    private IMemberManager memberManager;

    @RequestMapping("/api/education/save")
    @ResponseBody
    public Education save(@ModelAttribute Education education,HttpServletRequest request) {
    	// pkMember is read directly from the request rather than bound into Education. If it is
    	// missing or not numeric, Long.valueOf throws NumberFormatException and nothing is saved.
    	String pkMember = request.getParameter("pkMember");
    	education.setMember(memberManager.get(Long.valueOf((pkMember))));
        return educationManager.save(education);
    }

    @RequestMapping("/api/education/{pkEducation}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkEducation) {
        educationManager.remove(pkEducation);
        return new Msg("删除成功");
    }

    @RequestMapping("/api/education/query")
    @ResponseBody
    public List<Education> query(@ModelAttribute Education education) {
        return educationManager.query(education);
    }
    
    /**
     * Unlike the delete endpoint, this one receives the key as a String and passes it unconverted
     * to queryByPKMember.
     */
    @RequestMapping("/api/education/queryByPKMember/{pkMember}")
    @ResponseBody
    public List<Education> queryByPKMember(@PathVariable String pkMember) {
        return educationManager.queryByPKMember(pkMember);
    }
}
