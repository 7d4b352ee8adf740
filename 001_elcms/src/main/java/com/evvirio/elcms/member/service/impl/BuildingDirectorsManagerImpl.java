/*
 * Service for building director records that wires a DAO into the generic manager and adds no
 * methods of its own.
 */
package com.evvirio.elcms.member.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.member.dao.IBuildingDirectorsDao;
import com.evvirio.elcms.member.model.BuildingDirectors;
import com.evvirio.elcms.member.service.IBuildingDirectorsManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BuildingDirectorsManagerImpl extends GenericManagerImpl<BuildingDirectors, java.lang.Long> implements IBuildingDirectorsManager {
	@Autowired
	private IBuildingDirectorsDao buildingDirectorsDao;
	@Autowired
	public void setDao(IBuildingDirectorsDao dao) {
		super.dao = dao;
		// this.dao is the same inherited field as super.dao. This line overwrites it with the
		// field-injected buildingDirectorsDao, whatever that field holds when the setter runs.
		this.dao = buildingDirectorsDao;
	}
	
}
