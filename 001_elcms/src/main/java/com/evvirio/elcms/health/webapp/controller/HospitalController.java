/*
 * Serves hospital records over JSON by passing each request straight to IHospitalManager, with no
 * logic in between. Request parameters are bound into a Hospital, a HospitalCond or a
 * SearchCondition. Whatever the manager returns becomes the response body, except for deletion,
 * which answers with a fixed Msg.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.health.model.Hospital;
import com.evvirio.elcms.health.model.view.HospitalCond;
import com.evvirio.elcms.health.service.IHospitalManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class HospitalController extends BaseFormController {
    
    @Autowired
    private IHospitalManager hospitalmanager;
    
    /**
     * The trailing * matches any path that begins with /api/hospital/search, and the bound
     * SearchCondition goes to the manager unchanged.
     */
    @RequestMapping("/api/hospital/search*")
    @ResponseBody
    public List<Hospital> search(@ModelAttribute SearchCondition sc){
        return hospitalmanager.search(sc);
    }

    @RequestMapping("/api/hospital/save")
    @ResponseBody
    public Hospital save(@ModelAttribute Hospital hospital){
        return hospitalmanager.save(hospital);
    }
    
    @RequestMapping("/api/hospital/{pkHospital}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkHospital){
        hospitalmanager.remove(pkHospital);
        return new Msg("删除成功");
    }
    
    @RequestMapping("/api/hospital/query")
    @ResponseBody
    public List<Hospital> query(@ModelAttribute HospitalCond cond){
        return hospitalmanager.query(cond);
    }
}
