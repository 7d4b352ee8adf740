/*
 * Serves activity-room queries by combining activity-room, room, place, reservation, location
 * in/out and member data. Idle-room lookups merge each time window's usage from the activity-room
 * DAO with the room ids that the reserve DAO returns for that window, then load the remaining ids.
 * The detail and use-time reports both load every activity room and fetch in/out records for those
 * rooms' places through a shared helper. Both then group the records per room by room equality and
 * sort the rows by room number. Several methods write filter properties into condition objects
 * that callers pass in.
 */
package com.evvirio.elcms.community.service.impl;

import com.evvirio.elcms.community.dao.IActivityRoomDao;
import com.evvirio.elcms.community.dao.IActivityRoomReserveDao;
import com.evvirio.elcms.community.model.ActivityRoom;
import com.evvirio.elcms.community.model.ActivityRoomReserve;
import com.evvirio.elcms.community.model.ActivityRoomUsage;
import com.evvirio.elcms.community.model.Place;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.community.model.RoomTypeAssetList;
import com.evvirio.elcms.community.model.view.ActivityRoomDetailView;
import com.evvirio.elcms.community.model.view.ActivityRoomUseTimeView;
import com.evvirio.elcms.community.model.view.MemberAgeView;
import com.evvirio.elcms.community.model.view.RoomTypeAssetListCond;
import com.evvirio.elcms.community.service.IActivityRoomManager;
import com.evvirio.elcms.community.service.IPlaceManager;
import com.evvirio.elcms.community.service.IRoomManager;
import com.evvirio.elcms.community.service.IRoomTypeAssetListManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.location.model.LocationMemberAreaInOut;
import com.evvirio.elcms.location.service.ILocationMemberAreaInOutService;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.service.IMemberManager;
import com.evvirio.elcms.report.dao.IBirthdayDao;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.CompareToBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActivityRoomManagerImpl extends GenericManagerImpl<ActivityRoom, Long> implements IActivityRoomManager {

	/**
	 * Holds the same object as the inherited dao, typed so that queryActRoomByTimes can be called
	 * on it; both fields are set only in setDao.
	 */
	private IActivityRoomDao activityRoomDao;

	@Autowired
	private IRoomManager roomManager;

	@Autowired
	private IRoomTypeAssetListManager roomtypeassetlistManager;

	@Autowired
	private IActivityRoomReserveDao activityRoomReserveDao;
	
	@Autowired
	private IPlaceManager placeM;
	
	@Autowired
	private ILocationMemberAreaInOutService locInOutS;
	
	@Autowired
	private IMemberManager memberM;
	
	@Autowired
	private IBirthdayDao birthdayD;



	/**
	 * Spring injects the DAO here. It fills the generic field used by query and getAll as well as
	 * the typed field above.
	 */
	@Autowired
	 public void setDao(IActivityRoomDao dao) {
	     this.dao = dao;
	     this.activityRoomDao = dao;
	 }

	@Override
	public List<RoomTypeAssetList> queryroomTypeAssetList(Long pkRoom){
		Room room=roomManager.get(pkRoom);

		RoomTypeAssetListCond asset=new RoomTypeAssetListCond();
		// The room's type selects the asset lists. The fetch string asks for the type's asset
		// quantities and names, and each list item's asset name, key and quantity, to be loaded
		// with the result.
		asset.setFetchProperties("roomType.assets.quantity,roomType.assets.asset.name,assetListItems.asset.name,assetListItems.asset.pkAsset,assetListItems.quantity");
		asset.setRoomType(room.getType());
		List<RoomTypeAssetList> list=roomtypeassetlistManager.query(asset);
		return list;



	}





	@Override
	public List<ActivityRoomUsage> queryActRoomByTimes(Date startTime,Date endTime,Long pkActivityRoom) {
		return activityRoomDao.queryActRoomByTimes(startTime,endTime,pkActivityRoom);
	}


	/**
	 * startTime and endTime are parallel arrays of windows. One element each takes the
	 * single-window path, and more than one each takes the multi-window path. Any other
	 * combination, including empty arrays, leaves pks empty, so the final query is filtered by an
	 * empty id list.
	 */
	@Override
	public List<ActivityRoom> queryIdlebyTimes(Date[] startTime,Date[] endTime,String fetchProperties){

		List<Long> pks=new ArrayList<Long>();

		ActivityRoom cond=null;

		if(startTime.length==1&&endTime.length==1) {

			List<ActivityRoomUsage> actlist=queryActRoomByTimes(startTime[0],endTime[0], null);

			List<Long> listpkActivity=this.removeDuplicate(activityRoomReserveDao.queryEmptyActivityRoomByTime(startTime[0],endTime[0]));

			for(Iterator<ActivityRoomUsage> iterator = actlist.iterator(); iterator.hasNext(); ) {

				ActivityRoomUsage activityRoomUsage = iterator.next();

				// A room counts as idle in this window when its usage list is null or empty.
				if(activityRoomUsage.getList()==null||activityRoomUsage.getList().isEmpty()){
					pks.add(activityRoomUsage.getPkActivityRoom());
				}

			}

			// Rooms returned by the reserve DAO for this window are dropped even if their usage
			// list was empty. For example, idle rooms [1,2,3] and a reserve list [2] leave [1,3].
			pks.removeAll(listpkActivity);

		}else if(startTime.length>1&&endTime.length>1){


			// pkset gathers rooms idle in any window, and cyclePks gathers the reserve DAO's ids
			// from every window, so a room named in one window is excluded entirely. For example,
			// room 4 idle only in window A, and room 5 idle in both but named for window B, give
			// [4].
			Set<Long> pkset=new HashSet<Long>();
			List<Long> cyclePks=new ArrayList<Long>();
			for(int i=0;i<startTime.length;i++) {
				List<ActivityRoomUsage> actlist=queryActRoomByTimes(startTime[i],endTime[i],null);
				List<Long> listpkActivity=this.removeDuplicate(activityRoomReserveDao.queryEmptyActivityRoomByTime(startTime[i],endTime[i]));
				for(Iterator<ActivityRoomUsage> iterator = actlist.iterator(); iterator.hasNext(); ) {
					ActivityRoomUsage activityRoomUsage = iterator.next();
					if(activityRoomUsage.getList().isEmpty()) {
						pkset.add(activityRoomUsage.getPkActivityRoom());

					}
				}
				for(Long l:listpkActivity) {
					cyclePks.add(l);
				}
			}
			pkset.removeAll(this.removeDuplicate(cyclePks));
			// Every room that was idle in at least one window and named by no reserve query ends up in pks. The set removes
			// repeats across windows.
			pks.addAll(pkset);
		}

		// The ids become an IN filter on a fresh condition, and fetchProperties passes through to
		// the query.
		cond=new ActivityRoom();
		PropertyUtils.setProperty(cond, "pkActivityRoomIn", pks);
		PropertyUtils.setProperty(cond, "fetchProperties", fetchProperties);
		return query(cond);



	}

	/**
	 * Keeps the first occurrence of each id in input order, because set.add returns false for a
	 * repeat. For example, [3,1,3,2] becomes [3,1,2].
	 */
	private List<Long> removeDuplicate(List<Long> list) {
		Set<Long> set = new HashSet();
		List<Long> newList = new ArrayList();
		for (Iterator<Long> iter = list.iterator(); iter.hasNext();) {
			Long element = iter.next();
			if (set.add(element))
				newList.add(element);
		}
		return newList;
	}


	@Override
	public List<ActivityRoomDetailView> queryActivityRoomDetail(ActivityRoomReserve cond,LocationMemberAreaInOut locInOut) {
		// Every activity room is loaded, so the report has one row per room. The caller's cond
		// gains an activityRoomIn filter for these rooms before the reserve query.
		List<ActivityRoom> activityRoomList = dao.getAll();
		List<LocationMemberAreaInOut> inOutList = queryAllActivityRoomInOut(locInOut, activityRoomList);
		
		PropertyUtils.setProperty(cond, "activityRoomIn", activityRoomList);
		List<ActivityRoomReserve> roomReserveList = activityRoomReserveDao.query(cond);
		
		List<ActivityRoomDetailView> result = new ArrayList<>();
		for (ActivityRoom activityR : activityRoomList) {
			ActivityRoomDetailView view = new ActivityRoomDetailView();
			view.setActivityRoom(activityR);
			// A true locator flag gives the first label; false or null gives the second.
			if(activityR.getLocator()!=null&&activityR.getLocator())view.setLocator("有");else view.setLocator("无");
			
			List<ActivityRoomReserve> arrList = new ArrayList<>();
			String activityName = "";
			// Each room scans the whole reserve list, matching by equals on the activity room.
			// Themes are joined with a trailing comma, so themes A and B give "A,B,".
			for (ActivityRoomReserve arr : roomReserveList) {
				if (arr.getActivityRoom().equals(activityR)) {
					arrList.add(arr);
					activityName += arr.getTheme() + ",";
				}
			}
			view.setReserveList(arrList);
			// Drops the trailing comma, so "A,B," becomes "A,B". With no reserves the name stays
			// empty and is set as it is.
			if (StringUtils.isNotBlank(activityName)&&activityName.substring(activityName.length()-1).equals(",")) {
				view.setActivitys(activityName.substring(0,activityName.length()-1));
			}else {
				view.setActivitys(activityName);
			}
			List<LocationMemberAreaInOut> activityInOut = new ArrayList<>();
			// In/out records are matched when the place's room equals the activity room's room.
			for (LocationMemberAreaInOut inOut : inOutList) {
				if (inOut.getPlace().getRoom().equals(activityR.getRoom())) {
					activityInOut.add(inOut);
				}
			}
			// Each member appears once however many in/out records they have, so personNum counts
			// people, not visits.
			List<Member> memList = queryInOutMemberNum(activityInOut);
			view.setMembers(memList);
			view.setPersonNum(memList.size());
			result.add(view);
		}
		
		// Sorts by the room number of each activity room; rooms without a room come first.
		Collections.sort(result, new Comparator<ActivityRoomDetailView>() {
			@Override
			public int compare(ActivityRoomDetailView o1, ActivityRoomDetailView o2) {
				CompareToBuilder ctb = new CompareToBuilder().append(roomNumber(o1.getActivityRoom()),roomNumber(o2.getActivityRoom()));
				return ctb.build();
			}
		});
		
		return result;
	}
	
	
	/**
	 * Shared by the sorts of both reports. It returns the number as a string, so numbers compare
	 * as text and "10" sorts before "9".
	 */
	private static String roomNumber(ActivityRoom activityRoom) {
		return activityRoom.getRoom() == null ? null : activityRoom.getRoom().getNumber();
	}

	/**
	 * Collects the activity rooms' rooms, finds the places in those rooms, then queries in/out
	 * records for those places. The caller's locInOut keeps its own filters and gains placeIn, so
	 * the object passed in is changed.
	 */
	private List<LocationMemberAreaInOut> queryAllActivityRoomInOut(LocationMemberAreaInOut locInOut,List<ActivityRoom> activityRoomList) {
		List<Room> roomList = new ArrayList<>();
		activityRoomList.stream().forEach(a->{
			roomList.add(a.getRoom());
		});
		
		Place place = new Place();
		PropertyUtils.setProperty(place, "roomIn", roomList);
		List<Place> placeList = this.placeM.query(place);


		PropertyUtils.setProperty(locInOut, "placeIn", placeList);
		List<LocationMemberAreaInOut> inOutList = locInOutS.query(locInOut);
		return inOutList;
	}


	/**
	 * Deduplicates by pkMember, keeping the Member from the first record seen for each key, so
	 * records for members 7, 7 and 9 give two members. The result is then sorted by each member's
	 * signed room number, compared as text.
	 */
	private List<Member> queryInOutMemberNum(List<LocationMemberAreaInOut> activityInOut) {
		Map<Long, Member> viewMap = new HashMap<>();
		for (LocationMemberAreaInOut item : activityInOut) {
			Long key = item.getMember().getPkMember();
			Member mem = viewMap.get(key);
			if (null == mem) {
				mem = item.getMember();
				viewMap.put(key, mem);
			}
		}
		List<Member> memList = new ArrayList<>(viewMap.values());
		Collections.sort(memList, new Comparator<Member>() {
			@Override
			public int compare(Member o1, Member o2) {
				CompareToBuilder ctb = new CompareToBuilder().append(o1.getMemberSigning().getRoom().getNumber(),o2.getMemberSigning().getRoom().getNumber());
				return ctb.build();
			}
		});
		return memList;
	}

	@Override
	public List<ActivityRoomUseTimeView> queryActRoomUseTime(LocationMemberAreaInOut locInOut) {
		List<ActivityRoom> activityRoomList = dao.getAll();
		List<LocationMemberAreaInOut> inOutList = queryAllActivityRoomInOut(locInOut, activityRoomList);
		
		List<ActivityRoomUseTimeView> result = new ArrayList<>();
		for (ActivityRoom actRoom:activityRoomList) {
			ActivityRoomUseTimeView view = new ActivityRoomUseTimeView();
			view.setActRoom(actRoom);
			
			List<LocationMemberAreaInOut> actRoomInOutList=new ArrayList<>();
			for(LocationMemberAreaInOut inOut:inOutList) {
				if(inOut.getPlace().getRoom().equals(actRoom.getRoom())) {
					actRoomInOutList.add(inOut);
				}
			}
			
			// one entry per member and day
			List<LocationMemberAreaInOut> actRoomInOutListitem=new ArrayList<>();
			Map<String, LocationMemberAreaInOut> viewMap = new HashMap<>();
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
			for (LocationMemberAreaInOut actRoomInOut : actRoomInOutList) {
				// The key joins the member id with the in-time's calendar day in the default time
				// zone, and only the first record per key is kept. Two entries by member 5 on one
				// day and one on the next give two keys, so time is 2.
				String key = actRoomInOut.getMember().getPkMember()+"_"+sdf.format(actRoomInOut.getInTime());
				LocationMemberAreaInOut actview = viewMap.get(key);
				if (null == actview) {
					viewMap.put(key, actRoomInOut);
				}
			}
			actRoomInOutListitem=new ArrayList<>(viewMap.values());
			view.setInOutTimeList(actRoomInOutListitem);
			view.setTime(actRoomInOutListitem.size());
			
			// person counts distinct members across all of this room's records, independent of the
			// per-day grouping.
			List<Member> memList = queryInOutMemberNum(actRoomInOutList);
			view.setInOutPersonList(memList);
			view.setPerson(memList.size());
			result.add(view);
		}
		
		// Rows sort by room number as text, with activity rooms that have no room first, as in the
		// detail report.
		Collections.sort(result, new Comparator<ActivityRoomUseTimeView>() {
			@Override
			public int compare(ActivityRoomUseTimeView o1, ActivityRoomUseTimeView o2) {
				CompareToBuilder ctb = new CompareToBuilder().append(roomNumber(o1.getActRoom()),roomNumber(o2.getActRoom()));
				return ctb.build();
			}
		});
		return result;
	}

	@Override
	public List<MemberAgeView> memberAgeQuery(Long[] members) throws ParseException {
		Member mem = new Member();
		// The ids become a pkMemberIn filter on a member query. Rows follow the members returned,
		// not the input array.
		PropertyUtils.setProperty(mem, "pkMemberIn", java.util.Arrays.asList(members));
		List<Member> list = this.memberM.query(mem);

		List<MemberAgeView> result = new ArrayList<>();
		for(Member m:list) {
			MemberAgeView ageView = new MemberAgeView();
			ageView.setMember(m);
			// Age comes from the birthday DAO, applied to each member's personal-info birthday.
			ageView.setAge(birthdayD.getAge(m.getPersonalInfo().getBirthday()));
			result.add(ageView);
		}
		
		// Sorted by the number of each member's signed room, compared as text.
		Collections.sort(result, new Comparator<MemberAgeView>() {
			@Override
			public int compare(MemberAgeView o1, MemberAgeView o2) {
				CompareToBuilder ctb = new CompareToBuilder().append(o1.getMember().getMemberSigning().getRoom().getNumber(),o2.getMember().getMemberSigning().getRoom().getNumber());
				return ctb.build();
			}
		});
		return result;
	}
}
