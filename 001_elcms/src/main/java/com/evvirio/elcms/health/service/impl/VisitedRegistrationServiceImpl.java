/*
 * Produces visit-registration reports for one building. Both report methods first turn year and
 * month strings into a date range through getQueryDate, then query the visit-registration DAO over
 * that range. getVisitedRegistrationStatistics spreads per-month aggregate rows over a fixed table
 * of twelve months plus a yearly total. reportMemberDetails folds individual visits into one row
 * per patient registration and orders those rows by room number.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.health.dao.IVisitedRegistrationDao;
import com.evvirio.elcms.health.model.VisitedRegistration;
import com.evvirio.elcms.health.model.view.VisitedRegistrationStatistics;
import com.evvirio.elcms.health.model.view.VisitedRegistrationStatistics.MemberPatientRegistration;
import com.evvirio.elcms.health.service.IVisitedRegistrationService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VisitedRegistrationServiceImpl extends GenericManagerImpl<VisitedRegistration, Long> implements
        IVisitedRegistrationService {
    @Autowired
    private IVisitedRegistrationDao visitedRegistrationDao;

    /**
     * Stores the one DAO both in the inherited generic dao and in the typed field, so base-class
     * CRUD and the report queries here use the same DAO.
     */
    @Autowired
    public void setDao(IVisitedRegistrationDao dao) {
        this.dao = dao;
        this.visitedRegistrationDao = dao;
    }

    @Override
    public VisitedRegistrationStatistics[] getVisitedRegistrationStatistics(Building building, String year) {
        // Slots 0 to 11 hold months "1" to "12" and slot 12 holds the yearly total labelled
        // "本年总计". Every slot is created up front, so months with no rows still appear with their
        // default values.
        VisitedRegistrationStatistics[] result = new VisitedRegistrationStatistics[13];
        for (int i = 0; i < 13; i++) {
            String monthName = (i < 12) ? String.valueOf(i + 1) : "本年总计";
            VisitedRegistrationStatistics vrs = new VisitedRegistrationStatistics();
            vrs.setBuilding(building);
            vrs.setYear(year);
            vrs.setMonth(monthName);
            result[i] = vrs;
        }
        // A null month selects the whole year. A blank year falls back to the current year's
        // range, while the slots still carry the blank year.
        Date[] queryDate = getQueryDate(year, null);
        List<VisitedRegistrationStatistics> list = visitedRegistrationDao.getVisitedRegistrationStatistics(building,
                queryDate[0], queryDate[1]);
        for (VisitedRegistrationStatistics vs : list) {
            // The month string in a DAO row is one-based, so "3" fills result[2]. A non-numeric
            // month throws NumberFormatException, and a month outside 1 to 12 throws
            // ArrayIndexOutOfBoundsException.
            int month = Integer.valueOf(vs.getMonth());
            result[month - 1].setVisitCount(vs.getVisitCount());
            result[month - 1].setMemberNumber(vs.getMemberNumber());
            result[month - 1].setGiftAllowance(vs.getGiftAllowance());
            result[month - 1].setCarFare(vs.getCarFare());
            result[month - 1].setCount(vs.getCount());
        }
        // 计算合计
        for (int i = 0; i < 12; i++) {
            VisitedRegistrationStatistics vrs = result[i];
            result[12].setVisitCount(result[12].getVisitCount() + vrs.getVisitCount());
            result[12].setMemberNumber(result[12].getMemberNumber() + vrs.getMemberNumber());
            result[12].setGiftAllowance(result[12].getGiftAllowance() + vrs.getGiftAllowance());
            result[12].setCarFare(result[12].getCarFare() + vrs.getCarFare());
            result[12].setCount(result[12].getCount() + vrs.getCount());
        }
        return result;
    }

    @Override
    public List<MemberPatientRegistration> reportMemberDetails(Long pkBuilding, String year, String month) {
        // Keyed by the patient registration's primary key, so every visit under the same
        // registration accumulates into one row.
        Map<Long, MemberPatientRegistration> result = new HashMap<Long, MemberPatientRegistration>();
        Date[] queryDate = getQueryDate(year, month);
        VisitedRegistration cond = new VisitedRegistration();
        // The filter combines a visit-date range with the building reached through registration,
        // member, signing and room. The nested property path must follow the model's navigation
        // exactly.
        PropertyUtils.setProperty(cond, "visitDate", queryDate[0]);
        PropertyUtils.setProperty(cond, "visitDateEnd", queryDate[1]);
        PropertyUtils.setProperty(cond, "patientRegistration.member.memberSigning.room.building.pkBuilding",
                pkBuilding);
        List<VisitedRegistration> visitedRegistrations = visitedRegistrationDao.query(cond);
        for (VisitedRegistration vr : visitedRegistrations) {
            MemberPatientRegistration mpRegist = result.get(vr.getPatientRegistration().getPkPatientRegistration());
            if (null == mpRegist) {
                mpRegist = new MemberPatientRegistration();
                mpRegist.setPatientRegistration(vr.getPatientRegistration());
                result.put(vr.getPatientRegistration().getPkPatientRegistration(), mpRegist);
            }
            // Each visit adds one to the count, and a missing gift allowance or car fare counts as
            // 0. For example, two visits with gifts of 50 and null and car fares of 10 and 20 give
            // 2 visits, gift 50, car 30 and sum 80.
            mpRegist.setMemberVisit(mpRegist.getMemberVisit() + 1);
            double gift = (vr.getGiftAllowance() == null) ? 0 : vr.getGiftAllowance();
            double car = (vr.getCarFare() == null) ? 0 : vr.getCarFare();
            mpRegist.setGiftAllowance(mpRegist.getGiftAllowance() + gift);
            mpRegist.setCarFare(mpRegist.getCarFare() + car);
            mpRegist.setSum(mpRegist.getSum() + gift + car);
        }
        List<MemberPatientRegistration> resultList = new ArrayList<MemberPatientRegistration>(result.values());
        // HashMap values come out in no fixed order, so the rows are sorted here. CompareToBuilder
        // places a null room number before non-null ones.
        Collections.sort(resultList, new Comparator<MemberPatientRegistration>() {

            @Override
            public int compare(MemberPatientRegistration o1, MemberPatientRegistration o2) {
                CompareToBuilder ctb = new CompareToBuilder().append(o1.getPatientRegistration().getMember()
                        .getMemberSigning().getRoom().getNumber(), o2.getPatientRegistration().getMember()
                        .getMemberSigning().getRoom().getNumber());
                return ctb.build();
            }

        });
        return resultList;
    }

    /**
     * Returns the range as {start, end}. Start is midnight of the first day, and end comes from
     * DateUtils.ceiling, which is the first instant of the next year or month.
     */
    private Date[] getQueryDate(String year, String month) {
        Date[] date = new Date[2];
        // With only a year given, the range runs from the first day of that year to the first
        // instant of the following year.
        if (StringUtils.isNotBlank(year) && StringUtils.isBlank(month)) {
            Date firstDate = new ElcmsDateUtils().getFirstDayInYear(Integer.valueOf(year));
            date[0] = DateUtils.truncate(firstDate, Calendar.DATE);
            date[1] = DateUtils.ceiling(firstDate, Calendar.YEAR);
        } else if (StringUtils.isNotBlank(year) && StringUtils.isNotBlank(month)) {
            // The one-based month is passed minus one, so month "3" becomes 2. A non-numeric year
            // or month throws NumberFormatException.
            Date firstMonthDate = new ElcmsDateUtils().getFirstDayInYearMonth(Integer.valueOf(year),
                    Integer.valueOf(month) - 1);
            date[0] = DateUtils.truncate(firstMonthDate, Calendar.DATE);
            date[1] = DateUtils.ceiling(firstMonthDate, Calendar.MONTH);
        } else {// 全部
            date[0] = DateUtils.truncate(new Date(), Calendar.YEAR);
            date[1] = DateUtils.ceiling(new Date(), Calendar.YEAR);
        }
        return date;
    }
}
