/*
 * Serves member sex statistics: overall rows and a sex-and-percentage map come straight from the
 * DAO, while queryT builds one entry per apartment building.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.service.IBuildingManager;
import com.evvirio.elcms.report.dao.IMemberSexDao;
import com.evvirio.elcms.report.service.IMemberSexManager;
import com.evvirio.elcms.report.vo.MemberSex;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MemberSexManagerImpl implements IMemberSexManager {

	@Autowired
	private IMemberSexDao dao;
	@Autowired
	private IBuildingManager buildingManager;

	@Override
	public List<MemberSex> query() {
		return dao.query();
	}

	/**
	 * Makes one DAO call per apartment building, keeping the order the building manager returns;
	 * no apartments gives an empty list.
	 */
	@Override
	public List<MemberSex> queryT() {
		List<MemberSex> list = new ArrayList<MemberSex>();
		 Building b =new Building();
		 b.setUseType(Building.UseType.Apartment);
		 List<Building> blist = buildingManager.query(b);
		for (int i = 0; i < blist.size(); i++) {
			 list.add(dao.getMemberSex(blist.get(i)));
		}
		return list;
	}

	@Override
	public Map<String, Integer> querySexAndPercent() {
		
		return dao.querySexAndPercent();
	}

}
