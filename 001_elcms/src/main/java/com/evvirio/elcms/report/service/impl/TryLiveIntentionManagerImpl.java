/*
 * Converts an epoch-millisecond range to "yyyy-MM-dd HH:mm:ss" strings and returns the trial-stay
 * intention statistics the DAO finds for it.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.ITryLiveIntentionDao;
import com.evvirio.elcms.report.service.ITryLiveIntentionManager;
import com.evvirio.elcms.report.vo.TryLiveIntention;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *试住意向统计表
 *
 */
@Service
public class TryLiveIntentionManagerImpl implements ITryLiveIntentionManager {

	@Autowired
	private ITryLiveIntentionDao dao;

	@Override
	public List<TryLiveIntention> queryTryLiveIntention(Long start, Long end) {
		// Each call gets its own SimpleDateFormat, which is not thread-safe. Formatting uses the
		// default time zone, so the same range can produce different strings on servers set to
		// other zones.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String startDate = dateFormat.format(new Date(Long.valueOf(start)));
		String endDate = dateFormat.format(new Date(Long.valueOf(end)));
		return dao.queryTryLiveIntention(startDate, endDate);
	}

}
