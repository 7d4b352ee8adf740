/*
 * Data access for change-room applications: the inherited generic CRUD operations plus a per-month
 * summary, for one year, of application counts and annual-fee changes.
 */
package com.evvirio.elcms.checkout.dao;

import com.evvirio.elcms.checkout.model.ChangeRoomApply;
import com.evvirio.elcms.checkout.model.ReportForm;
import com.evvirio.elcms.core.dao.IGenericDao;

import java.util.List;

public interface IChangeRoomApplyDao extends IGenericDao<ChangeRoomApply, Long>{

	List<ReportForm> changeroomannualsummary(String year,Long pkBuilding, Long pkRoomType, Long pkCardType);

}
