/*
 * Turns location-tag area events into member in/out records and reads those records back into a
 * DoorManDisplayScreen. dataComplation resolves the tag's card to a member and the area to a
 * place, then stamps an in or out time. queryInData looks up the member's latest entry that has no
 * out time and moves the caller's out time onto it. queryImportMemberInOut splits the queried
 * records into members with a concern setting and everyone else, each ordered newest entry first.
 * All queries go through the inherited GenericManagerImpl methods, using the DAO given in setDao.
 */
package com.evvirio.elcms.location.service.impl;

import com.evvirio.elcms.community.model.Place;
import com.evvirio.elcms.community.model.view.DoorManDisplayScreen;
import com.evvirio.elcms.community.service.IPlaceManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.integration.location.model.AreaTagInfo;
import com.evvirio.elcms.life.model.MemberConcernSet;
import com.evvirio.elcms.life.service.IMemberConcernSetManager;
import com.evvirio.elcms.location.dao.ILocationMemberAreaInOutDao;
import com.evvirio.elcms.location.model.LocationAreaCoordinate;
import com.evvirio.elcms.location.model.LocationMemberAreaInOut;
import com.evvirio.elcms.location.model.LocationMemberCard;
import com.evvirio.elcms.location.model.view.MemberConcernLocationView;
import com.evvirio.elcms.location.service.ILocationAreaManager;
import com.evvirio.elcms.location.service.ILocationMemberAreaInOutService;
import com.evvirio.elcms.location.service.ILocationMemberCardManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.report.dao.IBirthdayDao;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LocationMemberAreaInOutServiceImpl extends GenericManagerImpl<LocationMemberAreaInOut, Long> implements ILocationMemberAreaInOutService {
	// 定位卡管理器
	@Autowired
	private ILocationMemberCardManager memberCardM;

	// 区域管理器
	@Autowired
	private ILocationAreaManager areaM;

	// 场所管理器
	@Autowired
	private IPlaceManager placeM;

	// 会员关注管理器
	@Autowired
	private IMemberConcernSetManager memConcernSetM;

	// 年龄计算
	@Autowired
	private IBirthdayDao birthdayD;

	/**
	 * Stores the DAO in the inherited dao field; the inherited query methods used in this class go
	 * through it.
	 */
	@Autowired
	public void setDao(ILocationMemberAreaInOutDao dao) {
		this.dao = dao;
	}

	/**
	 * Builds an unsaved record from one tag event, or returns null when no card has the event's
	 * tag id as its number. When several cards or area rows match, only the first of each is used,
	 * and with no area row the place stays unset. type must not be null: "TAG_IN" sets only the in
	 * time, "TAG_OUT" only the out time, and any other value leaves both empty.
	 */
	@Override
	public LocationMemberAreaInOut dataComplation(AreaTagInfo areaTagInfo, String type) {
		LocationMemberAreaInOut memberInOut = new LocationMemberAreaInOut();

		// 查询卡号对应的会员
		LocationMemberCard memberCard = new LocationMemberCard();
		memberCard.setCardNo(areaTagInfo.getTagId());
		List<LocationMemberCard> memberCardList = memberCardM.query(memberCard);
		if (memberCardList != null && memberCardList.size() > 0) {
			memberInOut.setMember(memberCardList.get(0).getMember());

			// 查询区域对应的场所
			LocationAreaCoordinate area = new LocationAreaCoordinate();
			area.setAreaId(areaTagInfo.getAreaId());
			List<LocationAreaCoordinate> areaList = areaM.query(area);
			if (areaList != null && areaList.size() > 0) {
				memberInOut.setPlace((Place) placeM.get(areaList.get(0).getPlaceId()));
			}

			// 记录出入时间
			if (type.equals("TAG_IN")) {
				memberInOut.setInTime(areaTagInfo.getInfoDateTime());
			} else if (type.equals("TAG_OUT")) {
				memberInOut.setOutTime(areaTagInfo.getInfoDateTime());
			}

			return memberInOut;
		} else {
			return null;
		}
	}

	/**
	 * Changes the argument and may return a different object. Before the query, the argument's in
	 * time becomes eight hours before now and its out time is cleared; at 18:00, for example, the
	 * condition carries 10:00. Matches are sorted newest in time first, with null in times last
	 * under this reversed CompareToBuilder order. The newest is returned only if it has an in time
	 * and no out time. Otherwise the argument comes back with its in time cleared, and either way
	 * the caller's out time is put back.
	 */
	@Override
	public LocationMemberAreaInOut queryInData(LocationMemberAreaInOut memberInOut) {
		Date orgOutTime = memberInOut.getOutTime();

		memberInOut.setInTime(DateUtils.addHours(new Date(), -8));
		memberInOut.setOutTime(null);
		List<LocationMemberAreaInOut> inHistory = query(memberInOut);
		Collections.sort(inHistory, new Comparator<LocationMemberAreaInOut>() {
			@Override
			public int compare(LocationMemberAreaInOut o1, LocationMemberAreaInOut o2) {
				CompareToBuilder ctb = new CompareToBuilder().append(o2.getInTime(), o1.getInTime());
				return ctb.build();
			}
		});

		if (inHistory.size() > 0 && inHistory.get(0).getInTime() != null && inHistory.get(0).getOutTime() == null) {
			memberInOut = inHistory.get(0);
		} else {
			memberInOut.setInTime(null);
		}
		memberInOut.setOutTime(orgOutTime);

		return memberInOut;
	}

	/**
	 * Each queried record whose member equals the member of some concern setting moves, with the
	 * first such setting, into the concern group; the remaining records are the other members.
	 * Each group is sorted newest in time first, and its head fills the single-member fields. An
	 * age is computed only when the member and its personal info exist. An empty group leaves its
	 * result fields unset.
	 */
	@Override
	public DoorManDisplayScreen queryImportMemberInOut(LocationMemberAreaInOut memberInOut) throws ParseException {
		List<LocationMemberAreaInOut> memberInOutList = super.query(memberInOut);

		// 查找这些会员中的重点关注人
		List<Member> baseMember = new ArrayList<>();
		memberInOutList.stream().forEach(a -> baseMember.add(a.getMember()));
		MemberConcernSet memCon = new MemberConcernSet();
		// Setting memberIn by property name lets one query fetch the concern settings for every
		// member in the batch.
		PropertyUtils.setProperty(memCon, "memberIn", baseMember);

		List<MemberConcernSet> importMemList = memConcernSetM.query(memCon);
		List<LocationMemberAreaInOut> importMemInOutList = new ArrayList<>();
		List<MemberConcernLocationView> memberConcernLocation = new ArrayList<>();
		if (importMemList.size() != 0) {
			// An explicit iterator is needed because matched records are removed from
			// memberInOutList during the walk; removing inside a for-each would throw
			// ConcurrentModificationException.
			Iterator<LocationMemberAreaInOut> it = memberInOutList.iterator();
			while (it.hasNext()) {
				LocationMemberAreaInOut memio = it.next();
				for (int i = 0; i < importMemList.size(); i++) {
					MemberConcernSet mc = importMemList.get(i);
					if (mc.getMember().equals(memio.getMember())) {
						MemberConcernLocationView mcl = new MemberConcernLocationView();
						mcl.setLocationMemberAreaInOut(memio);
						mcl.setMemberConcernSet(mc);
						memberConcernLocation.add(mcl);
						importMemInOutList.add(memio);
						it.remove();
						// Stops at the first matching setting, so each record is paired with at
						// most one setting.
						break;
					}
				}
			}
		}

		DoorManDisplayScreen result = new DoorManDisplayScreen();
		// 关注人
		if (importMemInOutList.size() > 0) {
			sortData(importMemInOutList);
			// Both lists were filled in the same order and Collections.sort is stable, so sorting
			// on the same key keeps the first view paired with importMemInOutList's first record,
			// including on ties; the concern reason below is read from that view.
			Collections.sort(memberConcernLocation, new Comparator<MemberConcernLocationView>() {
				@Override
				public int compare(MemberConcernLocationView o1, MemberConcernLocationView o2) {
					CompareToBuilder ctb = new CompareToBuilder().append(o2.getLocationMemberAreaInOut().getInTime(), o1.getLocationMemberAreaInOut().getInTime());
					return ctb.build();
				}
			});
			result.setImportMember(importMemInOutList.get(0));
			if (importMemInOutList.get(0).getMember() != null && importMemInOutList.get(0).getMember().getPersonalInfo() != null) {
				result.setImportMemberAge(birthdayD.getAge(importMemInOutList.get(0).getMember().getPersonalInfo().getBirthday()));
			}
			result.setMemberConcernLocation(memberConcernLocation);
			result.setMemberConcernReason(memberConcernLocation.get(0).getMemberConcernSet().getMemberConcernReason().getName());
		}

		// 其他人
		if (memberInOutList.size() > 0) {
			sortData(memberInOutList);
			result.setOtherMember(memberInOutList.get(0));
			if (memberInOutList.get(0).getMember() != null && memberInOutList.get(0).getMember().getPersonalInfo() != null) {
				result.setOtherMemberAge(birthdayD.getAge(memberInOutList.get(0).getMember().getPersonalInfo().getBirthday()));
			}
			result.setOtherMemberInOuts(memberInOutList);
		}

		return result;
	}

	/**
	 * Sorts in place, latest in time first, with records that have no in time last.
	 */
	private void sortData(List<LocationMemberAreaInOut> memInOutList) {
		Collections.sort(memInOutList, new Comparator<LocationMemberAreaInOut>() {
			@Override
			public int compare(LocationMemberAreaInOut o1, LocationMemberAreaInOut o2) {
				CompareToBuilder ctb = new CompareToBuilder().append(o2.getInTime(), o1.getInTime());
				return ctb.build();
			}
		});
	}
}
