/*
 * Serves members' medical records over JSON through IMedicalRecordsManager and ties record
 * creation to the routine inspection schedule. Adding a record also tells IRoutInsPlanManager that
 * the member's health routine is finished for the record's date. The other endpoints fetch, list,
 * filter or delete records by record key, condition or member key without further processing.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.health.model.MedicalRecords;
import com.evvirio.elcms.health.model.view.MedicalRecordsCond;
import com.evvirio.elcms.health.service.IMedicalRecordsManager;
import com.evvirio.elcms.schedule.service.IRoutInsPlanManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class MedicalRecordsController extends BaseFormController {
    
    @Autowired
    private IMedicalRecordsManager medicalRecordsManager;
    @Autowired
    private IRoutInsPlanManager routInsPlanManager;
    
    @RequestMapping("/api/medicalrecords/add")
    @ResponseBody
    public MedicalRecords add(@ModelAttribute MedicalRecords cond){
        // The bound object is replaced with the manager's result, so the schedule call below reads
        // the member and record date as they were stored. The record must carry a member, or
        // getMember().getPkMember() throws NullPointerException.
        cond = medicalRecordsManager.save(cond);
        // Marks the member's routine health check as finished for the date of this record.
        routInsPlanManager.setMemHealthRoutFinish(cond.getMember().getPkMember(), cond.getRecordDate());
        return cond;
    }
    
    @RequestMapping("/api/medicalrecords/{pkMedicalRecords}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkMedicalRecords){
        medicalRecordsManager.remove(pkMedicalRecords);
        return new Msg("删除成功");
    }
    
    @RequestMapping("/api/medicalrecords/{pkMedicalRecords}")
    @ResponseBody
    public MedicalRecords get(@PathVariable Long pkMedicalRecords){
        return medicalRecordsManager.get(pkMedicalRecords);
    }
    
    @RequestMapping("/api/medicalrecords/query")
    @ResponseBody
    public List<MedicalRecords> query(@ModelAttribute MedicalRecordsCond cond){
        return medicalRecordsManager.query(cond);
    }
    
    @RequestMapping("/api/medicalrecords/queryByPKMember/{pkMember}")
    @ResponseBody
    public List<MedicalRecords> queryByPKMember(@PathVariable Long pkMember){
        // Lists the records of the one member chosen by the path key.
        return medicalRecordsManager.queryByPKMember(pkMember);
    }
}
