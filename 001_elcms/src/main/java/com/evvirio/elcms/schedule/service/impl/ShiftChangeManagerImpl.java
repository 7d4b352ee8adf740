/*
 * Wraps the shift-change DAO as a Spring service. It returns what the DAO reports for a new shift
 * change, and it builds a summary list. That summary list is the DAO's query result with an extra
 * total row appended, whose ten count fields are the sums over all queried rows. setDao stores the
 * DAO both in the inherited generic dao field and in the typed field, so the base CRUD methods and
 * this class's queries share one instance.
 */
package com.evvirio.elcms.schedule.service.impl;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.privilege.service.IUserManager;
import com.evvirio.elcms.schedule.dao.IShiftChangeDao;
import com.evvirio.elcms.schedule.model.ShiftChange;
import com.evvirio.elcms.schedule.model.view.ShiftChangeCond;
import com.evvirio.elcms.schedule.service.IShiftChangeManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ShiftChangeManagerImpl extends GenericManagerImpl<ShiftChange, Long> implements IShiftChangeManager {
	private IShiftChangeDao shiftChangeDao;
	@Autowired
	IUserManager usermanager;

	/**
	 * Assigns both fields from one injected bean. The inherited CRUD methods read dao, while the
	 * summary and new-shift queries need the typed shiftChangeDao.
	 */
	@Autowired
	public void setDao(IShiftChangeDao dao) {
		this.dao = dao;
		this.shiftChangeDao = dao;
	}

	@Override
	public String queryNewShiftChange() {
		String newShiftChange = shiftChangeDao.queryNewShiftChange();
		return newShiftChange;
	}

	@Override
	public List<ShiftChange> queryForSummy(ShiftChangeCond cond) {
		List<ShiftChange> list = shiftChangeDao.query(cond);
		int house = 0;
		int man = 0;
		int woman = 0;
		int newhouse = 0;
		int newmember = 0;
		int goout = 0;
		int inhosital = 0;
		int partner = 0;
		int died = 0;
		int nursinghome = 0;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getCountHouse() == null) {
				throw new BusinessException("数据错误请刷新后重新操作");
			}
			house = house + list.get(i).getCountHouse();
			if (list.get(i).getCountMan() == null) {
				throw new BusinessException("数据错误请刷新后重新操作");
			}
			man = man + list.get(i).getCountMan();
			if (list.get(i).getCountWoman() == null) {
				throw new BusinessException("数据错误请刷新后重新操作");
			}
			woman = woman + list.get(i).getCountWoman();
			if (list.get(i).getCountNewHouse() == null) {
				throw new BusinessException("数据错误请刷新后重新操作");
			}
			newhouse = newhouse + list.get(i).getCountNewHouse();
			if (list.get(i).getCountNewMember() == null) {
				throw new BusinessException("数据错误请刷新后重新操作");
			}
			newmember = newmember + list.get(i).getCountNewMember();
			if (list.get(i).getCountOut() == null) {
				throw new BusinessException("数据错误请刷新后重新操作");
			}
			goout = goout + list.get(i).getCountOut();
			if (list.get(i).getCountInHospital() == null) {
				throw new BusinessException("数据错误请刷新后重新操作");
			}
			inhosital = inhosital + list.get(i).getCountInHospital();

			if (list.get(i).getCountPartner() == null) {
				throw new BusinessException("数据错误请刷新后重新操作");
			}
			partner = partner + list.get(i).getCountPartner();
			if (list.get(i).getCountDied() == null) {
				throw new BusinessException("数据错误请刷新后重新操作");
			}
			died = died + list.get(i).getCountDied();
			if (list.get(i).getCountinNursingHome() == null) {
				throw new BusinessException("数据错误请刷新后重新操作");
			}
			nursinghome = nursinghome + list.get(i).getCountinNursingHome();
		}
		// The total row is a new, unsaved ShiftChange whose only building data is a transient
		// Building named "汇总", so callers can tell it apart from real rows.
		Building b = new Building();
		b.setName("汇总");

		ShiftChange sf = new ShiftChange();
		sf.setBuilding(b);
		sf.setCountHouse(house);
		sf.setCountMan(man);
		sf.setCountWoman(woman);
		sf.setCountNewHouse(newhouse);
		sf.setCountNewMember(newmember);
		sf.setCountOut(goout);
		sf.setCountInHospital(inhosital);
		sf.setCountPartner(partner);
		sf.setCountDied(died);
		sf.setCountinNursingHome(nursinghome);

		// Appends to the DAO's own list rather than a copy, so the total is always the last
		// element.
		list.add(sf);
		return list;
	}

}
