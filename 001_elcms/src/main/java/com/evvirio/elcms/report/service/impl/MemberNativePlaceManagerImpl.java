/*
 * Serves native-place statistics by returning the DAO's map of String keys to Integer counts
 * unchanged.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.IMemberNativePlaceDao;
import com.evvirio.elcms.report.service.IMemberNativePlaceManager;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MemberNativePlaceManagerImpl implements IMemberNativePlaceManager {

	@Autowired
	private IMemberNativePlaceDao dao;

	@Override
	public Map<String, Integer> queryNativePlace() {
		return dao.queryNativePlace();
	}

}
