/*
 * Provides JSON endpoints to save, delete, seal and query flow definitions for accompanied
 * hospital visits. Each endpoint binds request data and delegates straight to
 * IAccompanyHospitalizeFlowDefineManager.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.health.model.AccompanyHospitalizeFlowDefine;
import com.evvirio.elcms.health.service.IAccompanyHospitalizeFlowDefineManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class AccompanyHospitalizeFlowDefineController extends BaseFormController
{

  /**
   * The manager behind every endpoint in this controller.
   */
  @Autowired
  private IAccompanyHospitalizeFlowDefineManager accompanyhospitalizeflowderfinemanager;

  @RequestMapping({"/api/accompanyhospitalizeflowderfine/save"})
  @ResponseBody
  public AccompanyHospitalizeFlowDefine save(@ModelAttribute @ModelFilling AccompanyHospitalizeFlowDefine accompanyhospitalizeflowderfine)
  {
    // Request fields are bound into the entity through @ModelAttribute with @ModelFilling before
    // saving. The response is whatever save returns, cast back to the entity type.
    return (AccompanyHospitalizeFlowDefine)this.accompanyhospitalizeflowderfinemanager.save(accompanyhospitalizeflowderfine);
  }

  @RequestMapping(value={"/api/accompanyhospitalizeflowderfine/{pkAccompanyHospitalizeFlowdeFine}/delete"})
  @ResponseBody
  public Msg delete(@PathVariable Long pkAccompanyHospitalizeFlowdeFine)
  {
    // The success message is returned once remove returns. A failure surfaces as an exception, not
    // as a message.
    this.accompanyhospitalizeflowderfinemanager.remove(pkAccompanyHospitalizeFlowdeFine);
    return new Msg("删除成功");
  }

  @RequestMapping({"/api/accompanyhospitalizeflowderfine/{pkAccompanyHospitalizeFlowdeFine}/seal"})
  @ResponseBody
  public AccompanyHospitalizeFlowDefine seal(@PathVariable Long pkAccompanyHospitalizeFlowdeFine)
  {
    // The manager seals the record using only the key, and the record it returns is sent back as
    // JSON.
    AccompanyHospitalizeFlowDefine newaccompanyhospitalizeflowderfine = this.accompanyhospitalizeflowderfinemanager.seal(pkAccompanyHospitalizeFlowdeFine);

    return newaccompanyhospitalizeflowderfine;
  }

  @RequestMapping({"/api/accompanyhospitalizeflowderfine/query"})
  @ResponseBody
  public List<AccompanyHospitalizeFlowDefine> query(@ModelAttribute AccompanyHospitalizeFlowDefine cond)
  {
    // The bound condition is passed unchanged to the manager's query.
    return this.accompanyhospitalizeflowderfinemanager.query(cond);
  }
}
