/*
 * Serves the health record report as JSON and as an Excel download, plus a keyword search and a
 * member journal view of health records. Every query method forwards its parameters to the health
 * record manager unchanged. toExcel queries the manager directly and formats the start and end
 * times. It then chooses a title from the building, the member or a default, and merges the data
 * with a date-format property into a classpath template.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.component.excel.Metals;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.util.ExcelUtils;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.service.IMemberManager;
import com.evvirio.elcms.report.service.IHealthRecordManager;
import com.evvirio.elcms.report.vo.HealthRecord;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 类描述：健康日志
 */
@Controller
public class HealthRecordController extends BaseFormController {

    //健康日志底层接口的实现类
    @Autowired
    private IHealthRecordManager healthrecordmanager;

    @Autowired
    private IMemberManager memberManager ;


    /**
     * 查询全部健康日志数据
     *
     * @param start      开始时间
     * @param end        结束时间
     * @param pkBuilding
     * @return
     */
    @RequestMapping("/api/report/healthrecord")
    @ResponseBody
    public List<HealthRecord> queryAll(HttpServletRequest request,
                                       @RequestParam(value = "start",required = false) String start,
                                       @RequestParam(value = "end",required = false) String end,
                                       @RequestParam(value = "pkBuilding",required = false) String pkBuilding,
                                       @RequestParam(value = "pkMember",required = false) String pkMember,
                                       @RequestParam(value = "recordtype",required = false) String recordtype,
                                       @RequestParam(value = "type",required = false) String type,
                                       @RequestParam(value = "flg",required = false) String flg) throws ParseException {

        // The seven filter strings go to the manager exactly as received, empty strings included.
        List<HealthRecord> list = healthrecordmanager.query(start,end,pkBuilding,pkMember,recordtype,type,flg);

        return list;
    }



    /**
     * 健康日志导出数据
     * @param cond
     * @param resp
     * @param request
     * @param start
     * @param end
     * @param pkBuilding
     * @throws IOException
     * @throws ParseException
     */
    @RequestMapping("/api/healthrecord/toexcel")
    public void toExcel(@ModelAttribute HealthRecord cond, HttpServletResponse resp,HttpServletRequest request,
                        @RequestParam(value = "start",required = false) String start,
                        @RequestParam(value = "end",required = false) String end,
                        @RequestParam(value = "pkBuilding",required = false) String pkBuilding,
                        @RequestParam(value = "pkMember",required = false) String pkMember,
                        @RequestParam(value = "recordtype",required = false) String recordtype,
                        @RequestParam(value = "type",required = false) String type,
                        @RequestParam(value = "flg",required = false) String flg) throws IOException, ParseException {

        // Holds the template values, keyed startDate, endDate, title and list.
        Map<String,Object> data = new HashMap<>();

          // Unlike the happiness export, the filters are not turned into null here, so an empty
          // string reaches the manager as is.
          List<HealthRecord> list = healthrecordmanager.query(start,end,pkBuilding,pkMember,recordtype,type,flg);
        //将查询条件加入excel中
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Both start and end are needed in practice: they are parsed as epoch milliseconds, and a
        // missing value makes Long.valueOf throw. Formatting uses the JVM default time zone.
        String startDate = dateFormat.format(new Date(Long.valueOf(start)));
        String endDate = dateFormat.format(new Date(Long.valueOf(end)));
        // Fixed offsets of the yyyy-MM-dd text give the year, month and day, which are rejoined in
        // the form yyyy年MM月dd日.
        data.put("startDate",startDate.substring(0,4)+"年"+startDate.substring(5,7)+"月"+startDate.substring(8,10)+"日");
        data.put("endDate",endDate.substring(0,4)+"年"+endDate.substring(5,7)+"月"+endDate.substring(8,10)+"日");

        // The title is chosen in order: building first, then member, then 全部楼. A building filter
        // wins even when pkMember is also set.
        if (pkBuilding != null && !pkBuilding.equals("")) {
            // The title adds one to the building key, so pkBuilding "3" gives "4号楼". No building
            // lookup is made.
            data.put("title",(Long.valueOf(pkBuilding)+1)+"号楼");
        } else {
            if(pkMember != null && !pkMember.equals("")){
                Long pkmem = Long.parseLong(pkMember);
                // The member is loaded by its parsed key, and its personal info supplies the name
                // shown as the title.
                Member m = memberManager.get(pkmem);
                data.put("title",m.getPersonalInfo().getName());
            }else{
            data.put("title","全部楼");
            }
        }
        data.put("list", list);
        // Sets the export component's default date format to yyyy-MM-dd for the merge, separately
        // from the header dates already formatted above.
        Properties prop = new Properties();
        prop.setProperty(Metals.DEFAULT_DATE_FORMAT, "yyyy-MM-dd");
        String templateLoacation = "classpath:com/evvirio/elcms/report/webapp/excel/healthrecord.xlsx";
        ExcelUtils.mergeForDownload(templateLoacation, data, "健康日志.xlsx",prop, resp);
    }


    /**
     * 查询健康
     * @param cond
     * @param s
     * @param flg
     * @return
     */
    @RequestMapping("/api/healthrecord/search")
    @ResponseBody
    public List<HealthRecord> search(@ModelAttribute HealthRecord cond,
                                 @RequestParam("s") String s, @RequestParam(value = "flg",required = false)String flg) {

        // cond is bound from the request's fields, s is required and flg may be null; all three
        // are forwarded as is.
        return healthrecordmanager.search(cond, s,flg);
    }


    /**
     * 会员日志健康日志
     * @param pkBuilding
     * @param start
     * @param end
     * @return
     * @throws ParseException
     */
    @RequestMapping("/api/report/memberjournalhealthrecord")
    @ResponseBody
    public List<HealthRecord> queryMemberJournalHealthRecord(@RequestParam(value = "pkBuilding",required = false) String pkBuilding,
                                                 @RequestParam(value = "start",required = false)String start,
                                                @RequestParam(value = "end",required = false) String end) throws ParseException {



        // Only the building and the time range are accepted here. All three are optional and are
        // forwarded as strings.
        return healthrecordmanager.queryMemberJournalHealthRecord(pkBuilding,start, end);
    }

}
