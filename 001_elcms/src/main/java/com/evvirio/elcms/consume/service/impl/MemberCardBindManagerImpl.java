/*
 * Checks member card bindings and forwards contract lookups to the DAO. verification runs two
 * queries by example and throws BusinessException on the first rule broken. A membership contract
 * may hold at most three Normal bindings, and a card number may belong to only one binding.
 */
package com.evvirio.elcms.consume.service.impl;

import com.evvirio.elcms.consume.dao.IMemberCardBindDao;
import com.evvirio.elcms.consume.service.IMemberCardBindManager;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.member.model.MemberCardBind;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MemberCardBindManagerImpl extends GenericManagerImpl<MemberCardBind, Long> implements IMemberCardBindManager {

	@Autowired
	private IMemberCardBindDao  memberCardBindDao;
	
	@Autowired
	public void setDao(IMemberCardBindDao dao){
		this.dao = dao;
	}
	
	@Override
	public Long getPkMembershipContract(Long pkMemberShipCard){
		return memberCardBindDao.getPkMembershipContract(pkMemberShipCard);
	}
	@Override
	public void verification(MemberCardBind memberCardBind) {
		
		MemberCardBind mcb = new MemberCardBind();
		
		mcb.setStatus(MemberCardBind.Status.Normal);
		
		mcb.setMembershipContract(memberCardBind.getMembershipContract());
		List<MemberCardBind> list = memberCardBindDao.query(mcb);
		int j=0;
		// With three or more Normal bindings, the check passes only if the binding being checked
		// is among them; a new binding has no key, matches none of them and is rejected.
		if(list.size()>2){
			for(int i=0;i<list.size();i++){
				if(list.get(i).getPkMemberCardBind().equals(memberCardBind.getPkMemberCardBind())){
					j=j+1;
				}
				
			}
			if(j<1){
				throw new BusinessException("每个会籍卡最多可以对应3个会员卡!");
			}
		}
		
		mcb = new MemberCardBind();
		mcb.setIdCardNo(memberCardBind.getIdCardNo());
		List<MemberCardBind> lis = memberCardBindDao.query(mcb);
	
		// Only the first match is compared, so editing the same binding passes while any other
		// binding holding the number fails.
		if(lis.size()>0&&(!lis.get(0).getPkMemberCardBind().equals(memberCardBind.getPkMemberCardBind()))){
			throw new BusinessException("会员卡号不能重复!");
		}
		
	}
}
