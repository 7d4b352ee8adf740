/*
 * Serves the member age-segment report by forwarding both calls to the DAO. query returns the
 * segment rows and queryAgeAndPercent returns the DAO's string-keyed map, both unchanged.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.IMemberAgeSegmentDao;
import com.evvirio.elcms.report.service.IMemberAgeSegmentManager;
import com.evvirio.elcms.report.vo.MemberAgeSegment;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MemberAgeSegmentManagerImpl implements IMemberAgeSegmentManager {

	@Autowired
	IMemberAgeSegmentDao dao;

	@Override
	public List<MemberAgeSegment> query() {
		return dao.query();
	}

	@Override
	public Map<String, Integer> queryAgeAndPercent() {
		return dao.queryAgeAndPercent();
	}

}
