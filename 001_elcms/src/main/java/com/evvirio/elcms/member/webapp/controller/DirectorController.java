/*
 * Serves directors and director reminder data. The save, delete and query handlers pass a Director
 * or a key to IDirectorManager. The remind endpoints return the manager's reminder array or the
 * values of countBirth, countGoout and countPatient, and let any exception from the manager
 * propagate to Spring.
 */
package com.evvirio.elcms.member.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.member.model.Director;
import com.evvirio.elcms.member.service.IDirectorManager;
import com.evvirio.elcms.report.vo.DirectorRemind;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class DirectorController extends BaseFormController {
    @Autowired
    private IDirectorManager directorManager;

    @RequestMapping("/api/director/save")
    @ResponseBody
    public Director save(@ModelAttribute @ModelFilling Director director) {
        return directorManager.save(director);
    }

    /**
     * This method shares the name save with the one above but is the delete endpoint. The two
     * overloads differ by parameter type, and the request path decides which one runs.
     */
    @RequestMapping("/api/director/{pkDirector}/delete")
    @ResponseBody
    public Msg save(@PathVariable Long pkDirector) {
        directorManager.remove(pkDirector);
        return new Msg("删除成功");
    }

    @RequestMapping("/api/director/query")
    @ResponseBody
    public List<Director> query(@ModelAttribute Director director) {
        return directorManager.query(director);
    }

    /**
     * remindType is optional, so a request without it passes null to queryDirectorRemind and the
     * manager decides how to handle that.
     */
    @RequestMapping("/api/directorremind/query")
    @ResponseBody
    public DirectorRemind[] queryDirectorRemind(@RequestParam(value = "remindType",required = false) String remindType) throws Exception {
        return directorManager.queryDirectorRemind(remindType);
    }

    @RequestMapping("/api/directorremind/countbirth")
    @ResponseBody
    public Integer countBirth() throws Exception {
        return directorManager.countBirth();
    }
    
    @RequestMapping("/api/directorremind/countgoout")
	@ResponseBody
	public Integer countGoout() throws Exception {
		return directorManager.countGoout();
	}
    
    @RequestMapping("/api/directorremind/countpatient")
	@ResponseBody
	public Integer countPatient() throws Exception {
		return directorManager.countPatient();
	}
    
}
