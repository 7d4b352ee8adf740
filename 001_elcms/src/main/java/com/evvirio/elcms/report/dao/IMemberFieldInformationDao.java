/*
 * Declares three families of member data queries: per-category Float results from a start time and
 * community id, a Float health lookup by two ids, and per-category List<Object> queries over a
 * String start and end range.
 */
package com.evvirio.elcms.report.dao;

import java.util.List;

/**
 * 主页数量Service Dao层接口
 */
public interface IMemberFieldInformationDao {

    /**
     * Each Float query from here to characterquery takes one start time String and a community id,
     * with no end bound.
     */
    public Float membershipquery(String startTime, Long communityId);

    public Float lifequery(String startTime, Long communityId);

    /**
     * hpy_meminterestquery is overloaded below. This version takes a String and a Long and returns
     * a Float, while the other takes two Strings and returns a list, so the argument types pick
     * the version.
     */
    public Float hpy_meminterestquery(String startTime, Long communityId);

    public Float holidayquery(String startTime, Long communityId);

    public Float amusementquery(String startTime, Long communityId);

    public Float familyanniversaryquery(String startTime, Long communityId);

    public Float healthdataquery(String startTime, Long communityId);

    public Float diseasehistoryquery(String startTime, Long communityId);

    public Float surgeryhistoryquery(String startTime, Long communityId);

    public Float allergichistoryquery(String startTime, Long communityId);

    public Float characterquery(String startTime, Long communityId);

    /**
     * The only method here with no arguments; it returns Long values.
     */
    public List<Long> pkStatusItem();

    /**
     * Keyed by a member id and a second Long id rather than a time range; it returns a single
     * Float.
     */
    public Float healthquery(Long memberId, Long id);

    /**
     * From here on, each query takes both range ends as Strings and returns an untyped
     * List<Object>, so callers must cast the elements.
     */
    public List<Object>memberfieldquery(String startTime, String endTime);

    public List<Object>lifefieldquery(String startTime, String endTime);

    /**
     * Overloads the Float version above; passing two Strings selects this list form.
     */
    public List<Object>hpy_meminterestquery(String startTime, String endTime);

    public List<Object>hpy_followholidayquery(String startTime, String endTime);

    public List<Object>hpy_amusementquery(String startTime, String endTime);

    public List<Object>hpy_familyanniversaryquery(String startTime, String endTime);

    public List<Object>health_dataquery(String startTime, String endTime);

    public List<Object>health_diseasehistoryquery(String startTime, String endTime);

    public List<Object>health_surgeryhistoryquery(String startTime, String endTime);

    public List<Object>health_allergichistoryquery(String startTime, String endTime);

    public List<Object>health_characterquery(String startTime, String endTime);

    public List<Object>health_statusdetailquery(String startTime, String endTime);
}
