/*
 * Service contract built around member location cards. It resolves card numbers to members and
 * finds cards that have no location. For a set of card numbers, it also builds location totals and
 * full location views, and it summarises locations per building. LocationAreaManagerImpl relies on
 * queryMembers to turn the tags seen in an area into Member objects.
 */
package com.evvirio.elcms.location.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.location.model.LocationMemberCard;
import com.evvirio.elcms.location.model.view.LocationInfoView;
import com.evvirio.elcms.location.model.view.MemberLocation;
import com.evvirio.elcms.location.service.impl.LocationMemberLocationInfo;
import com.evvirio.elcms.member.model.Member;

import java.util.List;
import java.util.Map;

/**
 * The generic manager methods act on the card entities themselves; the methods declared here add
 * lookups keyed by card number.
 */
public interface ILocationMemberCardManager extends IGenericManager<LocationMemberCard, Long> {

	/**
	 * 根据卡号获取老人信息
	 * 
	 * @param allTags
	 * @return
	 */
	List<Member> queryMembers(List<String> allTags);

	/**
	 * 获取没有定位的卡号信息
	 * 
	 * @param cardList
	 * @return
	 */
	List<LocationMemberLocationInfo> queryUnLocationMember(List<LocationMemberCard> cardList);

	/**
	 * 获取老人所有定位信息总数
	 * 
	 * @param cardNos
	 * @return
	 */
	Map<String, Integer> queryAllLocationMemberStatistics(List<String> cardNos);

	/**
	 * 获取老人所有定位信息
	 * 
	 * @param cardNos
	 * @return
	 */
	List<LocationInfoView> queryAllLocationMember(List<String> cardNos);

	/**
	 * 根据楼栋统计老人的位置信息
	 * 
	 * @return
	 */
	List<MemberLocation> queryMemberLocationStatistics();

}
