/*
 * Extends IGenericManager typed by MedicalRecords and Long; its one extra operation lists the
 * records for a single member id.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.MedicalRecords;

import java.util.List;

/**
 * MedicalRecords操作类：
 * 
 */
public interface IMedicalRecordsManager extends IGenericManager<MedicalRecords, Long> {

	List<MedicalRecords> queryByPKMember(Long memberId);
}
