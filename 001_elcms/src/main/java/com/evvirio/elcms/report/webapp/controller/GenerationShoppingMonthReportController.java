/*
 * Serves the monthly proxy-purchase business report. Rows for an optional start and end are loaded
 * from the manager, then crossed with date and classification as the first fields and building as
 * the other, and returned as JSON.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.util.CrossResult2;
import com.evvirio.elcms.core.util.ReportUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.report.service.IGenerationShoppingMonthReportManager;
import com.evvirio.elcms.report.vo.GenerationShoppingMonthReport;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 类描述：业务月报表，代购
 */
@Controller
public class GenerationShoppingMonthReportController extends BaseFormController {

    @Autowired
    private IGenerationShoppingMonthReportManager generationShoppingMonthReportManager;

    @RequestMapping("/api/report/generationshoppingmonthreport")
    @ResponseBody
    public CrossResult2<GenerationShoppingMonthReport> queryAll(@RequestParam(value = "start",required = false)Long start, @RequestParam(value ="end",required = false)Long end , HttpServletRequest request){
          // start and end are Long values that are null when omitted, and they reach the manager
          // without any check or default.
          List<GenerationShoppingMonthReport> list=generationShoppingMonthReportManager.query(start,end);
           // Two fields go into the first array, so each entry on that side is a date and
           // classification pair.
           CrossResult2<GenerationShoppingMonthReport> cr =ReportUtils.cross(list, new String[]{"date","classification"}, new String[]{"building"});
          return cr;
    }
}
