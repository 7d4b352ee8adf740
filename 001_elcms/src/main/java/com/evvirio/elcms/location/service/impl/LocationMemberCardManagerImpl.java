/*
 * Links location cards to members and turns position data from the location service into member
 * statuses and tallies. The status methods only consider cards whose member has Normal status,
 * loaded by getLocationMemberCard. A tag's last position is Danger when indoors and not updated
 * for over 24 hours, Out when outdoors and not updated for over 4 hours, and Normal otherwise.
 * queryMemberLocationStatistics builds on queryAllLocationMember, grouping statuses by the
 * member's building and appending a totals row. queryUnLocationMember instead maps the reasons the
 * location service gives for unlocated tags.
 */
package com.evvirio.elcms.location.service.impl;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.integration.location.model.LocationInfo;
import com.evvirio.elcms.integration.location.model.UnLocationInfo;
import com.evvirio.elcms.integration.location.service.ILocationService;
import com.evvirio.elcms.location.dao.ILocationMemberCardDao;
import com.evvirio.elcms.location.model.LocationMemberCard;
import com.evvirio.elcms.location.model.view.LocationInfoView;
import com.evvirio.elcms.location.model.view.MemberLocation;
import com.evvirio.elcms.location.service.ILocationMemberCardManager;
import com.evvirio.elcms.location.service.impl.LocationMemberLocationInfo.LocationStatus;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.Member.Status;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LocationMemberCardManagerImpl extends GenericManagerImpl<LocationMemberCard, Long> implements ILocationMemberCardManager {
	/**
	 * Injected only when such a bean exists, so it can be null; every method here except
	 * queryMembers reaches it.
	 */
	@Autowired(required = false)
	private ILocationService locationS;

	@Autowired
	public void setDao(ILocationMemberCardDao dao) {
		this.dao = dao;
	}

	/**
	 * Returns one member per card whose number is in cardList, skipping numbers without a card; a
	 * null list returns an empty result without querying.
	 */
	@Override
	public List<Member> queryMembers(List<String> cardList) {
		List<Member> result = new ArrayList<Member>();
		if (cardList != null) {
			LocationMemberCard cond = new LocationMemberCard();
			PropertyUtils.setProperty(cond, "cardNoIn", cardList);
			List<LocationMemberCard> list = super.query(cond);
			for (LocationMemberCard mc : list) {
				result.add(mc.getMember());
			}
		}
		return result;
	}

	/**
	 * Sends the cards' numbers to the location service, loads the cards for the unlocated tag ids
	 * it returns, and pairs each card with every unlocated entry of the same number, so a tag
	 * reported twice yields two entries. The member's properties are copied in. The reason text
	 * sets the status: the text equal to Out's display gives Out, the second fixed text gives
	 * Danger, and any other reason gives NoData.
	 */
	@Override
	public List<LocationMemberLocationInfo> queryUnLocationMember(List<LocationMemberCard> cardList) {

		List<String> cardNoList = new ArrayList<String>();
		for (LocationMemberCard locMem : cardList) {
			cardNoList.add(locMem.getCardNo());
		}

		List<UnLocationInfo> unLocList = locationS.getTagListUnLocation(cardNoList);
		List<String> unCardList = new ArrayList<String>();
		for (UnLocationInfo un : unLocList) {
			unCardList.add(un.getTagId());
		}
		LocationMemberCard cond = new LocationMemberCard();
		PropertyUtils.setProperty(cond, "cardNoIn", unCardList);
		List<LocationMemberCard> memCardList = super.query(cond);

		List<LocationMemberLocationInfo> result = new ArrayList<LocationMemberLocationInfo>();
		for (LocationMemberCard memCard : memCardList) {
			for (UnLocationInfo un : unLocList) {
				if (memCard.getCardNo().equals(un.getTagId())) {
					LocationMemberLocationInfo locMemInfo = new LocationMemberLocationInfo();
					PropertyUtils.copyProperties(locMemInfo, memCard.getMember());
					if (un.getReason().equals("疑似外出")) {
						locMemInfo.setLocStatus(LocationStatus.Out);
					} else if (un.getReason().equals("室内超24小时")) {
						locMemInfo.setLocStatus(LocationStatus.Danger);
					} else {
						locMemInfo.setLocStatus(LocationStatus.NoData);
					}
					result.add(locMemInfo);
				}
			}
		}
		return result;
	}

	/**
	 * Every key starts at 0, so the later get(...) + 1 never unboxes null. Tags without a card of
	 * a Normal-status member are skipped. Each counted tag adds one to InDoor or OutDoor and one
	 * to Normal, Danger or Out, so Normal + Danger + Out equals InDoor + OutDoor.
	 */
	@Override
	public Map<String, Integer> queryAllLocationMemberStatistics(List<String> tagIdList) {
		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("Normal", 0);
		map.put("Danger", 0);
		map.put("Out", 0);
		map.put("InDoor", 0);
		map.put("OutDoor", 0);
		int inDoor = 0, outDoor = 0;
		List<LocationInfo> list = locationS.getLastLocation(tagIdList);
		Date now = new Date();
		List<LocationMemberCard> lmclist = getLocationMemberCard();
		// Serves as a set of card numbers; the value repeats the key and is never read.
		Map<String, String> mocationMemberCardmap = new HashMap<String, String>();
		for (LocationMemberCard locationMemberCard : lmclist) {
			mocationMemberCardmap.put(locationMemberCard.getCardNo(), locationMemberCard.getCardNo());
		}
		for (LocationInfo locationInfo : list) {
			if (mocationMemberCardmap.containsKey(locationInfo.getTagId())) {
				if (locationInfo.isInroom()) {
					inDoor++;
					// Date.after is strict, so an indoor tag last updated exactly 24 hours ago is
					// still Normal.
					if (now.after(DateUtils.addHours(locationInfo.getPositionUpdateTime(), 24))) {
						map.put("Danger", map.get("Danger") + 1);
					} else {
						map.put("Normal", map.get("Normal") + 1);
					}
				} else {
					outDoor++;
					// Outdoors the limit is 4 hours: with the last update at 09:00, 13:30 gives
					// Out and 12:30 gives Normal.
					if (now.after(DateUtils.addHours(locationInfo.getPositionUpdateTime(), 4))) {
						map.put("Out", map.get("Out") + 1);
					} else {
						map.put("Normal", map.get("Normal") + 1);
					}
				}
			}
		}
		map.put("InDoor", inDoor);
		map.put("OutDoor", outDoor);
		return map;
	}

	/**
	 * Returns one view per tag whose card belongs to a Normal-status member, copying the location
	 * fields and applying the same 24-hour and 4-hour rules as queryAllLocationMemberStatistics.
	 * Changing the thresholds in one method means changing them in the other as well.
	 */
	@Override
	public List<LocationInfoView> queryAllLocationMember(List<String> tagIdList) {
		List<LocationInfoView> rlist = new ArrayList<LocationInfoView>();
		List<LocationInfo> list = locationS.getLastLocation(tagIdList);
		Date now = new Date();
		List<LocationMemberCard> lmclist = getLocationMemberCard();
		Map<String, String> mocationMemberCardmap = new HashMap<String, String>();
		for (LocationMemberCard locationMemberCard : lmclist) {
			mocationMemberCardmap.put(locationMemberCard.getCardNo(), locationMemberCard.getCardNo());
		}
		for (LocationInfo locationInfo : list) {
			if (mocationMemberCardmap.containsKey(locationInfo.getTagId())) {
				LocationInfoView view = new LocationInfoView();
				PropertyUtils.copyProperties(view, locationInfo);
				if (locationInfo.isInroom()) {
					if (now.after(DateUtils.addHours(locationInfo.getPositionUpdateTime(), 24))) {
						view.setLocationStatus(LocationStatus.Danger);
					} else {
						view.setLocationStatus(LocationStatus.Normal);
					}
				} else {
					if (now.after(DateUtils.addHours(locationInfo.getPositionUpdateTime(), 4))) {
						view.setLocationStatus(LocationStatus.Out);
					} else {
						view.setLocationStatus(LocationStatus.Normal);
					}
				}
				rlist.add(view);
			}
		}
		return rlist;
	}

	/**
	 * Loads the cards whose member status is in a list holding only Normal, using the nested
	 * condition property member.statusIn.
	 */
	private List<LocationMemberCard> getLocationMemberCard() {
		List<Status> slist = new ArrayList<Status>();
		slist.add(Status.Normal);
		LocationMemberCard lmccond = new LocationMemberCard();
		PropertyUtils.setProperty(lmccond, "member.statusIn", slist);
		return super.query(lmccond);
	}

	/**
	 * Calls queryAllLocationMember with a null tag list and keys the views by tag id, so a later
	 * view for the same tag replaces an earlier one. Each Normal-member card with a view is
	 * counted under the building reached through its member's signing and room, keyed by the
	 * building's primary key. Danger and Out also record the member's key, and any other status
	 * counts as normal.
	 */
	@Override
	public List<MemberLocation> queryMemberLocationStatistics() {
		Map<Long, MemberLocation> rmap = new HashMap<Long, MemberLocation>();
		List<LocationInfoView> livlist = queryAllLocationMember(null);
		Map<String, LocationInfoView> livmap = new HashMap<String, LocationInfoView>();
		for (LocationInfoView locationInfoView : livlist) {
			livmap.put(locationInfoView.getTagId(), locationInfoView);
		}
		List<LocationMemberCard> lmclist = getLocationMemberCard();
		for (LocationMemberCard locationMemberCard : lmclist) {
			if (livmap.containsKey(locationMemberCard.getCardNo())) {
				LocationInfoView infoView = livmap.get(locationMemberCard.getCardNo());
				Building building = locationMemberCard.getMember().getMemberSigning().getRoom().getBuilding();
				MemberLocation tmp = new MemberLocation();
				// A building's counters are zeroed and its lists created only the first time it is
				// seen; after that the stored entry is reused.
				if (rmap.containsKey(building.getPkBuilding())) {
					tmp = rmap.get(building.getPkBuilding());
				} else {
					tmp.setBuilding(building);
					tmp.setDangerCount(0);
					tmp.setOutCount(0);
					tmp.setNormalCount(0);
					tmp.setIndoorCount(0);
					tmp.setOutdoorCount(0);
					tmp.setDangerMembers(new ArrayList<>());
					tmp.setOutMembers(new ArrayList<>());
				}
				if (infoView.isInroom()) {
					tmp.setIndoorCount(tmp.getIndoorCount() + 1);
				} else {
					tmp.setOutdoorCount(tmp.getOutdoorCount() + 1);
				}
				if (infoView.getLocationStatus() == LocationStatus.Danger) {
					tmp.setDangerCount(tmp.getDangerCount() + 1);
					tmp.getDangerMembers().add(locationMemberCard.getMember().getPkMember());
				} else if (infoView.getLocationStatus() == LocationStatus.Out) {
					tmp.setOutCount(tmp.getOutCount() + 1);
					tmp.getOutMembers().add(locationMemberCard.getMember().getPkMember());
				} else {
					tmp.setNormalCount(tmp.getNormalCount() + 1);
				}
				rmap.put(building.getPkBuilding(), tmp);
			}
		}
		// Building rows come from a HashMap, so their order is not fixed, but the totals row is
		// always last. For example, buildings with 2 and 1 danger members give a totals
		// dangerCount of 3 and all three member keys.
		List<MemberLocation> rlist = new ArrayList<MemberLocation>(rmap.values());
		MemberLocation all = new MemberLocation();
		all.setDangerCount(0);
		all.setOutCount(0);
		all.setNormalCount(0);
		all.setIndoorCount(0);
		all.setOutdoorCount(0);
		all.setDangerMembers(new ArrayList<>());
		all.setOutMembers(new ArrayList<>());
		Building ball = new Building();
		ball.setName("合计");
		all.setBuilding(ball);
		for (MemberLocation memberLocation : rlist) {
			all.setNormalCount(all.getNormalCount() + memberLocation.getNormalCount());
			all.setOutCount(all.getOutCount() + memberLocation.getOutCount());
			all.setDangerCount(all.getDangerCount() + memberLocation.getDangerCount());
			all.setIndoorCount(all.getIndoorCount() + memberLocation.getIndoorCount());
			all.setOutdoorCount(all.getOutdoorCount() + memberLocation.getOutdoorCount());
			all.getDangerMembers().addAll(memberLocation.getDangerMembers());
			all.getOutMembers().addAll(memberLocation.getOutMembers());
		}
		rlist.add(all);
		return rlist;
	}

}
