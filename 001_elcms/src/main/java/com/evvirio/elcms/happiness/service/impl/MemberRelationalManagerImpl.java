/*
 * Manages MemberRelational records with inherited generic CRUD and adds a bulk insert that links
 * one member to several others under one relation type and description.
 */
package com.evvirio.elcms.happiness.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.happiness.dao.IMemberRelationalDao;
import com.evvirio.elcms.happiness.model.MemberRelational;
import com.evvirio.elcms.happiness.model.RelationalType;
import com.evvirio.elcms.happiness.service.IMemberRelationalManager;
import com.evvirio.elcms.member.model.Member;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MemberRelationalManagerImpl extends
		GenericManagerImpl<MemberRelational, Long> implements
		IMemberRelationalManager {

	@Autowired
	public void setDao(IMemberRelationalDao dao) {
		this.dao = dao;
	}
	
	@Override
	public String add(Member member,RelationalType relationalType,Member[] pks,String description){
		for(int i=0;i<pks.length;i++){
			MemberRelational memberRelational = new MemberRelational();
			memberRelational.setMember(member);
			memberRelational.setRelationalType(relationalType);
			memberRelational.setDescription(description);
			memberRelational.setRelationalMember(pks[i]);
			save(memberRelational);
		}
		// The same fixed string is returned whatever was saved, including when nothing was saved.
		return "保存";
	}

}
