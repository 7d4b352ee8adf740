/*
 * Serves create, delete and query for routine work definitions, and each endpoint makes one call
 * to the injected manager. Save and query return the manager's result directly as the response
 * body. Delete answers with a fixed Msg instead of the removed entity, so the client gets only
 * confirmation text.
 */
package com.evvirio.elcms.life.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.life.model.RoutineWorkDefine;
import com.evvirio.elcms.life.service.IRoutineWorkDefineManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class RoutineWorkDefineController extends BaseFormController {
	
	@Autowired
	private IRoutineWorkDefineManager routineworkdefinemanager;

    
    @RequestMapping("/api/routineworkdefine/save")
    @ResponseBody
    public RoutineWorkDefine save(@ModelAttribute RoutineWorkDefine routineworkdefine) {
    	
    	// Returns the instance the manager saved rather than the argument bound from the request.
    	return  routineworkdefinemanager.save(routineworkdefine);
    	
    }
    
    @RequestMapping("/api/routineworkdefine/{pkRoutineWorkDefine}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkRoutineWorkDefine) {
        // The key comes from the URL path, and remove runs before the message is built, so an
        // exception from remove surfaces instead of the confirmation.
        routineworkdefinemanager.remove(pkRoutineWorkDefine);
        return new Msg("删除成功");
    }
    
    @RequestMapping("/api/routineworkdefine/query")
    @ResponseBody
    public List<RoutineWorkDefine> query(@ModelAttribute RoutineWorkDefine cond) {
                
        // The bound object is handed to the manager unchanged as the query condition.
        return routineworkdefinemanager.query(cond);
    }
    
}
