/*
 * Membership card type service that adds nothing beyond the generic manager except wiring: the
 * setter stores the injected IMemberShipCardTypeDao in the inherited dao field.
 */
package com.evvirio.elcms.sale.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.sale.dao.IMemberShipCardTypeDao;
import com.evvirio.elcms.sale.model.MemberShipCardType;
import com.evvirio.elcms.sale.service.IMemberShipCardTypeManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MemberShipCardTypeManagerImpl extends
		GenericManagerImpl<MemberShipCardType, Long> implements
		IMemberShipCardTypeManager {
	@Autowired
	public void setMemberShipCardTypeDao(IMemberShipCardTypeDao dao){
		this.dao = dao;
	}
	
}
