/*
 * Serves the happiness record daily report as JSON and as an Excel download, plus a keyword
 * search. queryAll and search forward their parameters to the happiness record manager unchanged.
 * toExcel reuses queryAll after turning empty filter strings into null. It then formats the start
 * and end times for the sheet header, picks a title from the building filter, and merges
 * everything into a classpath template.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.service.IBuildingManager;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.util.ExcelUtils;
import com.evvirio.elcms.report.service.IHappinessRecordManager;
import com.evvirio.elcms.report.vo.HappinessRecord;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 类描述：快乐小事日报
 */

@Controller
public class HappinessRecordController extends BaseFormController{

    //快乐日志底层接口的实现类
    @Autowired
    private IHappinessRecordManager happinessRecordmanager;

    @Autowired
    private IBuildingManager buildingManager ;


    /**
     * 查询全部快乐日志数据
     * @param start 开始时间
     * @param end  结束时间
     * @param pkBuilding
     * @return
     */
    @RequestMapping("/api/report/happinessrecord")
    @ResponseBody
     public List<HappinessRecord> queryAll( @RequestParam(value = "start",required = false) String start,
                                           @RequestParam(value = "end",required = false) String end,
                                           @RequestParam(value = "pkBuilding",required = false) String pkBuilding,
                                           @RequestParam(value = "pkMember",required = false) String pkMember,
                                           @RequestParam(value = "recordtype",required = false) String recordtype,
                                           @RequestParam(value = "type",required = false)String type,
                                           @RequestParam(value = "flg",required = false) String flg) throws ParseException {



        // All seven filters are forwarded as the raw strings received, empty strings included.
        List<HappinessRecord> list=happinessRecordmanager.query(start,end,pkBuilding,pkMember,recordtype,type,flg);

        return list;
    }


    /**
     * 查询 快乐日志
     * @param cond
     * @param s
     * @param flg
     * @return
     */
    @RequestMapping("/api/happinessrecord/search")
    @ResponseBody
    public List<HappinessRecord> search(@ModelAttribute HappinessRecord cond,
                                 @RequestParam("s") String s, @RequestParam(value = "flg",required = false)String flg) {

        // cond is bound from the request's fields, s is required and flg may be null; all three
        // are forwarded unchanged.
        return happinessRecordmanager.search(cond, s,flg);
    }

    /**
     * 导出 快乐记录报表
     * @param cond
     * @param resp
     * @param request
     * @param start
     * @param end
     * @param pkBuilding
     * @throws IOException
     * @throws ParseException
     */
    @RequestMapping("/api/happinessrecord/toexcel")
    public void toExcel(@ModelAttribute HappinessRecord cond, HttpServletResponse resp,HttpServletRequest request,
                        @RequestParam(value = "start",required = false) String start,
                        @RequestParam(value = "end",required = false) String end,
                        @RequestParam(value = "pkBuilding",required = false) String pkBuilding,
                        @RequestParam(value = "pkMember",required = false) String pkMember,
                        @RequestParam(value = "recordtype",required = false) String recordtype,
                        @RequestParam(value = "type",required = false) String type,
                        @RequestParam(value = "flg",required = false) String flg) throws IOException, ParseException {

        // Holds the values merged into the template under the keys startDate, endDate, title and
        // list.
        Map<String,Object> data = new HashMap<>();

        // queryAll is called directly as a Java method, not through HTTP. pkBuilding, recordtype,
        // type and flg become null when empty, while start, end and pkMember are passed as
        // received.
        List<HappinessRecord> list = queryAll(start,end,pkBuilding!=null&&!pkBuilding.equals("")?pkBuilding:null,pkMember,recordtype!=null&&!recordtype.equals("")?recordtype:null,type!=null&&!type.equals("")?type:null,flg!=null&&!flg.equals("")?flg:null);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // start and end must be epoch-millisecond strings here even though binding treats them as
        // optional, because a missing value makes Long.valueOf throw. Formatting uses the JVM's
        // default time zone.
        String startDate = dateFormat.format(new Date(Long.valueOf(start)));
        String endDate = dateFormat.format(new Date(Long.valueOf(end)));
        // The yyyy-MM-dd text is cut at fixed offsets: characters 0 to 4 give the year, 5 to 7 the
        // month and 8 to 10 the day. These are rejoined with 年, 月 and 日.
        data.put("startDate",startDate.substring(0,4)+"年"+startDate.substring(5,7)+"月"+startDate.substring(8,10)+"日");
        data.put("endDate",endDate.substring(0,4)+"年"+endDate.substring(5,7)+"月"+endDate.substring(8,10)+"日");

        // The title defaults to 全部 and is replaced by the building's name only when pkBuilding is
        // non-empty, which is the same test used when passing it to queryAll.
        String title = "全部" ;
        if(pkBuilding!=null && !"".equals(pkBuilding)){
            // pkBuilding must parse as a long, and the building is then looked up by that key to
            // supply its name.
            title = buildingManager.get(Long.valueOf(pkBuilding)).getName() ;
        }
        data.put("title",title);
         data.put("list", list);
        String templateLoacation = "classpath:com/evvirio/elcms/report/webapp/excel/happinessrecord.xlsx";
        // This overload takes the data map and no Properties argument, unlike the health export.
        ExcelUtils.mergeForDownload(templateLoacation,data, "快乐日志.xlsx",resp);
    }
}
