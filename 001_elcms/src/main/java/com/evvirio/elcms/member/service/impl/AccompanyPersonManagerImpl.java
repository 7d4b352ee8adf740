/*
 * Keeps the people who accompany a member under a member signing and tracks which one of them is
 * active. Both write paths hand records to the inherited save. saveAccompanyPerson can swap in a
 * stored personal-info record and marks the first person of a signing as Normal.
 * setAccompanyPerson loads the signing, makes one chosen person Normal and every other person of
 * that signing Termination, and then saves each of them.
 */
package com.evvirio.elcms.member.service.impl;

import com.evvirio.elcms.basedoc.service.IPersonalInfoService;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.member.dao.IAccompanyPersonDao;
import com.evvirio.elcms.member.model.AccompanyPerson;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.member.service.IAccompanyPersonManager;
import com.evvirio.elcms.member.service.IMemberSignManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AccompanyPersonManagerImpl extends GenericManagerImpl<AccompanyPerson, java.lang.Long> implements IAccompanyPersonManager {
	/**
	 * Holds the same DAO instance as super.dao, kept with its specific type so the signing-based
	 * query can be called on it.
	 */
	private IAccompanyPersonDao accompanyPersonDao;
	@Autowired
	private IPersonalInfoService personalInfoService;
	@Autowired
	private IMemberSignManager memberSignManager;
	@Autowired
	public void setDao(IAccompanyPersonDao dao) {
		super.dao = dao;
		this.accompanyPersonDao = dao;
	}
	@Override
	public List<AccompanyPerson> queryByMemberSign(String pkMemberSigning) {
		return accompanyPersonDao.queryByMemberSign(pkMemberSigning);
	}
	@Override
	public AccompanyPerson saveAccompanyPerson(AccompanyPerson accompanyPerson) {
		//处理联系人中存在的基础资料
		if(accompanyPerson.getPersonalInfo().getPkPersonalInfo()!=null&&accompanyPerson.getAssociatedInput()){
			accompanyPerson.setPersonalInfo(personalInfoService.get(accompanyPerson.getPersonalInfo().getPkPersonalInfo()));
		}
		AccompanyPerson accompany = new AccompanyPerson();
		accompany.setMemberSigning(accompanyPerson.getMemberSigning());
		// The lookup runs before the save. If it ran after, the new record would count itself and
		// the list would never be empty.
		List<AccompanyPerson> accompanyPersons = accompanyPersonDao.query(accompany);
		AccompanyPerson newaccompanyPerson = (AccompanyPerson)this.save(accompanyPerson);
		// With no earlier person on this signing, the new one becomes Normal. The status is set on
		// the instance that save returned.
		if(accompanyPersons.size()==0){
			newaccompanyPerson.setStatus(AccompanyPerson.Status.Normal);
		}
		return newaccompanyPerson;
	}
	@Override
	public List<AccompanyPerson> setAccompanyPerson(AccompanyPerson cond,String fetchProperties) {
		MemberSigning ms = memberSignManager.get(cond.getMemberSigning().getPkMemberSigning());
		Iterator<AccompanyPerson> msiter = ms.getAccompanyPeople().iterator();
		List<AccompanyPerson> list = new ArrayList<>();
		while(msiter.hasNext()){
			AccompanyPerson temp = msiter.next();
			// Objects.equals also matches two null keys. If cond has no key, any person whose key
			// is null counts as the chosen one and all others are terminated.
			if(Objects.equals(temp.getPkAccompanyPerson(), cond.getPkAccompanyPerson())){
				temp.setStatus(AccompanyPerson.Status.Normal);
			}else{
				temp.setStatus(AccompanyPerson.Status.Termination);
			}
			// fetchProperties is set as a dynamic property on each entity before it is saved, so
			// it travels with the save call.
			PropertyUtils.setProperty(temp, "fetchProperties",fetchProperties);
			list.add(this.save(temp));
		}
		return list;
	}
}
