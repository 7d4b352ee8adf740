/*
 * Keeps activity-room reservations in step with activities, reports each room's occupancy over a
 * time window, and rejects bookings that clash. saveOrUpdateActivityRoomReserve and save both
 * write the reservation and the linked Activity's room, so both sides point at the same room. save
 * always calls checkActivityRoom before writing anything, and checkActivityRoom throws
 * BusinessException on a clash. queryAllReserve loads all rooms plus two sets of reservations and
 * hands them to returnActivityRoomUsage, which groups them per room into ActivityView entries.
 */
package com.evvirio.elcms.community.service.impl;

import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.community.dao.IActivityRoomDao;
import com.evvirio.elcms.community.dao.IActivityRoomReserveDao;
import com.evvirio.elcms.community.model.ActivityRoom;
import com.evvirio.elcms.community.model.ActivityRoomReserve;
import com.evvirio.elcms.community.model.ActivityRoomUsage;
import com.evvirio.elcms.community.model.ActivityRoomUsage.ActivityView;
import com.evvirio.elcms.community.service.IActivityRoomReserveManager;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.happiness.dao.IActivityDao;
import com.evvirio.elcms.happiness.model.Activity;
import com.evvirio.elcms.privilege.model.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.hibernate.Hibernate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActivityRoomReserveManagerImpl extends
		GenericManagerImpl<ActivityRoomReserve, Long> implements
		IActivityRoomReserveManager {

	@Autowired
	private IActivityRoomReserveDao activityRoomReserveDao;
	/** 活动室 **/
	@Autowired
	private IActivityRoomDao activityRoomDao;

	@Autowired
	private IActivityDao activityDao;

	/**
	 * Sets both the inherited dao, used by get and super.save, and the typed field used for the
	 * reservation-specific queries, so both refer to the same object.
	 */
	@Autowired
	public void setDao(IActivityRoomReserveDao dao) {
		this.dao = dao;
		this.activityRoomReserveDao = dao;
	}

	/**
	 * 活动室预约和活动关联的保存和更新
	 */
	@Override
	public void saveOrUpdateActivityRoomReserve(Activity activity) {
		// The new object serves first as a query condition on the activity and, when nothing is
		// found, becomes the reservation that is saved.
		ActivityRoomReserve activityRoomReserve = new ActivityRoomReserve();
		// 根据活动对象取所有关联的活动室预约
		activityRoomReserve.setActivity(activity);
		List<ActivityRoomReserve> list = activityRoomReserveDao
				.query(activityRoomReserve);
		// Only the first matching reservation is considered, and both branches below also require
		// its activity key to equal the given activity's key; otherwise nothing changes.
		if (!list.isEmpty()) {
			ActivityRoomReserve listActivityRoomReserve = list.get(0);
			// If the activity has a room, the stored reservation is moved to that room, and it is
			// saved only when the room key differs. If the activity has no room, the reservation
			// is removed, which drops the link.
			if (activity.getActivityRoom() != null
					&& listActivityRoomReserve.getActivity().getPkActivity()
							.equals(activity.getPkActivity())) {

				if (!listActivityRoomReserve.getActivityRoom()
						.getPkActivityRoom()
						.equals(activity.getActivityRoom().getPkActivityRoom())) {
					// 更新控制表活动室id
					listActivityRoomReserve
							.setActivityRoom(activity.getActivityRoom());
					activityRoomReserveDao.save(listActivityRoomReserve);
				}
			} else if (listActivityRoomReserve.getActivity().getPkActivity()
					.equals(activity.getPkActivity())) {
				// 删除控制表数据
				activityRoomReserveDao.remove(listActivityRoomReserve);
			}
		} else {
			// 保存控制表
			if (activity.getActivityRoom() != null) {
				// A reservation is created only when the activity has a room; an activity with no
				// room and no reservation leaves the table untouched.
				activityRoomReserve.setActivityRoom(activity.getActivityRoom());
				activityRoomReserveDao.save(activityRoomReserve);
			}
		}
	}

	/**
	 * 活动室预约和活动关联的删除
	 */
	@Override
	public void deleteActivityRoomReserveByPkActivity(Long pkActivity) {
		activityRoomReserveDao.deleteActivityRoomReserveByPkActivity(pkActivity);
	}

	/**
	 * 活动室占用时间
	 */
	@Override
	public List<ActivityRoomUsage> queryAllReserve(Date startTime,
			Boolean isNotBegin) {
		List<ActivityRoomUsage> result = new ArrayList<ActivityRoomUsage>();
		Long startTimeEndL = 0L;
		// isNotBegin is unboxed, so it must not be null. When it is true, the window runs to
		// ElcmsDateUtils.MAX_DATE; otherwise it ends one second before 24 hours after startTime,
		// e.g. a startTime of 00:00:00 gives an end of 23:59:59 the same day.
		if (isNotBegin) {
			startTimeEndL = ElcmsDateUtils.MAX_DATE.getTime();
		} else {
			startTimeEndL = startTime.getTime() + 86400000 - 1000;
		}
		Date startTimeEnd = new Date(startTimeEndL);

		// 拿所有的活动室
		ActivityRoom condactivityroom = new ActivityRoom();
		List<ActivityRoom> listactivityroom = activityRoomDao
				.query(condactivityroom);

		// 未报名的
		ActivityRoomReserve activityRoomReserveNo = new ActivityRoomReserve();
		// This condition carries the window on the reservation's own startTime; the second
		// condition below carries the same window on the linked activity's start time instead.
		PropertyUtils.setProperty(activityRoomReserveNo, "startTime", startTime);
		PropertyUtils.setProperty(activityRoomReserveNo, "startTimeEnd",
				startTimeEnd);
		Hibernate.initialize(activityRoomReserveNo.getActivity());// 初始化延迟加载;
		Hibernate.initialize(activityRoomReserveNo.getActivityRoom());// 初始化延迟加载;
		Hibernate
				.initialize(activityRoomReserveNo.getActivityRoomReserveCycle());// 初始化延迟加载;
		List<ActivityRoomReserve> listactivityroomreserveno = activityRoomReserveDao
				.query(activityRoomReserveNo);
		// 已开展的
		ActivityRoomReserve activityRoomReserve = new ActivityRoomReserve();
		PropertyUtils.setProperty(activityRoomReserve, "activity.activityStartTime",
				startTime);
		PropertyUtils.setProperty(activityRoomReserve,
				"activity.activityStartTimeEnd", startTimeEnd);
		Hibernate.initialize(activityRoomReserve.getActivity());// 初始化延迟加载;
		Hibernate.initialize(activityRoomReserve.getActivityRoom());// 初始化延迟加载;
		Hibernate
				.initialize(activityRoomReserve.getActivityRoomReserveCycle());// 初始化延迟加载;
		List<ActivityRoomReserve> listactivityroomreserve = activityRoomReserveDao
				.query(activityRoomReserve);
		// The activity-based list is passed second; returnActivityRoomUsage still appends its
		// entries to each room before the reservation-time entries.
		result = returnActivityRoomUsage(listactivityroomreserveno,
				listactivityroomreserve, listactivityroom);
		return result;
	}

	/**
	 * Builds one ActivityRoomUsage per room, in the order of listactivityroom, then appends an
	 * ActivityView for each reservation whose room key matches. The activity-linked list comes
	 * first and uses the activity's theme, times and users; the other list follows and uses the
	 * reservation's own fields. Each pass compares every room with every reservation, and a
	 * reservation whose room is not in the room list appears nowhere.
	 */
	private List<ActivityRoomUsage> returnActivityRoomUsage(
			List<ActivityRoomReserve> listactivityroomreserveno,
			List<ActivityRoomReserve> listactivityroomreserve,
			List<ActivityRoom> listactivityroom) {
		List<ActivityRoomUsage> result = new ArrayList<ActivityRoomUsage>();
		// 1.初始化集合数据,放所有的activityroom
		for (ActivityRoom activityRoom : listactivityroom) {
			// Each room starts with an empty list, so rooms without reservations still appear in
			// the result.
			List<ActivityView> list = new ArrayList<ActivityView>();
			ActivityRoomUsage activityRoomUsage = new ActivityRoomUsage();
			activityRoomUsage.setPkActivityRoom(activityRoom.getPkActivityRoom());
			activityRoomUsage.setEndingTime(activityRoom.getEndingTime());
			activityRoomUsage.setOpeningTime(activityRoom.getOpeningTime());
			activityRoomUsage.setName(activityRoom.getName());
			// A room without a Room has no room number.
			activityRoomUsage.setRoomNumber(activityRoom.getRoom() == null ? null : activityRoom.getRoom().getNumber());
			activityRoomUsage.setList(list);
			result.add(activityRoomUsage);
		}
		// 2.已开展占用时间
		if (listactivityroomreserve.size() > 0) {
			for (ActivityRoomUsage activityRoomUsage : result) {
				for (ActivityRoomReserve activityRoomReserve : listactivityroomreserve) {
					if (activityRoomUsage.getPkActivityRoom().equals(
							activityRoomReserve.getActivityRoom()
									.getPkActivityRoom())) {
						ActivityView tmp = activityRoomUsage.new ActivityView();
						tmp.setPkActivity(activityRoomReserve.getActivity()
								.getPkActivity());
						tmp.setTheme(activityRoomReserve.getActivity()
								.getTheme());
						tmp.setActivityStartTime(activityRoomReserve
								.getActivity().getActivityStartTime());
						tmp.setActivityEndTime(activityRoomReserve
								.getActivity().getActivityEndTime());
						tmp.setContactInformation(activityRoomReserve
								.getActivity().getContactInformation());
						tmp.setPkActivityRoom(activityRoomReserve
								.getActivity().getActivityRoom()
								.getPkActivityRoom());
						tmp.setIsCycle(activityRoomReserve
								.getActivity().getCycle());
						tmp.setType(activityRoomReserve.getActivity().getType());
						// 循环活动字段
						tmp.setPkActivityRoomReserve(activityRoomReserve
								.getPkActivityRoomReserve());
						// Overwrites the activity's cycle flag set above, so the reservation's own
						// flag is the one kept.
						tmp.setIsCycle(activityRoomReserve.getCycle());
						tmp.setPkActivityRoomReserveCycle(activityRoomReserve
								.getActivityRoomReserveCycle() != null ? activityRoomReserve
								.getActivityRoomReserveCycle()
								.getPkActivityRoomReserveCycle() : null);
						// A null particulars value becomes an empty string.
						tmp.setParticulars(activityRoomReserve.getParticulars() != null ? activityRoomReserve
								.getParticulars() : "");
						// 用户姓名
						Set<User> user = activityRoomReserve.getActivity()
								.getUsers();
						// One user gives that user's name. Otherwise the names are joined with 、
						// in Set iteration order, e.g. users A, B and C give A、B、C, and an empty
						// set gives an empty string.
						if (user.size() == 1) {
							tmp.setUsersname(user.iterator().next().getName());
						} else {
							String username = "";
							List<User> l = new ArrayList<User>();
							l.addAll(user);
							for (int i = 0; i < l.size(); i++) {
								if (i == l.size() - 1) {
									username = username
											+ l.get(i).getName();
								} else {
									username = username
											+ l.get(i).getName()
											+ "、";
								}
							}
							tmp.setUsersname(username);
						}

						activityRoomUsage.getList().add(tmp);
					}
				}
			}
		}
		// 3.预定的时间
		if (listactivityroomreserveno.size() > 0) {
			for (ActivityRoomUsage activityRoomUsage : result) {
				for (ActivityRoomReserve activityRoomReserve : listactivityroomreserveno) {
					if (activityRoomUsage.getPkActivityRoom().equals(
							activityRoomReserve.getActivityRoom()
									.getPkActivityRoom())) {
						ActivityView tmp = activityRoomUsage.new ActivityView();
						tmp.setTheme(activityRoomReserve.getTheme());
						tmp.setContactInformation(activityRoomReserve
								.getContactInformation());
						tmp.setActivityStartTime(activityRoomReserve
								.getStartTime());
						tmp.setActivityEndTime(activityRoomReserve.getEndTime());
						// 循环活动字段
						tmp.setPkActivityRoomReserve(activityRoomReserve
								.getPkActivityRoomReserve());
						tmp.setIsCycle(activityRoomReserve.getCycle());
						tmp.setPkActivityRoomReserveCycle(activityRoomReserve
								.getActivityRoomReserveCycle() != null ? activityRoomReserve
								.getActivityRoomReserveCycle()
								.getPkActivityRoomReserveCycle() : null);
						tmp.setParticulars(activityRoomReserve.getParticulars() != null ? activityRoomReserve
								.getParticulars() : "");
						// 用户姓名
						Set<User> user = activityRoomReserve.getUsers();
						// Same name joining as for the activity list, but over the users attached
						// to the reservation itself.
						if (user.size() == 1) {
							tmp.setUsersname(user.iterator().next().getName());
						} else {
							String username = "";
							List<User> l = new ArrayList<User>();
							l.addAll(user);
							for (int i = 0; i < l.size(); i++) {
								if (i == l.size() - 1) {
									username = username
											+ l.get(i).getName();
								} else {
									username = username
											+ l.get(i).getName()
											+ "、";
								}
							}
							tmp.setUsersname(username);
						}

						activityRoomUsage.getList().add(tmp);
					}
				}
			}
		}
		return result;
	}

	/**
	 * 新增和修改活动室预约，检查活动室占用情况并维护与活动的关联
	 */
	@Override
	public ActivityRoomReserve save(ActivityRoomReserve cond) {
		// There are four paths: update or create, each with or without a linked activity. Every
		// path runs checkActivityRoom before it writes the activity or the reservation.
		if (null != cond.getPkActivityRoomReserve()) {

			if (null != cond.getActivity()) {
				// 修改
				Activity activity = activityDao.get(cond.getActivity()
						.getPkActivity());
				// Checks against the activity's times, then points the activity at the
				// reservation's room.
				checkActivityRoom(cond, activity);
				activity.setActivityRoom(cond.getActivityRoom());
				activityDao.save(activity);
				// Reloads the stored reservation to compare its previous activity with the new
				// one.
				ActivityRoomReserve a = get(cond.getPkActivityRoomReserve());
				ActivityRoomReserve arr = new ActivityRoomReserve();
				// When the stored reservation had no activity, there is no old link to clear.
				if (null == a.getActivity()) {
					arr.setActivity(cond.getActivity());
					arr.setActivityRoom(cond.getActivityRoom());
					arr.setPkActivityRoomReserve(cond.getPkActivityRoomReserve());
					arr.setVersion(cond.getVersion());
					arr.setUsers(null);
					return super.save(cond);
				}
				// When the activity changes, the old activity's room is cleared so that it no
				// longer points at this room.
				if (!a.getActivity().getPkActivity()
						.equals(cond.getActivity().getPkActivity())) {
					Activity ac = a.getActivity();
					ac.setActivityRoom(null);
					activityDao.save(ac);
				}
				return super.save(cond);
			} else {
				// Without an activity, the reservation's own start and end times are checked, and
				// any old activity link is removed on both sides.
				checkActivityRoom(cond, null);
				ActivityRoomReserve a = get(cond.getPkActivityRoomReserve());
				if (null != a.getActivity()) {
					// 删除关联
					Activity activity = activityDao.get(a.getActivity()
							.getPkActivity());
					activity.setActivityRoom(null);
					activityDao.save(activity);
					// Clearing cond's activity makes super.save store the reservation without the
					// link.
					cond.setActivity(null);
				}
				return super.save(cond);
			}
		} else {
			// 活动对象不为空建立关联
			if (null != cond.getActivity()) {
				Activity activity = activityDao.get(cond.getActivity()
						.getPkActivity());
				checkActivityRoom(cond, activity);
				activity.setActivityRoom(cond.getActivityRoom());
				activityDao.save(activity);
				return super.save(cond);
			}
			checkActivityRoom(cond, null);
			return super.save(cond);
		}
	}

	/**
	 * 检查活动室在预约时间内是否被占用或不可用，被占用时抛出异常
	 * 
	 * @param cond
	 *            活动室预约
	 * @param activity
	 *            关联的活动，为空时按预约自身的起止时间检查
	 */
	@Override
	public void checkActivityRoom(ActivityRoomReserve cond, Activity activity) {
		// The window comes from the reservation's own times when no activity is given, otherwise
		// from the activity's start and end. queryActRoomByTimes gives a usage whose list holds
		// the views in the window. queryEmptyActivityRoomByTime gives room keys, and any entry for
		// this room counts as a clash. The get(0) calls expect at least one usage entry.
		if (null == activity) {
			Long startTime = cond.getStartTime().getTime();
			Long endTime = cond.getEndTime().getTime();
			if (null != cond.getPkActivityRoomReserve()) {
				// 修改时该时间段内活动室只能被一条预约占用
				ActivityRoomReserve stored = get(cond.getPkActivityRoomReserve());
				ActivityRoomUsage activityRoomUsage = activityRoomDao
						.queryActRoomByTimes(new Date(startTime), new Date(endTime),
								cond.getActivityRoom().getPkActivityRoom())
						.get(0);
				if (!activityRoomUsage.getList().isEmpty()) {
					if (activityRoomUsage.getList().size() != 1) {
						throw new BusinessException("该活动室已被占用");
					}
					if (isOccupiedByOthers(activityRoomUsage, stored, null)) {
						throw new BusinessException("该活动室已被占用");
					}
				}
				List<Long> list = activityRoomReserveDao.queryEmptyActivityRoomByTime(
						new Date(startTime), new Date(endTime));
				// The room may appear only for this booking's own stored time; any other
				// occurrence means another booking conflicts.
				if (Collections.frequency(list, cond.getActivityRoom()
						.getPkActivityRoom()) > ownReserveCount(stored, cond,
						startTime, endTime)) {
					throw new BusinessException("该活动室已被占用");
				}
			} else {
				// A new booking without an activity fails on any view in the window or on any
				// occurrence of the room key.
				if (!activityRoomDao
						.queryActRoomByTimes(new Date(startTime), new Date(endTime),
								cond.getActivityRoom().getPkActivityRoom())
						.get(0).getList().isEmpty()) {
					throw new BusinessException("该活动室已被占用");
				}
				if (activityRoomReserveDao.queryEmptyActivityRoomByTime(
						new Date(startTime), new Date(endTime)).contains(
						cond.getActivityRoom().getPkActivityRoom())) {
					throw new BusinessException("该活动室已被占用");
				}
			}
		} else {
			Long startTime = activity.getActivityStartTime().getTime();
			Long endTime = activity.getActivityEndTime().getTime();
			// For an update with an activity, the check depends on what changed; when neither the
			// room nor the linked activity changed, no check runs.
			if (null != cond.getPkActivityRoomReserve()) {
				ActivityRoomReserve activityRoomReserve = get(cond
						.getPkActivityRoomReserve());
				// 当活动室改变且被占用或者该时间活动室不可用
				if (!cond.getActivityRoom().getPkActivityRoom()
						.equals(activityRoomReserve.getActivityRoom()
								.getPkActivityRoom())) {
					// A changed room is checked strictly: any view or room-key entry in the window
					// throws.
					if (!activityRoomDao
							.queryActRoomByTimes(new Date(startTime),
									new Date(endTime),
									cond.getActivityRoom().getPkActivityRoom())
							.get(0).getList().isEmpty()) {
						throw new BusinessException("该活动室已被占用");
					}
					if (activityRoomReserveDao.queryEmptyActivityRoomByTime(
							new Date(startTime), new Date(endTime)).contains(
							cond.getActivityRoom().getPkActivityRoom())) {
						throw new BusinessException("该活动室已被占用");
					}
				} else if (null == activityRoomReserve.getActivity()
						|| !activity.getPkActivity().equals(
								activityRoomReserve.getActivity().getPkActivity())) {
					// 关联活动改变时按新活动时间检查，不计本预约自身的占用
					if (isOccupiedByOthers(activityRoomDao
							.queryActRoomByTimes(new Date(startTime),
									new Date(endTime),
									cond.getActivityRoom().getPkActivityRoom())
							.get(0), activityRoomReserve, activity)) {
						throw new BusinessException("该活动室已被占用");
					}
					// Allows one room-key entry for the stored booking's overlapping time, as
					// counted by ownReserveCount. E.g. stored 09:00–10:00 and a new window of
					// 09:30–11:00 in the same room allow one entry and throw on two.
					if (Collections.frequency(activityRoomReserveDao
							.queryEmptyActivityRoomByTime(new Date(startTime),
									new Date(endTime)),
							cond.getActivityRoom().getPkActivityRoom()) > ownReserveCount(
							activityRoomReserve, cond, startTime, endTime)) {
						throw new BusinessException("该活动室已被占用");
					}
				}

			} else {// 新增时活动室被占用或者该时间活动室不可用
				// A new reservation with an activity fails on any view or room-key entry in the
				// activity's window.
				if (!activityRoomDao
						.queryActRoomByTimes(new Date(startTime), new Date(endTime),
								cond.getActivityRoom().getPkActivityRoom())
						.get(0).getList().isEmpty()) {
					throw new BusinessException("该活动室已被占用");
				}
				if (activityRoomReserveDao.queryEmptyActivityRoomByTime(
						new Date(startTime), new Date(endTime)).contains(
						cond.getActivityRoom().getPkActivityRoom())) {
					throw new BusinessException("该活动室已被占用");
				}
			}
		}
	}

	/**
	 * 判断活动室占用列表中是否有其他活动（不计本预约原关联的活动和要关联的活动）
	 */
	private boolean isOccupiedByOthers(ActivityRoomUsage usage,
			ActivityRoomReserve stored, Activity activity) {
		// Returns true on the first view whose activity key matches neither the stored
		// reservation's activity nor the given activity. A null on either side excludes nothing
		// for that side, so with both null any view counts.
		for (ActivityView view : usage.getList()) {
			if (!(null != stored.getActivity() && view.getPkActivity().equals(
					stored.getActivity().getPkActivity()))
					&& !(null != activity && view.getPkActivity().equals(
							activity.getPkActivity()))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 本预约已保存的时间段在同一活动室与[startTime, endTime]相交时计为自身的一次占用
	 */
	private int ownReserveCount(ActivityRoomReserve stored,
			ActivityRoomReserve cond, long startTime, long endTime) {
		// Returns 1 when the stored reservation is in the same room as cond and its saved start
		// and end overlap the window with endpoints included, e.g. stored 10:00–11:00 against a
		// window ending at exactly 10:00 still counts 1. A stored reservation with no room gives
		// 0.
		return null != stored.getActivityRoom()
				&& stored.getActivityRoom().getPkActivityRoom()
						.equals(cond.getActivityRoom().getPkActivityRoom())
				&& stored.getStartTime().getTime() <= endTime
				&& stored.getEndTime().getTime() >= startTime ? 1 : 0;
	}
}
