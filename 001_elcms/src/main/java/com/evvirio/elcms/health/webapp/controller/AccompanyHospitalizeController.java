/*
 * Exposes accompanied-hospital-visit records as JSON endpoints for saving, deleting, submitting
 * and batch submitting them, for queries, and for ticket checking, cancelling a check and
 * receiving. Each handler binds request data, may set a status or filter on invoice fields, and
 * delegates to IAccompanyHospitalizeManager. Two query endpoints narrow the manager's results in
 * memory. One filters by a date window and by whether invoice data is present, the other by a
 * datatype code.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.health.model.AccompanyHospitalize;
import com.evvirio.elcms.health.model.view.AccompanyHospitalizeCond;
import com.evvirio.elcms.health.service.IAccompanyHospitalizeManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class AccompanyHospitalizeController extends BaseFormController {
    /**
     * The single manager that every endpoint delegates to.
     */
    @Autowired
    private IAccompanyHospitalizeManager accompanyhospitalizemanager;

    @RequestMapping("/api/accompanyhospitalizemanager/save")
    @ResponseBody
    public AccompanyHospitalize save(@ModelAttribute @ModelFilling AccompanyHospitalize accompanyHospitalize) {
        return (AccompanyHospitalize) this.accompanyhospitalizemanager.save(accompanyHospitalize);
    }
    
    @RequestMapping(value = "/api/accompanyhospitalizemanager/{pkAccompanyHospitalize}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkAccompanyHospitalize) {
        this.accompanyhospitalizemanager.remove(pkAccompanyHospitalize);

        return new Msg("删除成功");
    }

    @RequestMapping("/api/accompanyhospitalizemanager/submit")
    @ResponseBody
    public AccompanyHospitalize submit(@ModelAttribute @ModelFilling AccompanyHospitalize accompanyHospitalize) {
        // The status is set before saving, so the stored record is committed regardless of the
        // status the form sent.
        accompanyHospitalize.setFlowStatus(AccompanyHospitalize.FlowStatus.Commited);
        AccompanyHospitalize accompanyHospitalizeSaved = (AccompanyHospitalize) this.accompanyhospitalizemanager
                .save(accompanyHospitalize);
        return accompanyHospitalizeSaved;
    }
    
    @RequestMapping("/api/accompanyhospitalizemanager/batchsubmitapplication")
    @ResponseBody
    public Msg batchsubmitapplication(@RequestParam Long[] pks) {
        // A BusinessException from the batch becomes a message carrying its text in place of the
        // success message. Any other exception still propagates.
        try {
            this.accompanyhospitalizemanager.batchSubmit(pks);
        } catch (BusinessException e) {
            return new Msg(e.getMessage());
        }
        return new Msg("提交成功");
    }

    @RequestMapping("/api/accompanyhospitalizemanager/query")
    @ResponseBody
    public List<AccompanyHospitalize> query(@ModelAttribute AccompanyHospitalize cond) {
        return accompanyhospitalizemanager.query(cond);
    }
    @RequestMapping("/api/accompanyhospitalizecostrecords/query")
    @ResponseBody
    public List<AccompanyHospitalize> querycost(  @ModelAttribute AccompanyHospitalizeCond cond, HttpServletRequest request)
            throws ParseException {
      // start and end are epoch milliseconds sent as strings. end is read only when start is
      // present, and it must then parse as a long or Long.valueOf throws.
      String start = request.getParameter("start");
      String end = request.getParameter("end");
      Date startTime = null;
      Date endTime = null;
      // Without start, the window is the current month. The calendar is reset to today at 00:00:00
      // and moved to day 1, and end is the same instant one month later.
      if (!(StringUtils.isNotBlank(start))) {
          Calendar c = Calendar.getInstance();
          c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
          c.set(Calendar.DAY_OF_MONTH, 1);
          startTime = c.getTime();
          c.add(Calendar.MONTH, 1);
          endTime = c.getTime();
      } else {
          // With start, each timestamp is formatted and its yyyy-MM-dd prefix kept and re-parsed.
          // This snaps start to 00:00 of its day and end to 23:59 of its day.
          SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm");
          String str_start = sdf.format(new Date(Long.valueOf(start)));
          String str_end = sdf.format(new Date(Long.valueOf(end)));
          str_start = str_start.substring(0, 10) + " 00:00";
          str_end = str_end.substring(0, 10) + " 23:59";
          startTime = sdf.parse(str_start);
          endTime = sdf.parse(str_end);
      }
      cond.setDate(startTime);
      cond.setDateEnd(endTime);
      List<AccompanyHospitalize> list = accompanyhospitalizemanager.query(cond);
      
      
      String notes = request.getParameter("notes");
      // If notes is present and not "0", only records with an invoice amount or an invoice page
      // are kept. Otherwise, when notes is absent or "0", only records with neither are kept.
      if (notes != null && !notes.equals("0")) {
          if (list.size() > 0) {
              // The index advances only when a record stays, because a removal shifts the next
              // record into position i.
              for (int i = 0; i < list.size();) {
                  if (list.get(i).getInvoiceAmount() == null && list.get(i).getInvoicePage() == null) {
                      list.remove(list.get(i));
                  } else {
                      i++;
                  }
              }
          return list;
          }
      } else {
          if (list.size() > 0) {
              for (int i = 0; i < list.size();) {
                  if (list.get(i).getInvoiceAmount() == null && list.get(i).getInvoicePage() == null) {
                      i++;
                  } else {
                      list.remove(list.get(i));
                  }
              }
              return list;
          }
      }
      // Every path returns the same filtered list, and an empty query result is returned as it is.
      return list;

  }

    /**
     * Passes the bound SearchCondition straight to the manager's search.
     */
    @RequestMapping("api/accompanyhospitalizecostrecords/search*")
    @ResponseBody
    public List<AccompanyHospitalize> sreach(@ModelAttribute SearchCondition sc) {
        return accompanyhospitalizemanager.search(sc);
    }
    
    /**
     * datatype "0" keeps records whose invoice amount is null or equal to "", and "1" keeps the
     * rest. "2", null or empty returns the full result, and any other value yields an empty list.
     */
    @RequestMapping("/api/accompanyhospitalize/query")
    @ResponseBody
    public List<AccompanyHospitalize> query(@ModelAttribute AccompanyHospitalize cond,
            @RequestParam(value = "datatype", required = false) String datatype) {
        List<AccompanyHospitalize> list = accompanyhospitalizemanager.query(cond);
        List<AccompanyHospitalize> application = new ArrayList<AccompanyHospitalize>();
        if ("0".equals(datatype)) {
            for (AccompanyHospitalize accompanyhospitalize : list) {
                if (accompanyhospitalize.getInvoiceAmount() == null
                        || "".equals(accompanyhospitalize.getInvoiceAmount())) {
                    application.add(accompanyhospitalize);
                }
            }
        } else if ("1".equals(datatype)) {
            for (AccompanyHospitalize accompanyHospitalize : list) {
                if (accompanyHospitalize.getInvoiceAmount() != null
                        && !"".equals(accompanyHospitalize.getInvoiceAmount())) {
                    application.add(accompanyHospitalize);
                }
            }
        } else if ("2".equals(datatype) || datatype == null || "".equals(datatype)) {
            // Runs the same query again and returns its result unfiltered.
            application = accompanyhospitalizemanager.query(cond);
        }
        return application;
    }

    @RequestMapping("/api/accompanyhospitalize/ticketquery")
    @ResponseBody
    public List<AccompanyHospitalize> ticketquery(@ModelAttribute AccompanyHospitalize cond) {
        return accompanyhospitalizemanager.ticketquery(cond);
    }

    @RequestMapping("/api/accompanyhospitalize/ticketchecked")
    @ResponseBody
    public Msg ticketchecked(@ModelAttribute AccompanyHospitalize cond, @RequestParam("pkTypes") String pk,
            @RequestParam("tickets") String ticket, @RequestParam("moneys") String money) {
        // The three parameters use different separators: a comma for pkTypes, a semicolon for
        // tickets and the enumeration comma "、" for moneys. The arrays reach the manager in split
        // order.
        String[] pktypes = pk.split(",");
        String[] tickets = ticket.split(";");

        String[] moneys = money.split("、");
        this.accompanyhospitalizemanager.ticketchecked(cond, pktypes, tickets, moneys);
        return new Msg("操作成功");

    }

    @RequestMapping("/api/accompanyhospitalize/cancelcheck")
    @ResponseBody
    public AccompanyHospitalize cancelCheck(@RequestParam("pkAccompanyHospitalize") Long pkAccompanyHospitalize) {
        // Returns whatever record the manager gives back after cancelling the check.
        return accompanyhospitalizemanager.cancelCheck(pkAccompanyHospitalize);
    }

    @RequestMapping("/api/accompanyhospitalize/receice")
    @ResponseBody
    public Msg receice(@RequestParam("pkTypes") String pks) {
        // Each comma-separated piece is parsed as a Long before receive runs. An empty or
        // non-numeric piece throws NumberFormatException, and receive is then never called.
        String[] pktypes = pks.split(",");
        Long[] pktype = new Long[pktypes.length];
        for (int i = 0; i < pktype.length; i++) {
            pktype[i] = Long.valueOf(pktypes[i]);
        }
        this.accompanyhospitalizemanager.receive(pktype);
        return new Msg("操作成功");
    }

}
