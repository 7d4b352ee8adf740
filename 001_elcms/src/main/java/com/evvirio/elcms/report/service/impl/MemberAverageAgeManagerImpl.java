/*
 * Returns the member average-age report rows straight from the injected DAO. It adds no filtering,
 * sorting or caching of its own.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.IMemberAverageAgeDao;
import com.evvirio.elcms.report.service.IMemberAverageAgeManager;
import com.evvirio.elcms.report.vo.MemberAverageAge;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MemberAverageAgeManagerImpl implements IMemberAverageAgeManager {

	@Autowired
	private IMemberAverageAgeDao dao;

	@Override
	public List<MemberAverageAge> query() {
		return dao.query();
	}

}
