/*
 * Exposes accompanying-person records as JSON over HTTP. Each handler binds request data into an
 * AccompanyPerson or a key and passes it straight to the injected IAccompanyPersonManager, then
 * returns whatever the manager gives back. The controller keeps no state apart from that manager,
 * so the endpoints can be called in any order.
 */
package com.evvirio.elcms.member.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.member.model.AccompanyPerson;
import com.evvirio.elcms.member.service.IAccompanyPersonManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class AccompanyPersonController extends BaseFormController {
    @Autowired
    private IAccompanyPersonManager accompanyPersonManager;

    @RequestMapping("/api/accompanyperson/save")
    @ResponseBody
    public AccompanyPerson save(@ModelAttribute AccompanyPerson accompanyPerson) {
        // Calls the manager's generic save; saveAccompanyPerson below goes through a separate
        // manager method.
        return accompanyPersonManager.save(accompanyPerson);
    }
    
    @RequestMapping("/api/accompanyperson/saveAccompanyPerson")
	@ResponseBody
	public AccompanyPerson saveAccompanyPerson(@ModelAttribute AccompanyPerson accompanyPerson) {
		return accompanyPersonManager.saveAccompanyPerson(accompanyPerson);
	}
    
    @RequestMapping("/api/accompanyperson/{pkAccompanyPerson}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkAccompanyPerson) {
        // Removes the record by primary key. The fixed success message is returned only if remove
        // completes without throwing.
        accompanyPersonManager.remove(pkAccompanyPerson);
        return new Msg("删除成功");
    }

    @RequestMapping("/api/accompanyperson/query")
    @ResponseBody
    public List<AccompanyPerson> query(@ModelAttribute AccompanyPerson accompanyPerson) {
        return accompanyPersonManager.query(accompanyPerson);
    }
    
    /**
     * The {pkAccompanyPerson} pattern would also match segments such as query or save. Spring MVC
     * prefers the literal mappings, so only other segments reach this lookup, and a non-numeric
     * segment fails conversion to Long.
     */
    @RequestMapping("/api/accompanyperson/{pkAccompanyPerson}")
  	@ResponseBody
    public AccompanyPerson query(@PathVariable Long pkAccompanyPerson) {
  		return accompanyPersonManager.get(pkAccompanyPerson);
  	}
    
    @RequestMapping("/api/accompanyperson/setAccompanyPerson")
  	@ResponseBody
  	public List<AccompanyPerson> setAccompanyPerson(@RequestParam("pkAccompanyPerson") AccompanyPerson cond,
  			@RequestParam("fetchProperties") String fetchProperties) {
  		return accompanyPersonManager.setAccompanyPerson(cond, fetchProperties);
  	}
}
