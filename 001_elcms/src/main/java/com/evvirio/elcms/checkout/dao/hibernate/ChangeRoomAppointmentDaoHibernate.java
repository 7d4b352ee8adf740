/*
 * Hibernate-backed repository for change-room appointments; passing the entity class to
 * GenericDaoHibernate ties the inherited generic CRUD to that mapped type.
 */
package com.evvirio.elcms.checkout.dao.hibernate;

import com.evvirio.elcms.checkout.dao.IChangeRoomAppointmentDao;
import com.evvirio.elcms.checkout.model.ChangeRoomAppointment;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class ChangeRoomAppointmentDaoHibernate extends GenericDaoHibernate<ChangeRoomAppointment, Long> implements IChangeRoomAppointmentDao{

	public ChangeRoomAppointmentDaoHibernate() {
		super(ChangeRoomAppointment.class);
	}

}
