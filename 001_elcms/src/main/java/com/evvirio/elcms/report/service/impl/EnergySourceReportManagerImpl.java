/*
 * Turns a year and an optional month into start and end dates and asks the DAO for energy source
 * report rows in that range.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.report.dao.IEnergySourceReportDao;
import com.evvirio.elcms.report.service.IEnergySourceReportManager;
import com.evvirio.elcms.report.vo.EnergySourceReport;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EnergySourceReportManagerImpl implements IEnergySourceReportManager{
	@Autowired
	private IEnergySourceReportDao esDao;

	@Override
	public List<EnergySourceReport> query(Long year, Long month) {
		Date start=null;Date end = null;
		// year must not be null, since intValue is called on it directly; month offsets below are
		// counted from this date.
		Date firstDay= new ElcmsDateUtils().getFirstDayInYear(year.intValue());
		if (month == null){
			 // With no month, the range runs from the start of the year to its ceiling, the first
			 // instant of the following year.
			 start = DateUtils.truncate(firstDay, Calendar.YEAR);
			 end = DateUtils.ceiling(firstDay, Calendar.YEAR);
			
		}else{
			// Month is 1-based: month 3 moves two months forward and truncates to the start of
			// that month, and ceiling gives the start of the next month as the end. A month of 13
			// rolls into the next year through addMonths.
			start = DateUtils.truncate(DateUtils.addMonths(firstDay, month.intValue()-1),Calendar.MONTH);
            end = DateUtils.ceiling(start, Calendar.MONTH);
		}
		return esDao.query(start, end);
	}

}
