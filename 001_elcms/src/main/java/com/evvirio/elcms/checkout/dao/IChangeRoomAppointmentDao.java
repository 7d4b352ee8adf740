/*
 * Data access for change-room appointments, offering only the inherited generic CRUD operations
 * keyed by Long.
 */
package com.evvirio.elcms.checkout.dao;

import com.evvirio.elcms.checkout.model.ChangeRoomAppointment;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface IChangeRoomAppointmentDao extends IGenericDao<ChangeRoomAppointment, Long>{

}
