package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.dao.IGreenChanelMemberTotalDao;

/**
 * 老人分户表
 * 
 */
public interface IGreenChanelMemberTotalManager extends
		IGreenChanelMemberTotalDao {

}
