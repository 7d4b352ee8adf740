/*
 * Adds to the generic CheckInImplement manager a batch confirm over an array of keys, a check-in
 * date update for one key, a changeToDoing transition, and confirm-oriented lookups by example
 * object or by SearchCondition.
 */
package com.evvirio.elcms.checkin.service;

import com.evvirio.elcms.checkin.model.CheckInImplement;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.service.IGenericManager;

import java.util.Date;
import java.util.List;

public interface ICheckInImplementManager extends IGenericManager<CheckInImplement, Long>{
	void confirm(Long[] pks);
	void modifyCheckInDate(Long pk, Date checkInDate);
	CheckInImplement changeToDoing(CheckInImplement ci);
	List<CheckInImplement> queryConfirm(CheckInImplement object);
	List<CheckInImplement> searchConfirm(SearchCondition search);
}
