/*
 * Finds members who have no family communication record matching a condition and reports them for
 * display. `queryUncommunication` loads the members matching the member condition and drops every
 * member that appears in a communication record matching the second condition.
 * `queryUncommunicationDetail` turns the members left over into rows with name, sex, age and
 * relatives, sorted by name.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.life.dao.IFamilyCommunicationDao;
import com.evvirio.elcms.life.model.FamilyCommunication;
import com.evvirio.elcms.life.model.view.UnCommunicationMember;
import com.evvirio.elcms.life.service.IFamilyCommunicationManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.service.IMemberManager;
import com.evvirio.elcms.sale.model.Relative;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FamilyCommunicationManagerImpl extends
		GenericManagerImpl<FamilyCommunication, Long> implements IFamilyCommunicationManager {

	@Autowired
	private IMemberManager memberManager;
	
	@Autowired
	public void setDao(IFamilyCommunicationDao dao) {
		this.dao = dao;
	}

	@Override
	public List<Member> queryUncommunication(Member cond,FamilyCommunication fc) {
		// Keying by member id means a member with several communication records is removed once,
		// and a repeated member from the query is kept once.
		Map<Long,Member> memberMap = new HashMap<Long,Member>();
		List<Member> memberList = memberManager.query(cond);
		for (Member member : memberList) {
			memberMap.put(member.getPkMember(), member);
		}
		List<FamilyCommunication> list = query(fc);
		for (FamilyCommunication familyCommunication : list) {
			if (memberMap.containsKey(familyCommunication.getMember().getPkMember())) {
				memberMap.remove(familyCommunication.getMember().getPkMember());
			}
		}
		
		// The result follows hash map order, not query order.
		return new ArrayList<Member>(memberMap.values());
	}

	@Override
	public List<UnCommunicationMember> queryUncommunicationDetail(FamilyCommunication fc) {
		// The member part of the communication condition also serves as the member filter.
		List<Member> memberList = queryUncommunication(fc.getMember(), fc);
		List<UnCommunicationMember> list = new ArrayList<UnCommunicationMember>();
		for (Member member: memberList) {
			String relative="";   //亲属
			String relation="";   //关系
			UnCommunicationMember unCommunicationMember = new UnCommunicationMember();
			// The display name is room number, a hyphen, then the member's name; the sort below
			// uses this string.
			unCommunicationMember.setName(member.getMemberSigning().getRoom().getNumber()+"-"+member.getPersonalInfo().getName());
			unCommunicationMember.setSex(member.getPersonalInfo().getSex().getDisplay());
			Date date = new Date();
			Date birthday = member.getPersonalInfo().getBirthday();
			Long time = date.getTime()-birthday.getTime();
			// Milliseconds divided by 86400000 give whole days, and dividing by 365 gives whole
			// years, with leap days ignored: 29,200 days gives an age of 80.
			unCommunicationMember.setAge((int)(time / 86400000L / 365L));
			Iterator<Relative> relatives = member.getMemberSigning().getRelatives().iterator();
			while(relatives.hasNext()){
				Relative rl = relatives.next();
				// When the member's order is 1, the relative's relation to the first member is
				// used; otherwise the relation to the second member is used. Each name and
				// relation is added with a leading space.
				if(member.getIorder()==1){
					relative += " "+rl.getPersonalInfo().getName();
					relation += " "+rl.getRelationToMem1();
				}else{
					relative += " "+rl.getPersonalInfo().getName();
					relation += " "+rl.getRelationToMem2();
				}
			}
			unCommunicationMember.setRelation(relation);
			unCommunicationMember.setRelatives(relative);
			list.add(unCommunicationMember);
		}
		Collections.sort(list,new Comparator<UnCommunicationMember>(){
			@Override
			public int compare(UnCommunicationMember o1,
					UnCommunicationMember o2) {
				// Rows are ordered by the room-and-name string, so rows from one room sort
				// together.
				CompareToBuilder ctb = new CompareToBuilder().append(o1.getName(), o2.getName());
				return ctb.build();
			}
		});
		return list;
	}
	
}
