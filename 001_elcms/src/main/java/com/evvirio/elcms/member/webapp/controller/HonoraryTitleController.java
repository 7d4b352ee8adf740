/*
 * Records honorary titles of members, following the same pattern as the education endpoints. save
 * resolves the owning Member from the raw pkMember request parameter through IMemberManager, then
 * calls IHonoraryTitleManager. Delete and query delegate directly.
 */
package com.evvirio.elcms.member.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.member.model.HonoraryTitle;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.service.IHonoraryTitleManager;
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
public class HonoraryTitleController extends BaseFormController {
    @Autowired
    private IHonoraryTitleManager honoraryTitleManager;
    
    @Autowired
    private IMemberManager memberManager;

    @RequestMapping("/api/honorarytitle/save")
    @ResponseBody
    public HonoraryTitle save(@ModelAttribute HonoraryTitle honoraryTitle,HttpServletRequest request) {
    	// A missing or non-numeric pkMember makes Long.valueOf throw NumberFormatException before
    	// the title is saved. The member returned by memberManager.get replaces any member bound
    	// from the form.
    	String pkMember = request.getParameter("pkMember");
    	honoraryTitle.setMember(memberManager.get(Long.valueOf((pkMember))));
        return honoraryTitleManager.save(honoraryTitle);
    }

    @RequestMapping("/api/honorarytitle/{pkHonoraryTitle}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkHonoraryTitle) {
        honoraryTitleManager.remove(pkHonoraryTitle);
        return new Msg("删除成功");
    }

    /**
     * Fields bound from the request form the example object passed to the manager's query.
     */
    @RequestMapping("/api/honorarytitle/query")
    @ResponseBody
    public List<HonoraryTitle> query(@ModelAttribute HonoraryTitle cond) {
        return honoraryTitleManager.query(cond);
    }
}
