/*
 * Declares a birthday lookup over a community id and a Date range, plus an age helper. Both
 * declare the checked ParseException, which callers must catch or rethrow.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.MemberBirthday;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public interface IBirthdayDao {
    /**
     * Besides the dates, a String birthday filter is passed.
     */
    List<MemberBirthday> birthdayquery(Long communityId, Date startDate, Date endDate, String elderlyPeople_birthday) throws ParseException;

    int getAge(Date time) throws ParseException;
}
