/*
 * Extends IGenericManager typed by ExaminationRecord and Long. It has overloaded queries by member
 * id alone, with a type id, or with a Date, plus saving or removing a record together with an
 * action.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.ExaminationRecord;

import java.util.Date;
import java.util.List;

/**
 * ExaminationRecord操作类：
 * 
 */
public interface IExaminationRecordManager extends IGenericManager<ExaminationRecord, Long> {

	List<ExaminationRecord> queryRecords(Long memberId, Long typeId);
	
	List<ExaminationRecord> queryRecords(Long memberId);
	
	List<ExaminationRecord> queryRecords(Long memberId,Date date);
	
	ExaminationRecord saveRecordAndCreateAction(ExaminationRecord record);
	
	void removeRecordAndAction(Long recordId);
	
	/**
	 * queryRecord, in the singular, is a separate pair of overloads from queryRecords, so the name
	 * difference decides which method a call reaches.
	 */
	List<ExaminationRecord> queryRecord(Long memberId);
	
	List<ExaminationRecord> queryRecord(Long memberId, Date date);
}
