/*
 * Service for personal cardowners built on the generic manager. It recomputes and saves the basic
 * and other information-completeness scores for every cardowner, using the same
 * InformationFinishUtils scoring applied when a cardowner is saved through a contract. It also
 * lists a contract's cardowners by querying contracts.
 */
package com.evvirio.elcms.sale.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.sale.dao.IPersonalCardownerDao;
import com.evvirio.elcms.sale.model.MembershipContract;
import com.evvirio.elcms.sale.model.PersonalCardowner;
import com.evvirio.elcms.sale.service.IMembershipContractManager;
import com.evvirio.elcms.sale.service.IPersonalCardownerManager;
import com.evvirio.elcms.sale.webapp.controller.InformationFinishUtils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PersonalCardownerManagerImpl extends GenericManagerImpl<PersonalCardowner, Long> implements IPersonalCardownerManager {

	@Autowired
	IPersonalCardownerDao personalCardownerDao;
	@Autowired
	IMembershipContractManager membershipContractManager;
	
	@Autowired
	public void setOrganpeopleDao(IPersonalCardownerDao dao) {
        this.dao = dao;
    }
	
	@Override
	public int updateAllInfoCompleteDegree() {
		// Loads all cardowners at once and saves each one separately. The progress log counts from
		// 0, so the first entry reads [0/n]. The return value is the number processed.
		List<PersonalCardowner> pcs = personalCardownerDao.getAll();
		int i=0;
		for (PersonalCardowner pc : pcs) {
			log.debug("更新权益人信息完成度到第["+i+"/"+pcs.size()+"]条记录");
			i++;
			pc.setBasicInformationFinish(InformationFinishUtils.FiledName(pc));
			pc.setOtherInformationFinish(InformationFinishUtils.FiledName2(pc));
			personalCardownerDao.save(pc);
		}
		return pcs.size();
	}

	@Override
	public List<PersonalCardowner> queryByMembershipcontract(MembershipContract membershipContract ,String fetchProperties){
		// The template must match at least one contract, since only the first result's cardowners
		// are returned, copied into a new list.
		List<MembershipContract> list = membershipContractManager.query(membershipContract);
		List<PersonalCardowner> rlist = new ArrayList<PersonalCardowner>(list.get(0).getPersonalCardowners());
		return rlist;
	}

}
