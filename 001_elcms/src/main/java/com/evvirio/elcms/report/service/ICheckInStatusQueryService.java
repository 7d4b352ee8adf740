package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.CheckInStatusQuery;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * 报表查询 Service接口
 *
 */
public interface ICheckInStatusQueryService {
	
	/**
	 * 查询 Service
	 * @return
	 * @throws ParseException 
	 */
	public List<CheckInStatusQuery> queryCheckInStatus(String choice, Date qst, Date qet)throws ParseException;
}
