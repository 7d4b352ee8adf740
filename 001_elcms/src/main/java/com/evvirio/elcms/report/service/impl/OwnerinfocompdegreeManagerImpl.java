package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.IOwnerinfocompdegreeDao;
import com.evvirio.elcms.report.service.IOwnerinfocompdegreeManager;
import com.evvirio.elcms.report.vo.Ownerinfocompdegree;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 业主信息完善度统计
 * 
 *
 */
@Service
public class OwnerinfocompdegreeManagerImpl implements
		IOwnerinfocompdegreeManager {

	/**
	 * A pass-through manager. The DAO alone decides the report contents.
	 */
	@Autowired
	private IOwnerinfocompdegreeDao dao;

	/**
	 * 查询业主信息完善统计
	 */
	@Override
	public List<Ownerinfocompdegree> query() {
		return dao.query();
	}

}
