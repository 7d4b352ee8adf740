/*
 * Date helpers built on java.util.Calendar and Commons Lang DateUtils, all working in the JVM
 * default time zone. The class keeps no instance state, so one instance can be shared. Each
 * work-day method relies on the private weekday test, which excludes only Saturday and Sunday, so
 * public holidays count as work days.
 */
package com.evvirio.elcms.basedoc.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;

/**
 * 日期工具：年龄、年月首日、设定时刻，以及工作日（周一至周五）的计算。
 */
public class ElcmsDateUtils {

	/**
	 * 足够大的日期（9999-12-31 00:00:00），用作待办任务不过期的截止日期；fits a DATETIME column, so
	 * a value read back compares equal by getTime().
	 */
	public static final Date MAX_DATE = createMaxDate();

	/**
	 * Builds the sentinel once, in the default time zone, when the class loads.
	 */
	private static Date createMaxDate() {
		Calendar cal = Calendar.getInstance();
		// clear() resets the milliseconds that getInstance() takes from the current time; set()
		// below does not touch them, so without this MAX_DATE would carry a random millisecond.
		cal.clear();
		cal.set(9999, Calendar.DECEMBER, 31, 0, 0, 0);
		return cal.getTime();
	}

	/**
	 * 周岁：今天与出生日期之间的整年数。
	 */
	public Integer getAge(Date birthday) {
		Calendar now = Calendar.getInstance();
		Calendar birth = Calendar.getInstance();
		birth.setTime(birthday);
		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		// Drops one year if this year's birthday has not yet come: for someone born on 20 August,
		// on 19 August of a year 74 years later the difference is 74, but the day is earlier, so
		// the result is 73.
		if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
				|| (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
						&& now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
			age--;
		}
		return age;
	}

	/**
	 * 某年1月1日0点。
	 */
	public Date getFirstDayInYear(int year) {
		return getFirstDayInYearMonth(year, Calendar.JANUARY);
	}

	/**
	 * 某年某月1日0点；month 从0开始（Calendar.JANUARY 为0）。
	 */
	public Date getFirstDayInYearMonth(int year, int month) {
		Calendar cal = Calendar.getInstance();
		// Clears the current time first so that the result is exactly midnight with zero
		// milliseconds.
		cal.clear();
		cal.set(year, month, 1, 0, 0, 0);
		return cal.getTime();
	}

	/**
	 * 年份。
	 */
	public int getYear(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.YEAR);
	}

	/**
	 * 月份，1至12。
	 */
	public int getMonth(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.MONTH) + 1;
	}

	/**
	 * 同一天的指定时刻（毫秒为0）。
	 */
	public Date setHour(Date date, int hour, int minute, int second) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
		cal.set(Calendar.SECOND, second);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}

	/**
	 * 从 date 起向后（after 为 true）或向前数 days 个工作日所得的日期；days 为0时返回 date 本身。
	 */
	public Date getWorkDate(Date date, int days, boolean after) {
		// Steps one calendar day at a time, keeping the time of day, and counts only weekdays, so
		// the result lands on a weekday whenever days is above 0. From a Friday with days 1 and
		// after true, it skips Saturday and Sunday and returns Monday. With days 0 or negative,
		// the loop never runs and date comes back unchanged.
		Date result = date;
		int step = after ? 1 : -1;
		int counted = 0;
		while (counted < days) {
			result = DateUtils.addDays(result, step);
			if (isWorkDay(result)) {
				counted++;
			}
		}
		return result;
	}

	/**
	 * date 所在月的全部工作日（0点），按日期升序；返回的列表可修改。
	 */
	public List<Date> getWorkDates(Date date) {
		List<Date> result = new ArrayList<Date>();
		// truncate gives the first of the month at 0:00, and next is the first of the following
		// month, which is the exclusive end of the loop.
		Date day = DateUtils.truncate(date, Calendar.MONTH);
		Date next = DateUtils.addMonths(day, 1);
		for (; day.before(next); day = DateUtils.addDays(day, 1)) {
			if (isWorkDay(day)) {
				result.add(day);
			}
		}
		return result;
	}

	/**
	 * date 所在周（周一至周日）的工作日，即周一至周五的0点；返回的列表可修改。
	 */
	public List<Date> getWorkDatesByWeek(Date date) {
		List<Date> result = new ArrayList<Date>();
		Calendar cal = Calendar.getInstance();
		cal.setTime(DateUtils.truncate(date, Calendar.DATE));
		// Calendar counts Sunday as 1; the week here starts on Monday, so Sunday goes back six days.
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		// For a Wednesday, DAY_OF_WEEK is 4 and MONDAY is 2, so back is 2 and the loop starts two
		// days earlier.
		int back = dayOfWeek == Calendar.SUNDAY ? 6 : dayOfWeek - Calendar.MONDAY;
		Date monday = DateUtils.addDays(cal.getTime(), -back);
		// Always yields five dates from Monday to Friday, even when some of them fall in the
		// previous or next month.
		for (int i = 0; i < 5; i++) {
			result.add(DateUtils.addDays(monday, i));
		}
		return result;
	}

	private boolean isWorkDay(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		return dayOfWeek != Calendar.SATURDAY && dayOfWeek != Calendar.SUNDAY;
	}
}
