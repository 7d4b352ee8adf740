/*
 * Serves assessment items as JSON through four endpoints: save, delete by key, query by example
 * and search by SearchCondition. Each one delegates directly to IAssessItemManager.
 */
package com.evvirio.elcms.member.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.member.model.Assessitem;
import com.evvirio.elcms.member.service.IAssessItemManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class AssessItemController extends BaseFormController {
    @Autowired
    private IAssessItemManager assessItemManager;

    @RequestMapping("/api/assessitem/save")
    @ResponseBody
    public Assessitem save(@ModelAttribute Assessitem assessItem) {
        return assessItemManager.save(assessItem);
    }

    @RequestMapping("/api/assessitem/{pkAssessItem}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkAssessItem) {
        assessItemManager.remove(pkAssessItem);
        // The fixed success message is returned once remove completes without throwing.
        return new Msg("删除成功");
    }

    @RequestMapping("/api/assessitem/query")
    @ResponseBody
    public List<Assessitem> query(@ModelAttribute Assessitem assessItem) {
        // Fields bound from the request act as the query example for the manager.
        return assessItemManager.query(assessItem);
    }

    /**
     * The trailing wildcard matches any path under this prefix that starts with search, and Spring
     * supplies the missing leading slash. So /api/assessitem/search and longer variants all land
     * here.
     */
    @RequestMapping("api/assessitem/search*")
	@ResponseBody
	public List<Assessitem> search(@ModelAttribute SearchCondition sc) {
		return assessItemManager.search(sc);
	} 
}
