/*
 * Data access for EmergencyContactPerson records, adding a lookup of the contacts under one member
 * signing, whose key is passed as a string.
 */
package com.evvirio.elcms.member.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.member.model.EmergencyContactPerson;

import java.util.List;

/**
 * 
 * 紧急联系人
 * 
 *
 */
public interface IEmergencyContactPersonDao extends IGenericDao<EmergencyContactPerson,Long>{

	public List<EmergencyContactPerson>queryByMemberSign(String MemberSign);
	
}
