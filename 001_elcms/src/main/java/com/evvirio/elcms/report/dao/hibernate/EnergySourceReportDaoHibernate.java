/*
 * Builds the energy-source report for a fee-month window by running three native SQL queries over
 * the same join of general fees, fee detail lines, fee types, signings, rooms and buildings, each
 * limited to Electricity and Water fee types. Every result row becomes one or two
 * EnergySourceReport entries tagged with a CashType. All entries go into one list in query order:
 * amounts to charge first, then paid and unpaid amounts, then apartment-price amounts each paired
 * with their difference from the charged fees.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.charge.dao.IChargeFeeTypeDao;
import com.evvirio.elcms.charge.model.ChargeFeeType.Catalog;
import com.evvirio.elcms.charge.model.GeneralFeesDetail.PayStatus;
import com.evvirio.elcms.community.dao.IBuildingDao;
import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.IEnergySourceReportDao;
import com.evvirio.elcms.report.vo.EnergySourceReport;
import com.evvirio.elcms.report.vo.EnergySourceReport.Building;
import com.evvirio.elcms.report.vo.EnergySourceReport.CashType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class EnergySourceReportDaoHibernate extends ReportDaoHibernate
        implements IEnergySourceReportDao {
    

    @Autowired
    private IBuildingDao buildDao;

    @Autowired
    private IChargeFeeTypeDao feeTypeDao;

    @Override
    public List<EnergySourceReport> query(Date start,Date end) {
        
        // Holds the entries of all three queries; nothing is sorted afterwards, so callers see
        // them grouped by query.
        List<EnergySourceReport> list = new ArrayList<EnergySourceReport>();
        
        //待收
        String sqlTocharge = 
                "select b.pkBuilding, b.name, t.catalog, sum(d.fees) as fee  " +
                "\tfrom charge_generalfees f, charge_generalfees_detail d, charge_feetype t, sale_membersigning m,cm_room r,cm_building b " +
                " where f.pkmembersigning=m.pkmembersigning  " + 
                "\tand m.pkroom=r.pkroom  " +
                "\tand r.pkbuilding=b.pkbuilding  " +
                "\tand f.pkgeneralfees=d.pkgeneralfees  " +
                "\tand d.pkChargeFeeType=t.pkChargeFeeType  " +
                "\tand f.feeMonth>=:start   " + 
                "\tand f.feeMonth<:end  " +
                "\tand t.catalog in ('Electricity','Water') " +
                " group by b.pkBuilding, t.catalog;";
        // The window is half-open: a fee month equal to start is included and one equal to end is
        // not. This query yields one row per building and energy type, with the total of all
        // detail fees whatever their pay status.
        List<Object[]> objToCharge = getSession()
            .createSQLQuery(sqlTocharge)
            .setParameter("start", start)
            .setParameter("end", end)
            .list();
        
        for (int i = 0; i < objToCharge.size(); i++) {
            Object[] o = objToCharge.get(i);
            EnergySourceReport vToCharge = new EnergySourceReport();
            // The id is parsed from its text, so the conversion works whatever numeric type the
            // driver returns for the key column.
            vToCharge.setBuilding(new Building(Long.valueOf(o[0].toString()), o[1].toString()));
            // The catalog text must match a Catalog constant name exactly, or valueOf throws
            // IllegalArgumentException; the SQL filter keeps it to Electricity and Water.
            vToCharge.setEnergyType(Catalog.valueOf(o[2].toString()));
            vToCharge.setMoney(o[3] != null ? Float.valueOf(o[3].toString()) : 0f); // lines without a fee sum to null
            vToCharge.setCashType(CashType.ToCharge);
            list.add(vToCharge);
        }
        
        //实收与未收
        String sqlCharge = 
                "select b.pkBuilding, b.name, t.catalog, sum(d.fees) as fee, d.payStatus  " +
                "\tfrom charge_generalfees f, charge_generalfees_detail d, charge_feetype t, sale_membersigning m,cm_room r,cm_building b " +
                " where f.pkmembersigning=m.pkmembersigning  " + 
                "\tand m.pkroom=r.pkroom  " +
                "\tand r.pkbuilding=b.pkbuilding  " +
                "\tand f.pkgeneralfees=d.pkgeneralfees  " +
                "\tand d.pkChargeFeeType=t.pkChargeFeeType  " +
                "\tand f.feeMonth>=:start   " + 
                "\tand f.feeMonth<:end  " +
                "\tand t.catalog in ('Electricity','Water') " +
                " group by b.pkBuilding, t.catalog, d.payStatus;";
        // Same filter as the first query but also grouped by pay status, so one building and
        // energy type can yield several rows, one for each status present.
        List<Object[]> objCharge = getSession()
                .createSQLQuery(sqlCharge)
                .setParameter("start", start)
                .setParameter("end", end)
                .list();  
        
        for (int i = 0; i < objCharge.size(); i++) {
            Object[] o = objCharge.get(i);
            EnergySourceReport vCharge = new EnergySourceReport();
            vCharge.setBuilding(new Building(Long.valueOf(o[0].toString()), o[1].toString()));
            vCharge.setEnergyType(Catalog.valueOf(o[2].toString()));
            vCharge.setMoney(o[3] != null ? Float.valueOf(o[3].toString()) : 0f);
            // The status must be non-null and match a PayStatus name, or toString or valueOf
            // throws. Paid maps to Charged, and every other status is folded into UnCharge.
            PayStatus payStatus = PayStatus.valueOf(o[4].toString());
            vCharge.setCashType(payStatus == PayStatus.Paid ? CashType.Charged : CashType.UnCharge);
            list.add(vCharge);
        }
        
        //租户已交业主应收，业主应收与租户已交差额
        String sqlApartment = 
                "select b.pkBuilding, b.name, t.catalog, sum(t.apartmentPrice*(d.curNumber-d.preNumber)) as fee, (sum(t.apartmentPrice*(d.curNumber-d.preNumber))-sum(d.fees)) as difference  " +
                "\tfrom charge_generalfees f, charge_generalfees_detail d, charge_feetype t, sale_membersigning m,cm_room r,cm_building b " +
                " where f.pkmembersigning=m.pkmembersigning  " + 
                "\tand m.pkroom=r.pkroom  " +
                "\tand r.pkbuilding=b.pkbuilding  " +
                "\tand f.pkgeneralfees=d.pkgeneralfees  " +
                "\tand d.pkChargeFeeType=t.pkChargeFeeType  " +
                "\tand f.feeMonth>=:start   " + 
                "\tand f.feeMonth<:end  " +
                "\tand t.catalog in ('Electricity','Water') " +
                " group by b.pkBuilding, t.catalog;";
        
        // Sums usage priced at the fee type's apartment price per building and energy type, and
        // that total minus the summed fees. Example: price 2.5 with readings 100 and 120 and fees
        // of 40 gives a fee of 50 and a difference of 10.
        List<Object[]> objApartment = getSession()
                .createSQLQuery(sqlApartment)
                .setParameter("start", start)
                .setParameter("end", end)
                .list();
        
        for (int i = 0; i < objApartment.size(); i++) {
            Object[] o = objApartment.get(i);
            EnergySourceReport vApartCharge = new EnergySourceReport();
            vApartCharge.setBuilding(new Building(Long.valueOf(o[0].toString()), o[1].toString()));
            vApartCharge.setEnergyType(Catalog.valueOf(o[2].toString()));
            vApartCharge.setMoney(o[3] != null ? Float.valueOf(o[3].toString()) : 0f);
            vApartCharge.setCashType(CashType.ApartmentPay);
            list.add(vApartCharge);
            
            // Each apartment-price row also yields a second entry for the same building and type,
            // so this loop adds two entries per row.
            EnergySourceReport vDifference = new EnergySourceReport();
            vDifference.setBuilding(new Building(Long.valueOf(o[0].toString()), o[1].toString()));
            vDifference.setEnergyType(Catalog.valueOf(o[2].toString()));
            // A null difference, as when either sum is null, is recorded as 0 like the other
            // amounts.
            vDifference.setMoney(o[4] != null ? Float.valueOf(o[4].toString()) : 0f);
            vDifference.setCashType(CashType.Difference);
            list.add(vDifference);
        }
        
        return list;
    }

}
