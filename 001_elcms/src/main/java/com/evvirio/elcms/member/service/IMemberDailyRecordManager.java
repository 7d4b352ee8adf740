/*
 * MemberDailyRecord service adding one query.
 */
package com.evvirio.elcms.member.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberDailyRecord;

import java.util.List;

public interface IMemberDailyRecordManager extends IGenericManager<MemberDailyRecord, Long> {
	/**
	 * Takes a record type and a whole Member object rather than a key.
	 */
	List<MemberDailyRecord> queryByPKMember(MemberDailyRecord.RecordType recordType ,Member member);
}
