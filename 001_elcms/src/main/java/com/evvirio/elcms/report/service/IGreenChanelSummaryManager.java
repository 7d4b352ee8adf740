package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.dao.IGreenChanelSummaryDao;

/**
 * 医保统计
 * 
 */
public interface IGreenChanelSummaryManager extends
		IGreenChanelSummaryDao {

}
