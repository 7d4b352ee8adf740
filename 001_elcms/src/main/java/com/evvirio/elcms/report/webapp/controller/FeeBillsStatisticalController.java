/*
 * Exposes the fee bills statistics report. The three request parameters go straight to the manager
 * held in intentionStatisticsManager. The returned rows are crossed with member as the first field
 * and type and classify as the second before being returned as JSON.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.util.CrossResult2;
import com.evvirio.elcms.core.util.ReportUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.report.service.IFeeBillsStatisticalManager;
import com.evvirio.elcms.report.vo.FeeBillsStatistical;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 类描述：账务信息统计表
 */
@Controller
public class FeeBillsStatisticalController extends BaseFormController {

    //账务信息统计底层接口实现类声明
    @Autowired
    private IFeeBillsStatisticalManager intentionStatisticsManager;

    /**
     * 带有多个条件查询，时间，栋数，分类方式
     * @param num 1今天2昨天3明天
     * @param pkBuilding 楼栋主编号
     * @param type 1，缴费类型2月份3款项，默认是按照缴费类型查询的
     * @return
     */
    @RequestMapping("/api/report/feebillsstatisticalquery")
    @ResponseBody
    public CrossResult2<FeeBillsStatistical> queryAll(@RequestParam("today") int num,
                                                      @RequestParam(value = "building",required = false) Long pkBuilding,
                                                      @RequestParam("type") String type){

            // The request name today binds to num and building binds to pkBuilding. pkBuilding is
            // null when building is omitted, and all three values reach the manager unchanged.
            List<FeeBillsStatistical> list= intentionStatisticsManager.query(num,pkBuilding,type);

            // Two field names go into the second array, so each entry on that side is a type and
            // classify pairing.
            CrossResult2<FeeBillsStatistical> cr = ReportUtils.cross(list, new String[]{"member"}, new String[]{"type","classify"});

        return cr;
    }
}
