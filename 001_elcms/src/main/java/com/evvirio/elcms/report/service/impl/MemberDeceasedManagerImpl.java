/*
 * Returns the deceased-member report rows exactly as the injected DAO loads them, with no extra
 * logic in this service.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.IMemberDeceasedDao;
import com.evvirio.elcms.report.service.IMemberDeceasedManager;
import com.evvirio.elcms.report.vo.MemberDeceased;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MemberDeceasedManagerImpl implements IMemberDeceasedManager {
	@Autowired
	private IMemberDeceasedDao dao;

	@Override
	public List<MemberDeceased> query() {
		return dao.query();
	}
}
