/*
 * Serves medical insurance records over JSON through IMedicalInsuranceManager. Saving returns the
 * stored entity and deletion returns a fixed success Msg. The query endpoint takes no filter and
 * returns every record that getAll yields.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.health.model.MedicalInsurance;
import com.evvirio.elcms.health.service.IMedicalInsuranceManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class MedicalInsuranceController extends BaseFormController {
    
    @Autowired
    private IMedicalInsuranceManager medicalInsurancemanager;
    
    @RequestMapping("/api/medicalinsurance/save")
    @ResponseBody
    public MedicalInsurance save(@ModelAttribute MedicalInsurance medicalinsurance){
        // Request parameters are bound into a new MedicalInsurance, and the reply is the manager's
        // result rather than the bound object.
        return medicalInsurancemanager.save(medicalinsurance);
    }
    
    @RequestMapping("/api/medicalinsurance/{pkMedicalInsurance}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkMedicalInsurance){
        medicalInsurancemanager.remove(pkMedicalInsurance);
        return new Msg("删除成功");
    }
    
    @RequestMapping("/api/medicalinsurance/query")
    @ResponseBody
    public List<MedicalInsurance> query(){
        // Request parameters are ignored, so the list comes back unfiltered and unpaged.
        return medicalInsurancemanager.getAll();
    }
}
