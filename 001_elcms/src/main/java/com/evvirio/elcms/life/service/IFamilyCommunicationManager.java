/*
 * Manager contract for family communication records keyed by Long, adding two queries for elders
 * without family contact. One returns Member entities filtered by both member and communication
 * criteria. The other returns UnCommunicationMember view rows filtered only by communication
 * criteria.
 */
package com.evvirio.elcms.life.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.life.model.FamilyCommunication;
import com.evvirio.elcms.life.model.view.UnCommunicationMember;
import com.evvirio.elcms.member.model.Member;

import java.util.List;

public interface IFamilyCommunicationManager extends IGenericManager<FamilyCommunication,Long>{

	/**
	 * 
	 * 查找没有和亲友联络情况的长者集合
	 * 
	 * @param member 长者的查询条件
	 * @param familyCommunication 家属通信待条件
	 * @return
	 */
	public List<Member> queryUncommunication( Member member , FamilyCommunication familyCommunication);
	
	
	/**
	 * 
	 * 查找没有联络情况的长者集合
	 * 
	 * @param familyCommunication 家属通信待条件
	 * @return
	 */
	public List<UnCommunicationMember> queryUncommunicationDetail( FamilyCommunication familyCommunication);

	
}
