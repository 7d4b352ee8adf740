/*
 * Handles the transfer log of accompanied hospital visits: saving entries, moving an entry down or
 * back up the flow, and querying. Each flow move names the current entry and may also name its
 * previous and next entries. For the backward move, the controller relies on the manager's result
 * and reports a null result as a wrong password.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.health.model.AccompanyHospitalizeTransferLog;
import com.evvirio.elcms.health.service.IAccompanyHospitalizeSummaryManager;
import com.evvirio.elcms.health.service.IAccompanyHospitalizeTransferLogManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class AccompanyHospitalizeTransferLogController extends BaseFormController
{
  @Autowired
  private IAccompanyHospitalizeTransferLogManager accompanyhospitalizetransferlogmanager;

  @Autowired
  private IAccompanyHospitalizeSummaryManager accompanyhospitalizesummarmanager;

  @RequestMapping({"/api/accompanyhospitalizetransferlog/save"})
  @ResponseBody
  public AccompanyHospitalizeTransferLog save(@ModelAttribute AccompanyHospitalizeTransferLog transferlog)
  {
    return (AccompanyHospitalizeTransferLog)this.accompanyhospitalizetransferlogmanager.save(transferlog);
  }

  @RequestMapping({"/api/accompanyhospitalizetransferlog/updateflowstatusdown"})
  @ResponseBody
  public Msg updateFlowStatusDown(@RequestParam Long pkAccompanyHospitalizeTransferLog, @RequestParam("description") String description, @RequestParam(required=false) Long pkAccompanyHospitalizeTransferLog_prev, @RequestParam(required=false) Long pkAccompanyHospitalizeTransferLog_next)
  {
    // The success message is sent once the manager returns, and errors propagate as exceptions.
    this.accompanyhospitalizetransferlogmanager.updateFlowStatusDown(pkAccompanyHospitalizeTransferLog, description, pkAccompanyHospitalizeTransferLog_prev, pkAccompanyHospitalizeTransferLog_next);

    return new Msg("办理成功");
  }

  @RequestMapping({"/api/accompanyhospitalizetransferlog/flowstatusup"})
  @ResponseBody
  public Msg updateFlowStatusUp(@RequestParam Long pkAccompanyHospitalizeTransferLog, @RequestParam(required=false) Long pkAccompanyHospitalizeTransferLog_prev, @RequestParam(required=false) Long pkAccompanyHospitalizeTransferLog_next, @RequestParam("returnPerson") String returnPerson, @RequestParam("password") String password)
  {
    // returnPerson and password are both required. The password is handed to the manager and is
    // not checked here.
    AccompanyHospitalizeTransferLog medicineTransferLog = this.accompanyhospitalizetransferlogmanager.updateFlowStatusUp(pkAccompanyHospitalizeTransferLog, pkAccompanyHospitalizeTransferLog_prev, pkAccompanyHospitalizeTransferLog_next, returnPerson, password);

    // A non-null log means the rollback went through. Any null result is reported as a wrong
    // password, whatever the manager's reason for it.
    if (null != medicineTransferLog) {
      return new Msg("回退成功");
    }

    return new Msg("密码错误，请重新输入");
  }

  @RequestMapping({"/api/accompanyhospitalizetransferlog/query"})
  @ResponseBody
  public List<AccompanyHospitalizeTransferLog> query(@ModelAttribute AccompanyHospitalizeTransferLog cond)
  {
    // Fields bound from the request form the query condition, which is passed on unchanged.
    return this.accompanyhospitalizetransferlogmanager.query(cond);
  }
}
