/*
 * Declares a count query returning a MemberJournal array and a building-scoped life record query
 * over a date span that can throw ParseException.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.LifeRecord;
import com.evvirio.elcms.report.vo.MemberJournal;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * 员工手机端报表
 * 
 */
public interface IMemberJournalManager {
	public MemberJournal[] queryCount(Date String, Date phoneState);

	public List<LifeRecord> queryLifeRecord(Date startDate, Date endDate,
			String buildingId) throws ParseException;
}
