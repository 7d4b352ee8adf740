/*
 * Reads the trial-living batches that apply to today. queryList ignores its condition and builds
 * today's date at midnight. It does this by formatting the current time as yyyy-MM-dd and parsing
 * the text back, which drops the time of day. The DAO then selects batches against that date.
 */
package com.evvirio.elcms.community.service.impl;

import com.evvirio.elcms.community.dao.ITryLiveBatchDao;
import com.evvirio.elcms.community.dao.ITryLivingDao;
import com.evvirio.elcms.community.model.TryLiveBatch;
import com.evvirio.elcms.community.service.ITryLiveBatchManager;
import com.evvirio.elcms.core.exception.AppException;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TryLiveBatchManagerImpl extends GenericManagerImpl<TryLiveBatch, Long> implements ITryLiveBatchManager {

    @Autowired
    private ITryLiveBatchDao tryLiveBatchDao;
    @Autowired
    private ITryLivingDao tryLivingDao;

    @Autowired
    public void setDao(ITryLiveBatchDao dao) {
        this.dao = dao;
    }

    @Override
    public List<TryLiveBatch> queryList(TryLiveBatch cond) {

        // Formatting and parsing use the same pattern, so the round trip yields 00:00 of the
        // current day in the default time zone. For example, 14:37 becomes 00:00 of the same day.
        String datenew = DateFormatUtils.format(new Date(), "yyyy-MM-dd");
        Date date = null;
        try {
            date = DateUtils.parseDate(datenew, "yyyy-MM-dd");
        } catch (ParseException e) {
            // The checked ParseException is wrapped so callers deal only with the application's
            // unchecked exception type.
            throw new AppException(e);
        }
        List<TryLiveBatch> tryLiveBatchs = tryLiveBatchDao.queryByDate(date);

        return tryLiveBatchs;
    }
}
