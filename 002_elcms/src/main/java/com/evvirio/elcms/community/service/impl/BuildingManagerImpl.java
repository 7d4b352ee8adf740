/*
 * Service layer for buildings. It wires IBuildingDao into the generic manager, resolves arrays of
 * keys into a set, and returns getAll sorted by order code.
 */
package com.evvirio.elcms.community.service.impl;

import com.evvirio.elcms.community.dao.IBuildingDao;
import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.service.IBuildingManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** BuildingManagerImpl.
 *
 * */
@Service
public class BuildingManagerImpl extends GenericManagerImpl<Building, Long>
		implements IBuildingManager {

	@Autowired
	public void setBuildingDao(IBuildingDao dao) {
		this.dao = dao;
	}

	@Override
	public Set<Building> queryByPKs(Long[] pkBuildings){
		// Keys are looked up one get call at a time. An empty array gives an empty set, and set
		// membership follows Building's equals and hashCode.
		Set<Building> buildingSet = new HashSet<Building>();
		for(Long pkBuilding : pkBuildings){
			buildingSet.add(this.get(pkBuilding));
		}
		return buildingSet;
	}

	@Override
	public List<Building> getAll() {
		List<Building> list = super.getAll();

		// The list is sorted in place by orderCode. CompareToBuilder ranks null before non-null,
		// so codes 3, null, 1 come out as null, 1, 3.
		Collections.sort(list, (a, b) -> new CompareToBuilder().append(a.getOrderCode(), b.getOrderCode()).build());
		return list;
	}
}
