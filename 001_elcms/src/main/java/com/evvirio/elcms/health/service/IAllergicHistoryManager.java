/*
 * Extends IGenericManager typed by AllergicHistory and Long, adding a lookup that returns a list
 * for one member's Long id.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.AllergicHistory;

import java.util.List;

/**
 * AllergicHistory操作类：
 * 
 */
public interface IAllergicHistoryManager extends IGenericManager<AllergicHistory, Long> {

	List<AllergicHistory> queryByPKMember(Long memberId);
}
