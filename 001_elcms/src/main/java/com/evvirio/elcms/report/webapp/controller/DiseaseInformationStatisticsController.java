/*
 * Serves the member disease statistics report both as JSON and as an Excel download. query loads
 * rows from the disease statistics manager and crosses them with ReportUtils on name and building.
 * It then appends a 合计 column header and a matching total cell to every data row. toExcel loads
 * the same rows without crossing and merges them into a classpath template.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.util.CrossResult2;
import com.evvirio.elcms.core.util.ReportUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.util.ExcelUtils;
import com.evvirio.elcms.report.service.IDiseaseInformationStatisticsManager;
import com.evvirio.elcms.report.vo.DiseaseInformationStatistics;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 类描述：会员疾病信息统计(按楼栋)
 */
@Controller
public class DiseaseInformationStatisticsController extends BaseFormController{

    //疾病信息统计底层接口实现类声明
    @Autowired
    private IDiseaseInformationStatisticsManager diseaseInformationStatisticsManager;

    /**
     * 报表代码
     * @return
     */
    @RequestMapping("/api/report/diseaseInformationStatistics")
    @ResponseBody
    public  CrossResult2<DiseaseInformationStatistics> query(){

        // Each row carries a name, a building and a count, and the crossing and the totals below
        // read only these fields.
        List<DiseaseInformationStatistics> list = diseaseInformationStatisticsManager.query();

        CrossResult2<DiseaseInformationStatistics> cr = ReportUtils.cross(list, new String[]{"name"}, new String[]{"building"});
        // Arrays cannot grow, so the header array is rebuilt one slot larger. The copied headers
        // keep their order, and the last slot holds the total column so it lines up with the total
        // cell appended to the end of each row below.
        CrossResult2.ReportHeader[] c = new CrossResult2.ReportHeader[cr.getColHeaders().length+1];
        for(int i=0;i<cr.getColHeaders().length;i++){
            c[i] = cr.getColHeaders()[i];
        }
        CrossResult2.ReportHeader countall = new CrossResult2.ReportHeader();
        countall.setName("合计");
        countall.setSubHeaders(null);
        c[c.length-1] = countall;
        cr.setColHeaders(c);

        List<ArrayList<DiseaseInformationStatistics>>clist = cr.getData();

        // Each data row is summed across its cells, and null cells are skipped so a missing
        // combination adds nothing. For example, cells with counts 2, null and 3 give a total of
        // 5.
        for(int i=0;i<clist.size();i++){
            int count = 0;
            for(int j=0;j<clist.get(i).size();j++){
               if(clist.get(i).get(j)!=null){
                   count += clist.get(i).get(j).getCount();
               }
            }
            // The total cell is a fresh VO with only count and a building of 合计 set. It is
            // appended last to match the extra header.
            DiseaseInformationStatistics tmp = new DiseaseInformationStatistics();
            tmp.setCount(count);
            tmp.setBuilding("合计");
            clist.get(i).add(tmp);
        }
       return cr;
    }

    /**
     * 报表打印excel
     * @param resp
     */
    @RequestMapping("/api/report/diseaseInformationStatisticstoExcel")
    @ResponseBody
    public void toExcel(HttpServletResponse resp){

        List<DiseaseInformationStatistics> list =  diseaseInformationStatisticsManager.query();
        String templateLoacation = "classpath:com/evvirio/elcms/report/webapp/excel/diseaseInformationStatistics.xlsx";
        // The fourth argument is null, and the flat list is merged rather than the crossed result,
        // so the totals computed in query are not added here.
        ExcelUtils.mergeForDownload(templateLoacation, list, "会员疾病信息统计.xlsx",null, resp);
    }
}
