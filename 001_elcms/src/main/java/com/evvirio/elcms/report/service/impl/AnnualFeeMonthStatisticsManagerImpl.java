/*
 * Builds the monthly annual-fee collection report. query fetches rows from the DAO using the
 * charge cycle held in system parameters, and queryUnChargeDetails returns the matching unpaid fee
 * records. countAll and addAllRow then change results in place. addAllRow appends amount and count
 * ("户数") total rows for one charge status. countAll adds a percentage column to a cross-tab whose
 * rows must already carry amount cells for the to-charge, charged and receiving statuses.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.charge.model.AnnualFees;
import com.evvirio.elcms.charge.model.ChargeCycle;
import com.evvirio.elcms.core.util.CrossResult2;
import com.evvirio.elcms.core.util.CrossResult2.ReportHeader;
import com.evvirio.elcms.report.dao.IAnnualFeeMonthStatisticsDao;
import com.evvirio.elcms.report.service.IAnnualFeeMonthStatisticsManager;
import com.evvirio.elcms.report.vo.AnnualFeeMonthStatistics;
import com.evvirio.elcms.report.vo.AnnualFeeMonthStatistics.Building;
import com.evvirio.elcms.report.vo.AnnualFeeMonthStatistics.ChargeStatus;
import com.evvirio.elcms.system.service.ISysParameter;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 年费收取状态月度统计实现类
 */
@Service
public class AnnualFeeMonthStatisticsManagerImpl implements IAnnualFeeMonthStatisticsManager {

    @Autowired
    private IAnnualFeeMonthStatisticsDao iannualfeemonthstatisticsdao;

    @Autowired
    private ISysParameter sysParameterManager;


    /**
     * 按系统参数中的收费周期统计
     *
     * @param start      开始时间
     * @param pkBuilding 楼宇pk
     * @return list
     */
    @Override
    public List<AnnualFeeMonthStatistics> query(Long start, Long pkBuilding) {
        // The chargeCycle parameter is cast to ChargeCycle, so it must be stored as that type or
        // the cast fails at runtime.
        return iannualfeemonthstatisticsdao.query(start, pkBuilding, (ChargeCycle) sysParameterManager.getParameter("chargeCycle"));
    }

    @Override
    public List<AnnualFees> queryUnChargeDetails(Date month, Date day, Long pkBuilding) {
        return iannualfeemonthstatisticsdao.queryUnChargeDetails(month, day, pkBuilding);
    }

    @Override
    public CrossResult2<AnnualFeeMonthStatistics> countAll(CrossResult2<AnnualFeeMonthStatistics> cr) {

        // Adds a header named ChargeStatus.Percent with a single blank sub-header, so the new
        // column lines up with the percent cell appended to each row below.
        ReportHeader tmpR = new ReportHeader();
        tmpR.setName(ChargeStatus.Percent);
        ReportHeader tmp = new ReportHeader();
        tmp.setName("");
        tmpR.setSubHeaders(new ReportHeader[]{tmp});
        ReportHeader[] crRs = cr.getColHeaders();
        crRs = (ReportHeader[]) ArrayUtils.add(crRs, tmpR);
        cr.setColHeaders(crRs);
        // Each inner list is one row, and its first cell supplies the building, so an empty row
        // throws IndexOutOfBoundsException.
        List<ArrayList<AnnualFeeMonthStatistics>> list = cr.getData();
        for (int i = 0; i < list.size(); i++) {
            List<AnnualFeeMonthStatistics> tmplist = list.get(i);
            AnnualFeeMonthStatistics tmpa = new AnnualFeeMonthStatistics();
            tmpa.setChargeStatus(ChargeStatus.Percent);
            tmpa.setClassification("");
            tmpa.setBuilding(tmplist.get(0).getBuilding());
            Double toCharge = 0.00;
            Double charged = 0.00;
            Double receiving = 0.00;
            for (int j = 0; j < tmplist.size(); j++) {
                AnnualFeeMonthStatistics afms = tmplist.get(j);
                // Only amount ("金额") cells count toward the ratio. If a status appears twice in a
                // row, the last value wins, and a null des counts as 0.
                if (!afms.getClassification().equals("金额")) {
                    continue;
                }
                if (afms.getChargeStatus().equals(ChargeStatus.ToCharge)) {
                    toCharge = Double.valueOf(afms.getDes() == null ? "0" : afms.getDes());
                } else if (afms.getChargeStatus().equals(ChargeStatus.Charged)) {
                    charged = Double.valueOf(afms.getDes() == null ? "0" : afms.getDes());
                } else if (afms.getChargeStatus().equals(ChargeStatus.Receiving)) {
                    receiving = Double.valueOf(afms.getDes() == null ? "0" : afms.getDes());
                }

            }
            DecimalFormat decimalFormat = new DecimalFormat("0.00%");
            // A zero to-charge amount is reported as 0.00% instead of dividing by zero. Otherwise,
            // with to-charge 200, charged 100 and receiving 50, the rate is 150 / 200 = 0.75,
            // which is formatted as "75.00%".
            if (toCharge == 0) {
                tmpa.setDes("0.00%");
            } else {
                tmpa.setDes(decimalFormat.format((charged + receiving) / toCharge));
            }
            // The percent cell goes into the caller's row list, so the returned cr is the same
            // object, now changed.
            tmplist.add(tmpa);
        }
        return cr;
    }

    /**
     * 为指定状态追加金额和户数的合计行
     */
    @Override
    public List<AnnualFeeMonthStatistics> addAllRow(List<AnnualFeeMonthStatistics> list, ChargeStatus status, Building b) {
        // Both totals start at "0". They are built before the loop but added after it, so they are
        // never summed into themselves.
        AnnualFeeMonthStatistics tmphs = new AnnualFeeMonthStatistics();
        tmphs.setBuilding(b);
        tmphs.setChargeStatus(status);
        tmphs.setClassification("户数");
        tmphs.setDes("0");
        AnnualFeeMonthStatistics tmpje = new AnnualFeeMonthStatistics();
        tmpje.setBuilding(b);
        tmpje.setChargeStatus(status);
        tmpje.setClassification("金额");
        tmpje.setDes("0");
        // Only entries with the given status are summed; for example, amounts "12.50" and "7.5"
        // give "20.00".
        for (int i = 0; i < list.size(); i++) {
            AnnualFeeMonthStatistics tmp = list.get(i);
            if (tmp.getChargeStatus().equals(status)) {
                if (tmp.getClassification().equals("金额")) {
                    // Amounts are added as BigDecimal and stored back as plain text, so a total of
                    // 0 comes out as "0".
                    tmpje.setDes(new BigDecimal(tmpje.getDes()).add(new BigDecimal(tmp.getDes())).toPlainString());
                }
                if (tmp.getClassification().equals("户数")) {
                    // Counts are parsed as Integer, so a non-integer des throws
                    // NumberFormatException; counts "3" and "4" give a total of "7".
                    tmphs.setDes(String.valueOf(Integer.valueOf(tmphs.getDes()) + Integer.valueOf(tmp.getDes())));
                }
            }
        }
        // The amount total is appended before the count total, and the same list instance is
        // returned.
        list.add(tmpje);
        list.add(tmphs);
        return list;
    }
}
