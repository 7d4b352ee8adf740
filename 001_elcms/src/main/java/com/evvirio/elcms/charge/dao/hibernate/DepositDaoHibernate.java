/*
 * Builds a yearly deposit report as a flat list of DepositSummary rows, on top of the generic
 * Hibernate DAO for Deposit. querySummary runs four native SQL aggregations grouped by month and
 * shapes each result the same way: a count row and an amount row for every month 1 to 12, then a
 * 合计 pair with the section totals. The sections always run in the same order (预约总额, 确认总额, 退款总额,
 * 转卡费总额), so the list holds 4 × 26 = 104 rows.
 */
package com.evvirio.elcms.charge.dao.hibernate;

import com.evvirio.elcms.charge.dao.IDepositDao;
import com.evvirio.elcms.charge.model.Deposit;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.report.vo.DepositSummary;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * <b>DepositDaoHibernate</b>
 * <b>描述：</b>预约金的持久层实现类
 * </pre>
 *
 */
@Repository
public class DepositDaoHibernate extends GenericDaoHibernate<Deposit, Long> implements IDepositDao {

    /**
     * 构造实例.
     */
    public DepositDaoHibernate() {
        // Passes Deposit.class so the inherited operations have their entity type at runtime.
        super(Deposit.class);
    }

    /**
     * Takes a four-digit year string and compares it as text with DATE_FORMAT(...,'%Y'); a year in
     * any other form matches nothing and produces all-zero rows.
     */
    @Override
    public List<DepositSummary> querySummary(String year) {
        // Rows carry no section key other than the status label, so the status text and the
        // position in the list are what tell the sections apart.
        List<DepositSummary> list = new ArrayList<DepositSummary>();
        //预约总额
        String sql1 = "select sum(realDeposit),DATE_FORMAT(chargeTime,'%c'),count(1) " +
                "    from charge_deposit d " +
                "   where chargeStatus in('" +
                Deposit.ChargeStatus.Receiving.name() + "'" +
                "     ,'" + Deposit.ChargeStatus.Charged.name() + "'" +
                "     ,'" + Deposit.ChargeStatus.CardFeeTransferred.name() + "')" +
                "    and DATE_FORMAT(chargeTime,'%Y')=:year";
        // The '%c' format gives the month as a number with no leading zero, for example "3", and
        // this matches the i + "" comparison below.
        sql1 = sql1 + "       group by DATE_FORMAT(chargeTime,'%c')";
        // Only the year is bound as a parameter; the status list is built from
        // Deposit.ChargeStatus enum names, so the stored status text must match those names.
        List<Object[]> obj = getSession().createSQLQuery(sql1).setParameter("year", year).list();
        // These hold the running count and amount for the current section, and they are reset
        // before each later section.
        int monthSum = 0; //按份数显示合计
        double moneySum = 0; //按金额显示合计
        // The pattern "#0.00" always prints two decimals and at least one integer digit, so 0.5
        // becomes "0.50" and 1234.567 becomes "1234.57".
        DecimalFormat df = new DecimalFormat("#0.00");
        // Every month gets both rows even when it has no data; the defaults "0" and "0.00" stay in
        // place unless a result row matches month i.
        for (int i = 1; i <= 12; i++) {
            DepositSummary cfms1 = new DepositSummary();
            DepositSummary cfms2 = new DepositSummary();
            cfms1.setMonth(i + "月");
            cfms1.setStatus("预约总额");
            cfms2.setMonth(i + "月");
            cfms2.setStatus("预约总额");
            cfms1.setClassification("份数");
            cfms1.setDes("0");
            cfms2.setClassification("金额");
            cfms2.setDes("0.00");
            // Grouping by month inside one year gives at most one result row per month, so this
            // scan finds at most one match.
            for (int j = 0; j < obj.size(); j++) {
                Object[] o = obj.get(j);
                if (o[1].toString().equals(i + "")) {
                    cfms1.setClassification("份数");
                    cfms1.setDes(o[2].toString()); //count(1)
                    cfms2.setClassification("金额");
                    // A SUM over a month whose amounts are all NULL is NULL while count(1) is
                    // still positive; putting "0.00" into the array keeps the toString calls below
                    // from failing and adds zero to the total.
                    if (o[0] == null) {
                        o[0] = "0.00";
                    }
                    // Example: the result row {1500.5, "3", 2} sets month 3 to "2" and "1500.50"
                    // and adds 2 and 1500.5 to the totals.
                    cfms2.setDes(df.format(Double.valueOf(o[0].toString()))); // sum(realDeposit),
                    // The count and the sum are read through toString and parsed again, so the
                    // code does not depend on which Number class the query returns.
                    monthSum += Integer.valueOf(o[2].toString());
                    moneySum += Double.valueOf(o[0].toString());
                }
            }
            list.add(cfms1);
            list.add(cfms2);
        }
        // Months without data added nothing, so this pair reports the section's totals for the
        // whole year.
        DepositSummary cfms1 = new DepositSummary();
        DepositSummary cfms2 = new DepositSummary();
        cfms1.setMonth("合计");
        cfms2.setMonth("合计");
        cfms1.setStatus("预约总额");
        cfms2.setStatus("预约总额");
        cfms1.setClassification("份数");
        cfms1.setDes(monthSum + "");
        cfms2.setClassification("金额");
        cfms2.setDes(df.format(moneySum));
        list.add(cfms1);
        list.add(cfms2);
        //确认总额
        String sql2 = "select sum(realDeposit),DATE_FORMAT(chargeTime,'%c'),count(1) " +
                "    from charge_deposit d " +
                "   where chargeStatus in('" +
                Deposit.ChargeStatus.Receiving.name() + "'" +
                "     ,'" + Deposit.ChargeStatus.CardFeeTransferred.name() + "')" +
                "      and DATE_FORMAT(chargeTime,'%Y')=:year";
        // This section uses the booked status list without Charged, so it counts a subset of the
        // booked section's deposits.
        sql2 = sql2 + "       group by DATE_FORMAT(chargeTime,'%c')";
        List<Object[]> obj2 = getSession().createSQLQuery(sql2).setParameter("year", year).list();
        // Without this reset, the 确认总额 合计 would also include the booked figures.
        monthSum = 0; //按份数显示合计
        moneySum = 0; //按金额显示合计
        for (int i = 1; i <= 12; i++) {
            DepositSummary cfms11 = new DepositSummary();
            DepositSummary cfms21 = new DepositSummary();
            cfms11.setMonth(i + "月");
            cfms11.setStatus("确认总额");
            cfms21.setMonth(i + "月");
            cfms21.setStatus("确认总额");
            cfms11.setClassification("份数");
            cfms11.setDes("0");
            cfms21.setClassification("金额");
            cfms21.setDes("0.00");
            for (int j = 0; j < obj2.size(); j++) {
                Object[] o = obj2.get(j);
                if (o[1].toString().equals(i + "")) {
                    cfms11.setClassification("份数");
                    cfms11.setDes(o[2].toString()); //count(1)
                    cfms21.setClassification("金额");
                    if (o[0] == null) {
                        o[0] = "0.00";
                    }
                    cfms21.setDes(df.format(Double.valueOf(o[0].toString()))); // sum(realDeposit),
                    monthSum += Integer.valueOf(o[2].toString());
                    moneySum += Double.valueOf(o[0].toString());
                }
            }
            list.add(cfms11);
            list.add(cfms21);
        }
        DepositSummary cfms11 = new DepositSummary();
        DepositSummary cfms21 = new DepositSummary();
        cfms11.setMonth("合计");
        cfms21.setMonth("合计");
        cfms11.setStatus("确认总额");
        cfms21.setStatus("确认总额");
        cfms11.setClassification("份数");
        cfms11.setDes(monthSum + "");
        cfms21.setClassification("金额");
        cfms21.setDes(df.format(moneySum));
        list.add(cfms11);
        list.add(cfms21);
        //退款总额
        String sql3 = "select sum(refundAmount),DATE_FORMAT(refundConfimTime,'%c'),count(1)  " +
                "    from charge_depositrefundapply  " +
                "    where refunedConfirm='1'  " +
                "      and DATE_FORMAT(refundConfimTime,'%Y')=:year ";
        // Refunds come from a separate table and are grouped by refund confirmation time, so a
        // refund falls in the year it was confirmed, not the year it was charged.
        sql3 = sql3 + "       group by DATE_FORMAT(refundConfimTime,'%c' )";
        List<Object[]> obj3 = getSession().createSQLQuery(sql3).setParameter("year", year).list();
        monthSum = 0; //按份数显示合计
        moneySum = 0; //按金额显示合计
        for (int i = 1; i <= 12; i++) {
            DepositSummary cfms12 = new DepositSummary();
            DepositSummary cfms22 = new DepositSummary();
            cfms12.setMonth(i + "月");
            cfms12.setStatus("退款总额");
            cfms22.setMonth(i + "月");
            cfms22.setStatus("退款总额");
            cfms12.setClassification("份数");
            cfms12.setDes("0");
            cfms22.setClassification("金额");
            cfms22.setDes("0.00");
            for (int j = 0; j < obj3.size(); j++) {
                Object[] o = obj3.get(j);
                if (o[1].toString().equals(i + "")) {
                    cfms12.setClassification("份数");
                    cfms12.setDes(o[2].toString()); //count(1)
                    cfms22.setClassification("金额");
                    if (o[0] == null) {
                        o[0] = "0.00";
                    }
                    cfms22.setDes(df.format(Double.valueOf(o[0].toString()))); // refundAmount
                    monthSum += Integer.valueOf(o[2].toString());
                    moneySum += Double.valueOf(o[0].toString());
                }
            }
            list.add(cfms12);
            list.add(cfms22);
        }
        DepositSummary cfms12 = new DepositSummary();
        DepositSummary cfms22 = new DepositSummary();
        cfms12.setMonth("合计");
        cfms22.setMonth("合计");
        cfms12.setStatus("退款总额");
        cfms22.setStatus("退款总额");
        cfms12.setClassification("份数");
        cfms12.setDes(monthSum + "");
        cfms22.setClassification("金额");
        cfms22.setDes(df.format(moneySum));
        list.add(cfms12);
        list.add(cfms22);
        //转卡费总额
        String sql4 = "select sum(transferredAmount),DATE_FORMAT(chargeTime,'%c'),count(1) " +
                "    from charge_deposit d " +
                "   where chargeStatus='" +
                Deposit.ChargeStatus.CardFeeTransferred.name() + "'" +
                "      and DATE_FORMAT(chargeTime,'%Y')=:year";
        // This section sums transferredAmount rather than realDeposit over CardFeeTransferred
        // deposits, grouped by the month of charge.
        sql4 = sql4 + "       group by DATE_FORMAT(chargeTime,'%c')";
        List<Object[]> obj4 = getSession().createSQLQuery(sql4).setParameter("year", year).list();
        monthSum = 0; //按份数显示合计
        moneySum = 0; //按金额显示合计
        for (int i = 1; i <= 12; i++) {
            DepositSummary cfms13 = new DepositSummary();
            DepositSummary cfms23 = new DepositSummary();
            cfms13.setMonth(i + "月");
            cfms13.setStatus("转卡费总额");
            cfms23.setMonth(i + "月");
            cfms23.setStatus("转卡费总额");
            cfms13.setClassification("份数");
            cfms13.setDes("0");
            cfms23.setClassification("金额");
            cfms23.setDes("0.00");
            for (int j = 0; j < obj4.size(); j++) {
                Object[] o = obj4.get(j);
                if (o[1].toString().equals(i + "")) {
                    cfms13.setClassification("份数");
                    cfms13.setDes(o[2].toString());//count(1)
                    cfms23.setClassification("金额");
                    // The same null guard as above applies: a month whose transferredAmount values
                    // are all NULL gives a NULL sum but a nonzero count.
                    if (o[0] == null) {
                        o[0] = "0.00";
                    }
                    cfms23.setDes(df.format(Double.valueOf(o[0].toString()))); // sum(transferredAmount),
                    monthSum += Integer.valueOf(o[2].toString());
                    moneySum += Double.valueOf(o[0].toString());
                }
            }
            list.add(cfms13);
            list.add(cfms23);
        }
        DepositSummary cfms13 = new DepositSummary();
        DepositSummary cfms23 = new DepositSummary();
        cfms13.setMonth("合计");
        cfms23.setMonth("合计");
        cfms13.setStatus("转卡费总额");
        cfms23.setStatus("转卡费总额");
        cfms13.setClassification("份数");
        cfms13.setDes(monthSum + "");
        cfms23.setClassification("金额");
        cfms23.setDes(df.format(moneySum));
        list.add(cfms13);
        list.add(cfms23);
        // The list is never empty; with no matching data it still holds all 104 rows, set to zero.
        return list;
    }

}
