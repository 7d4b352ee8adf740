/*
 * Declares one query over a start and end Date returning Deceasedmember rows.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.Deceasedmember;

import java.util.Date;
import java.util.List;

/**
 * 身故老人信息报表
 * 
 */
public interface IDeceasedmembersManager {
	public List<Deceasedmember> deceasedmembersquery(Date startDate, Date endDate);
}
