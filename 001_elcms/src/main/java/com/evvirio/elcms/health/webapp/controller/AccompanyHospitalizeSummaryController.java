/*
 * Serves JSON endpoints to save, create and query summaries of accompanied hospital visits through
 * IAccompanyHospitalizeSummaryManager. Saving is a two-step call: the summary passes through
 * secretaireArrange before it is stored.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.health.model.AccompanyHospitalizeSummary;
import com.evvirio.elcms.health.service.IAccompanyHospitalizeSummaryManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class AccompanyHospitalizeSummaryController extends BaseFormController
{
  /**
   * The manager behind every endpoint here.
   */
  @Autowired
  private IAccompanyHospitalizeSummaryManager accompanyhospitalizesummarmanager;

  @RequestMapping({"/api/accompanyhospitalizesummary/save"})
  @ResponseBody
  public AccompanyHospitalizeSummary save(@ModelAttribute AccompanyHospitalizeSummary buymedicineapplicationsummary)
  {
    // secretaireArrange runs first, and the object it returns replaces the bound one. So save
    // receives that returned object, not the raw request data.
    buymedicineapplicationsummary = this.accompanyhospitalizesummarmanager.secretaireArrange(buymedicineapplicationsummary);
    return (AccompanyHospitalizeSummary)this.accompanyhospitalizesummarmanager.save(buymedicineapplicationsummary);
  }

  @RequestMapping({"/api/accompanyhospitalizesummary/createsummary"})
  @ResponseBody
  public AccompanyHospitalizeSummary createSummary(@ModelAttribute AccompanyHospitalizeSummary cond, @RequestParam(value="pks", required=false) Long[] pks)
  {
    // pks is optional, so createSummary receives null when no keys are sent.
    return this.accompanyhospitalizesummarmanager.createSummary(cond, pks);
  }
  
  @RequestMapping({"/api/accompanyhospitalizesummary/query"})
  @ResponseBody
  public List<AccompanyHospitalizeSummary> query(@ModelAttribute AccompanyHospitalizeSummary cond)
  {
    // The bound summary serves unchanged as the query condition.
    return this.accompanyhospitalizesummarmanager.query(cond);
  }
}
