/*
 * Manages activity sign-ups. It creates sign-ups with a Success or Queuing status based on
 * capacity, and replaces the Supplement rows a secretary adds. It moves rows between the queue and
 * the confirmed list, cancels or removes sign-ups together with their reminder actions, and builds
 * summary views. Each new sign-up is saved through the inherited generic manager first, then dated
 * reminder actions are filed through IActionManager under the sign-up's key and a father-type
 * string; removal and cancellation delete actions by that same pair. The two confirmation queries
 * group sign-ups by activity, add activities that have no sign-ups, collapse duplicate sign-ups,
 * refresh each activity's time-based status in memory, count rows by status, filter by the
 * requested status and sort newest first.
 */
package com.evvirio.elcms.happiness.service.impl;

import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.happiness.dao.IActivitysignupDao;
import com.evvirio.elcms.happiness.model.Activity;
import com.evvirio.elcms.happiness.model.ActivityReport;
import com.evvirio.elcms.happiness.model.Activitysignup;
import com.evvirio.elcms.happiness.model.Activitysignup.ActivityStatus;
import com.evvirio.elcms.happiness.model.MemberActivitysignupNum;
import com.evvirio.elcms.happiness.model.view.ActivityConfirmView;
import com.evvirio.elcms.happiness.model.view.ActivitySignupGroupByView;
import com.evvirio.elcms.happiness.model.view.ActivitySignupReportView;
import com.evvirio.elcms.happiness.model.view.ActivitysignupCond;
import com.evvirio.elcms.happiness.service.IActivityReportManager;
import com.evvirio.elcms.happiness.service.IActivitysignupManager;
import com.evvirio.elcms.health.model.HealthData;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.service.IActionManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActivitysignupManagerImpl extends
		GenericManagerImpl<Activitysignup, Long> implements
		IActivitysignupManager {
	/**
	 * Refers to the same DAO object as the inherited dao field, typed specifically so the DAO-only
	 * queries (queryToDay, queryByDate, queryAllActivity, queryStatus) need no cast.
	 */
	private IActivitysignupDao activitysignupdao;

	/**
	 * Setter injection fills both fields with one instance, so the inherited query, get, save and
	 * remove methods and the specific DAO calls below work on the same DAO.
	 */
	@Autowired
	public void setDao(IActivitysignupDao dao) {
		this.dao = dao;
		this.activitysignupdao = dao;
	}

	@Autowired
	private IActionManager actManager;
	@Autowired
	private IActivityReportManager actReportM;

	/**
	 * Signs up each member and returns only the rows actually created or reused. The first member
	 * checked after the deadline throws, which ends the loop. A member who finds the activity
	 * full, counting both the confirmed and queue limits, is skipped without a row or reminder
	 * actions.
	 */
	@Override
	public List<Activitysignup> save(Member[] members, Activity activity,
			String type, String signupType) {
		HealthData healthdata = new HealthData();
		List<Activitysignup> activitysignup = new ArrayList<Activitysignup>();
		// Both limits must be set on the activity, since intValue on a null limit fails; out is
		// the total number of places, confirmed plus queue.
		int maxactp = activity.getMostActivityNumber().intValue();
		int maxque = activity.getMostQueueNumber().intValue();
		int out = maxactp + maxque;

		for (Member member : members) {
			Activitysignup actsignup = new Activitysignup();
			healthdata.setMember(member);
			Date date = new Date();
			Date comAct = activity.getRegistrationEndTimen();

			// A registration end time equal to or earlier than now rejects the sign-up; the end
			// time must not be null.
			if (!comAct.after(date)) {
				throw new BusinessException("此活动已经截止报名，报名失败");
			}
			Activitysignup as = new Activitysignup();
			// The same condition object is reused twice: first with the two status names
			// comma-joined under activityStatusIn plus the activity, then with that filter cleared
			// and the member added.
			PropertyUtils
					.setProperty(as, "activityStatusIn",
							Activitysignup.ActivityStatus.Success.name()
									+ ","
									+ Activitysignup.ActivityStatus.Queuing
											.name());
			as.setActivity(activity);
			List<Activitysignup> aslist = query(as);
			// Each iteration re-queries the activity's Success and Queuing rows; sign-ups taken
			// earlier in this loop that are not among the queried rows are counted as well.
			int success = aslist.size();
			List<Long> activePks = new ArrayList<Long>();
			for (Activitysignup active : aslist) {
				activePks.add(active.getPkActivitysignup());
			}
			for (Activitysignup pending : activitysignup) {
				if (!activePks.contains(pending.getPkActivitysignup())) {
					success++;
				}
			}
			// Example with mostActivityNumber 10 and mostQueueNumber 5, so out is 15: an occupied
			// count of 9 gives Success, 10 through 14 give Queuing, and 15 or more skips this
			// member.
			if (maxactp > success) {
				actsignup.setActivityStatus(Activitysignup.ActivityStatus.Success);
			} else if (success >= maxactp && success < out) {
				actsignup.setActivityStatus(Activitysignup.ActivityStatus.Queuing);
			} else if (success >= out) {
				continue;
			}
			// With the status filter cleared, the second query finds this member's row for the
			// activity in any status, including Cancelled, so a cancelled member can be reinstated
			// on the same row.
			PropertyUtils.setProperty(as, "activityStatusIn", null);
			aslist.clear();
			actsignup.setActivity(activity);
			actsignup.setMember(member);
			actsignup.setType(type);
			actsignup.setSignupType(signupType);
			actsignup.setRegistrationTime(new Date());
			// Every new or reused row restarts at PendConfirm, whatever participation status the
			// reused row had before.
			actsignup.setPartStatus(Activitysignup.PartStatus.PendConfirm);
			as.setMember(member);
			aslist = query(as);
			if (!aslist.isEmpty()) {
				// Reusing the key and version of the member's existing row makes the save below
				// update that row. Without this, a member who signs up again would get a second
				// row for the same activity.
				actsignup.setPkActivitysignup(aslist.get(0).getPkActivitysignup());
				actsignup.setVersion(aslist.get(0).getVersion());
			}

			// Each sign-up is saved before its reminder actions, which are filed under its key.
			actsignup = save(actsignup);
			activitysignup.add(actsignup);
			// Reminder creation reads the activity start time, the registration time just set, and
			// the member's signing room and building, so all of these must be present.
			addActivityAction(actsignup);

		}
		// The collected rows are passed once more to the list save, and that call's return value
		// is what the caller receives.
		return save(activitysignup);
	}

	/**
	 * Files up to two reminders: one due at the end of the day before the start day, and one due
	 * at the end of the start day. Example: the activity starts on day D at 14:00, so before1Day
	 * is midnight opening D and today is midnight opening D+1. A sign-up on D-2 rounds to midnight
	 * opening D-1 and gets both reminders. A sign-up on D-1 equals before1Day, so it gets only the
	 * start-day reminder. A sign-up on D gets none.
	 */
	private void addActivityAction(Activitysignup activitysignup) {
		Date before1Day = DateUtils.ceiling(DateUtils.addDays(
				activitysignup.getActivity().getActivityStartTime(), -1),
				Calendar.DATE);
		Date today = DateUtils.ceiling(activitysignup.getActivity()
				.getActivityStartTime(), Calendar.DATE);
		Date signUpDate = DateUtils.ceiling(activitysignup
				.getRegistrationTime(), Calendar.DATE);
		if (signUpDate.before(before1Day)) {
			addActionByType(activitysignup, before1Day,
					TaskType.ActivitySignup);
		}
		if (signUpDate.before(today)) {
			addActionByType(activitysignup, today, TaskType.ActivitySignup);
		}
	}

	/**
	 * Targets the action at the member's building, so the member's signing, room and building must
	 * all be non-null. The father key and type tie the action to the sign-up, so the string passed
	 * to removeActionsByFather must match type.toString() for the deletions in remove and cancel
	 * to find these actions.
	 */
	private Action addActionByType(Activitysignup activitysignup, Date date,
			TaskType type) {
		Member member = activitysignup.getMember();
		Activity activity = activitysignup.getActivity();
		Building building = member.getMemberSigning().getRoom().getBuilding();
		String title = getTitle(member, activity.getTheme(), type);
		Action action = new Action(title, type, date, null,
				Action.CreateType.Automatic, building);

		action.setTargetType(TargetType.Building);
		action.setPkTarget(building.getPkBuilding());
		action.setMember(member);
		action.setDeadline(DateUtils.ceiling(date, Calendar.DATE));
		action.setFatherType(type.toString());
		action.setPkFather(activitysignup.getPkActivitysignup());
		action.setPageLink("evvirio/elcms/happiness/activitysignup/activitysignup");
		return (Action) actManager.save(action);
	}

	/**
	 * Builds the title from room number, member name and activity theme. TaskType.ActivitySignup
	 * gets the confirmation wording; any other type gets the health-status wording.
	 */
	private String getTitle(Member member, String theme, TaskType type) {
		String title = "";
		if (type.equals(TaskType.ActivitySignup)) {
			title = "请确认" + member.getMemberSigning().getRoom().getNumber()
					+ "房间的" + member.getPersonalInfo().getName() + "会员报名参加"
					+ theme + "活动";
		} else {
			title = member.getMemberSigning().getRoom().getNumber() + "房间的"
					+ member.getPersonalInfo().getName() + "会员报名参加" + theme
					+ "活动,请确认会员的健康状态";
		}
		return title;
	}

	/**
	 * Deletes both kinds of reminder actions filed under this sign-up's key before deleting the
	 * row itself; unlike cancelActivitySignup, nothing is kept.
	 */
	@Override
	public void removeActivitySignup(Long pkActivitysignup) {
		actManager.removeActionsByFather(pkActivitysignup, "ActivitySignup");
		actManager.removeActionsByFather(pkActivitysignup,
				"ActivityHealthStatus");
		this.remove(pkActivitysignup);
	}

	/**
	 * Makes the activity's Supplement rows match the given members. Example: existing Supplement
	 * rows for A and B, members A and C. A is matched and dropped from both lists, B's row is
	 * deleted, and a new row is created for C. The returned list holds only newly created rows
	 * (C), not A's kept row. With null members, every Supplement row is deleted and an empty list
	 * is returned.
	 */
	@Override
	public List<Activitysignup> saveSupplement(List<Member> members,
			Activity activity) {
		List<Activitysignup> activitysignups = null;
		Activitysignup cond = new Activitysignup();
		cond.setActivity(activity);
		cond.setActivityStatus(Activitysignup.ActivityStatus.Supplement);
		activitysignups = this.query(cond);
		if (members != null) {
			Iterator<Member> itM = members.iterator();
			while (itM.hasNext()) {
				Member mem = itM.next();
				Iterator<Activitysignup> itA = activitysignups.iterator();
				while (itA.hasNext()) {
					Activitysignup asu = itA.next();
					if (mem.getPkMember().equals(asu.getMember().getPkMember())) {
						// Removing through the iterator changes the caller's members list, so that
						// list must be mutable, and afterwards it holds only the members that got
						// new rows.
						itM.remove();
						itA.remove();
						break;
					}
				}
			}
		}
		// What remains in activitysignups are rows for members no longer in the list; those are
		// deleted.
		this.remove(activitysignups);
		List<Activitysignup> result = new ArrayList<Activitysignup>();
		if (members != null) {
			for (Member mem : members) {
				Activitysignup asu = new Activitysignup();
				asu.setActivity(activity);
				asu.setActivityStatus(Activitysignup.ActivityStatus.Supplement);
				// Supplement rows are created directly as Part, with status true and signup type
				// secretary, so the counters in queryActivity and queryStatus count them as
				// notEnrollIn.
				asu.setPartStatus(Activitysignup.PartStatus.Part);
				asu.setMember(mem);
				asu.setRegistrationTime(new Date());
				asu.setSignupType("secretary");
				asu.setStatus(true);
				asu.setType(activity.getType());
				result.add(asu);
			}
			result = this.save(result);
		}
		return result;
	}

	/**
	 * Passes the condition unchanged to the DAO's own date query.
	 */
	@Override
	public List<Activitysignup> queryToDay(ActivitysignupCond cond) {
		return this.activitysignupdao.queryToDay(cond);
	}

	/**
	 * Passes the condition unchanged to the DAO's date-range query.
	 */
	@Override
	public List<Activitysignup> queryByDate(ActivitysignupCond cond) {
		return this.activitysignupdao.queryByDate(cond);
	}

	/**
	 * Rebalances confirmed and queued rows against mostActivityNumber. Example: with capacity 10,
	 * 8 Success and 3 Queuing, the first two queued rows in query order are promoted and one stays
	 * queued. If capacity drops to 6 with 8 Success, the last two Success rows in query order are
	 * set back to Queuing. The caller's status on cond is saved first and restored at the end.
	 */
	@Override
	public void changeStatus(ActivitysignupCond cond, Activity act) {
		ActivityStatus as = cond.getActivityStatus();
		cond.setActivityStatus(ActivityStatus.Success);
		List<Activitysignup> lis = super.query(cond);
		cond.setActivityStatus(ActivityStatus.Queuing);
		List<Activitysignup> list = super.query(cond);
		// The order of the Queuing query decides who is promoted first; each promoted row is saved
		// immediately and counted into lis.
		while (lis.size() < act.getMostActivityNumber() && list.size() > 0) {
			Activitysignup ac = super.get(list.get(0).getPkActivitysignup());
			ac.setActivityStatus(ActivityStatus.Success);
			super.save(ac);
			lis.add(ac);
			list.remove(0);

		}
		// Each round re-queries the Success rows and demotes the last one, shrinking lis by one,
		// until the confirmed count fits the capacity.
		while (lis.size() > act.getMostActivityNumber()) {
			cond.setActivityStatus(ActivityStatus.Success);
			List<Activitysignup> li = super.query(cond);
			if (li.size() > 0) {
				Activitysignup ac = super.get(li.get(li.size() - 1)
						.getPkActivitysignup());
				ac.setActivityStatus(ActivityStatus.Queuing);
				super.save(ac);
				lis.remove(li.size() - 1);
				li.remove(li.size() - 1);
			}
		}
		// Puts back the status the caller had set on cond, which this method changed for its own
		// queries.
		cond.setActivityStatus(as);

	}

	/**
	 * Removes the sign-up's reminder actions but keeps the row as Cancelled; because save() reuses
	 * a member's existing row, signing up again later updates this same row.
	 */
	@Override
	public void cancelActivitySignup(Long pkActivitysignup) {
		this.actManager.removeActionsByFather(pkActivitysignup, "ActivitySignup");
		this.actManager.removeActionsByFather(pkActivitysignup,
				"ActivityHealthStatus");
		Activitysignup as = this.get(pkActivitysignup);
		as.setActivityStatus(ActivityStatus.Cancelled);
		this.save(as);
	}

	/**
	 * The activity inside cond is used as the activity filter, and its type is overwritten with
	 * the sign-up condition's type, so the caller's object is changed. The empty string and
	 * judgmenttime1 are passed to both DAO queries.
	 */
	@Override
	public List<ActivityConfirmView> queryActivity(Activitysignup cond,
			Date start, Date end) {
		Activity activity = new Activity();
		activity = cond.getActivity();
		activity.setType(cond.getType());
		/* 查询所有活动 */
		List<Activity> activityList = activitysignupdao.queryAllActivity(
				activity, start, end, "", "judgmenttime1");
		/* 查询所有活动报名信息,包括活动信息和控制器传过来的查询信息 */
		List<Activitysignup> recordList = activitysignupdao.queryStatus(cond,
				start, end, "", "judgmenttime1");
		List<ActivityConfirmView> result = new ArrayList<ActivityConfirmView>();
		Map<String, ActivityConfirmView> viewMap = new HashMap<String, ActivityConfirmView>();

		// Groups sign-up records into one view per activity, keyed by the activity key as a
		// string; the later key-by-key comparisons use Long equals.
		for (Activitysignup record : recordList) {
			String key = record.getActivity().getPkActivity().toString();
			ActivityConfirmView view = viewMap.get(key);
			if (null == view) {
				view = new ActivityConfirmView();
				view.setActivity(record.getActivity());
				List<Activitysignup> aList = new ArrayList<Activitysignup>();
				aList.add(record);
				view.setActivitySignup(aList);
				viewMap.put(key, view);
			} else {
				view.getActivitySignup().add(record);
			}
		}
		result = new ArrayList<ActivityConfirmView>(viewMap.values());

		/* 去除活动列表中没有会员报名信息活动并加到结果List中 */
		List<ActivityConfirmView> itemList = new ArrayList<ActivityConfirmView>();
		/*
		 * 先取出活动列表中一个活动，再取会员列表一个会员活动和活动列表中进行比较，如果活动列表中存在此活动保留此活动的会员信息，将活动保留在itemList，
		 * 如果itemList中已存在此活动则退出，所有元素比较完没找到则将此活动
		 * 存入itemList中并将会员信息置空。
		 */
		for (int activityIndex = 0; activityIndex < activityList.size(); activityIndex++) {
			// Output order follows activityList. Each activity takes the grouped view with the
			// same key, or, when the last grouped view has been checked with no match, a new view
			// with no sign-ups. Grouped views whose activity is not in activityList are left out.
			for (int resultIndex = 0; resultIndex < result.size(); resultIndex++) {
				if (result.get(resultIndex).getActivity().getPkActivity()
						.equals(activityList.get(activityIndex).getPkActivity())) {
					itemList.add(result.get(resultIndex));
					break;
				} else {
					if (!result.get(resultIndex).getActivity().getPkActivity()
							.equals(activityList.get(activityIndex).getPkActivity())
							&& resultIndex == result.size() - 1) {
						ActivityConfirmView acv = new ActivityConfirmView();
						acv.setActivity(activityList.get(activityIndex));
						itemList.add(acv);
					}
				}
			}
		}
		/* 组合输出结果 */
		List<ActivityConfirmView> item = new ArrayList<ActivityConfirmView>();
		// Within each view, records with the same sign-up key are collapsed, keeping the first;
		// the rebuilt list comes from HashMap values, so its order is not the query order.
		for (int i = 0; i < itemList.size(); i++) {
			int successTotal = 0, queuingTotal = 0, intEnrollIn = 0, intNotEnrollIn = 0, intEnrollNotIn = 0, intPartTotal = 0;
			ActivityConfirmView acfv = (ActivityConfirmView) itemList.get(i);
			if (acfv.getActivitySignup() != null) {
				List<Activitysignup> result1 = new ArrayList<Activitysignup>();
				List<Activitysignup> recordList1 = (List<Activitysignup>) acfv
						.getActivitySignup();
				Map<String, Activitysignup> viewMap1 = new HashMap<String, Activitysignup>();
				for (Activitysignup record : recordList1) {
					String key = record.getPkActivitysignup().toString();
					Activitysignup view = viewMap1.get(key);
					if (null == view) {
						viewMap1.put(key, record);
					}
				}
				result1 = new ArrayList<Activitysignup>(viewMap1.values());
				acfv.setActivitySignup(result1);
			}
			// Recomputes the activity's status from the clock on the entity itself, so the status
			// filter below compares against the current phase rather than the stored one.
			refreshStatus(acfv.getActivity());

			if (acfv.getActivitySignup() != null) {
				for (int j = 0; j < acfv.getActivitySignup().size(); j++) {
					Activitysignup as = (Activitysignup) acfv
							.getActivitySignup().get(j);

					/* 计算总共确认的会员人数 */
					if (as.getActivityStatus().equals(
							Activitysignup.ActivityStatus.Success)) {
						successTotal++;
					}
					/* 计算排队会员人数 */
					if (as.getActivityStatus().equals(
							Activitysignup.ActivityStatus.Queuing)) {
						queuingTotal++;
					}

					// Example: 3 Success Part, 1 Queuing NotPart and 2 Supplement Part rows give
					// successTotal 3, queuingTotal 1, enrollIn 3, enrollNotIn 1, notEnrollIn 2 and
					// partTotal 5. Success or Queuing rows still at PendConfirm add only to
					// successTotal or queuingTotal. Each row needs a non-null activity status.
					if (as.getActivityStatus().equals(
							Activitysignup.ActivityStatus.Success)
							|| as
									.getActivityStatus()
									.equals(
											Activitysignup.ActivityStatus.Queuing)) {
						if (as.getPartStatus().equals(
								Activitysignup.PartStatus.Part)) {
							intEnrollIn += 1;
						} else if (as.getPartStatus().equals(
								Activitysignup.PartStatus.NotPart)) {
							intEnrollNotIn += 1;
						}
					} else if (as.getActivityStatus().equals(
							Activitysignup.ActivityStatus.Supplement)
							&& as.getPartStatus().equals(
									Activitysignup.PartStatus.Part)) {
						intNotEnrollIn += 1;
					}
				}
			}
			intPartTotal = intEnrollIn + intNotEnrollIn;
			acfv.setEnrollIn(intEnrollIn);
			acfv.setNotEnrollIn(intNotEnrollIn);
			acfv.setEnrollNotIn(intEnrollNotIn);
			acfv.setSuccessTotal(successTotal);
			acfv.setQueuingTotal(queuingTotal);
			/* 设置已经确认总人数 */
			acfv.setPartTotal(intPartTotal);
			// A status set on the condition's activity keeps only views whose refreshed status
			// equals it; with no status set, every view is kept.
			if (cond.getActivity().getStatus() != null) {
				if (cond.getActivity().getStatus()
						.equals(acfv.getActivity().getStatus())) {
					item.add(acfv);
				}
			} else {
				item.add(acfv);
			}
		}

		// Sorts by activity start time, latest first, because o2 is appended before o1.
		Collections.sort(item, new Comparator<ActivityConfirmView>() {
			@Override
			public int compare(ActivityConfirmView o1, ActivityConfirmView o2) {
				CompareToBuilder ctb = new CompareToBuilder().append(o2
						.getActivity().getActivityStartTime(), o1
						.getActivity().getActivityStartTime());
				return ctb.build();
			}

		});

		return item;
	}

	/**
	 * Builds the same per-activity confirmation view as queryActivity, but passes sc and
	 * judgmenttime2 to the DAO. Activities are matched through a key map instead of the nested
	 * scan, and views count pending confirmations instead of success and queue totals. Like
	 * queryActivity, this overwrites the type of the activity inside cond.
	 */
	@Override
	public List<ActivityConfirmView> queryStatus(Activitysignup cond,
			Date start, Date end, String sc) {

		Activity activity = new Activity();
		activity = cond.getActivity();
		activity.setType(cond.getType());

		/* 查询所有活动 */
		List<Activity> activityList = activitysignupdao.queryAllActivity(
				activity, start, end, sc, "judgmenttime2");

		// Each matched activity is removed from the map, so what is left afterwards are the
		// activities with no sign-up records; these are appended as empty views.
		Map<Long, Activity> actMap = new HashMap<Long, Activity>();

		for (Activity act : activityList) {
			actMap.put(act.getPkActivity(), act);
		}
		/* 查询所有活动报名信息 */
		List<Activitysignup> recordList = activitysignupdao.queryStatus(cond,
				start, end, sc, "judgmenttime2");

		Map<String, ActivityConfirmView> viewMap = new HashMap<String, ActivityConfirmView>();

		for (Activitysignup record : recordList) {
			String key = record.getActivity().getPkActivity().toString();
			ActivityConfirmView view = viewMap.get(key);
			if (null == view) {
				view = new ActivityConfirmView();
				view.setActivity(record.getActivity());
				List<Activitysignup> aList = new ArrayList<Activitysignup>();
				aList.add(record);
				view.setActivitySignup(aList);
				viewMap.put(key, view);
			} else {
				view.getActivitySignup().add(record);
			}
		}

		List<ActivityConfirmView> itemList = new ArrayList<ActivityConfirmView>();
		List<ActivityConfirmView> result = new ArrayList<ActivityConfirmView>(
				viewMap.values());

		// Only grouped views whose activity is also in activityList are kept; views come out in
		// HashMap order, and final order is set by the sort at the end.
		for (int b = 0; b < result.size(); b++) {
			ActivityConfirmView actConfirm = result.get(b);
			if (actMap.containsKey(actConfirm.getActivity().getPkActivity())) {
				itemList.add(actConfirm);
				actMap.remove(actConfirm.getActivity().getPkActivity());
			}
		}

		for (Activity actNoMem : actMap.values()) {
			ActivityConfirmView acv = new ActivityConfirmView();
			acv.setActivity(actNoMem);
			itemList.add(acv);
		}

		/* 组合输出结果 */
		List<ActivityConfirmView> item = new ArrayList<ActivityConfirmView>();

		for (int i = 0; i < itemList.size(); i++) {
			int intPendConfirm = 0, intEnrollIn = 0, intNotEnrollIn = 0, intEnrollNotIn = 0, intPartTotal = 0;
			ActivityConfirmView acfv = (ActivityConfirmView) itemList.get(i);
			if (acfv.getActivitySignup() != null) {
				List<Activitysignup> result1 = new ArrayList<Activitysignup>();
				List<Activitysignup> recordList1 = (List<Activitysignup>) acfv
						.getActivitySignup();
				Map<String, Activitysignup> viewMap1 = new HashMap<String, Activitysignup>();
				for (Activitysignup record : recordList1) {
					String key = record.getPkActivitysignup().toString();
					Activitysignup view = viewMap1.get(key);
					if (null == view) {
						viewMap1.put(key, record);
					}
				}
				result1 = new ArrayList<Activitysignup>(viewMap1.values());
				acfv.setActivitySignup(result1);
			}
			refreshStatus(acfv.getActivity());

			if (acfv.getActivitySignup() != null) {
				for (int j = 0; j < acfv.getActivitySignup().size(); j++) {
					Activitysignup as = (Activitysignup) acfv
							.getActivitySignup().get(j);

					if (as.getActivityStatus().equals(
							Activitysignup.ActivityStatus.Success)
							|| as
									.getActivityStatus()
									.equals(
											Activitysignup.ActivityStatus.Queuing)) {
						// A Success or Queuing row whose part status is neither Part nor NotPart,
						// such as PendConfirm, is counted as pendConfirm. Example: 2 Part, 1
						// NotPart and 4 PendConfirm give enrollIn 2, enrollNotIn 1 and pendConfirm
						// 4.
						if (as.getPartStatus().equals(
								Activitysignup.PartStatus.Part)) {
							intEnrollIn += 1;
						} else if (as.getPartStatus().equals(
								Activitysignup.PartStatus.NotPart)) {
							intEnrollNotIn += 1;
						} else {
							intPendConfirm += 1;
						}
					} else if (as.getActivityStatus().equals(
							Activitysignup.ActivityStatus.Supplement)
							&& as.getPartStatus().equals(
									Activitysignup.PartStatus.Part)) {
						intNotEnrollIn += 1;
					}
				}
			}
			intPartTotal = intEnrollIn + intNotEnrollIn;
			acfv.setEnrollIn(intEnrollIn);
			acfv.setNotEnrollIn(intNotEnrollIn);
			acfv.setEnrollNotIn(intEnrollNotIn);
			acfv.setPendConfirm(intPendConfirm);
			/* 设置已经确认总人数 */
			acfv.setPartTotal(intPartTotal);
			// Same status filter as in queryActivity, applied after each activity's status has
			// been refreshed.
			if (cond.getActivity().getStatus() != null) {
				if (cond.getActivity().getStatus()
						.equals(acfv.getActivity().getStatus())) {
					item.add(acfv);
				}
			} else {
				item.add(acfv);
			}
		}

		Collections.sort(item, new Comparator<ActivityConfirmView>() {
			@Override
			public int compare(ActivityConfirmView o1, ActivityConfirmView o2) {
				CompareToBuilder ctb = new CompareToBuilder().append(o2
						.getActivity().getActivityStartTime(), o1
						.getActivity().getActivityStartTime());
				return ctb.build();
			}

		});
		return item;
	}

	/**
	 * Pages in memory: reads firstResult and maxResults from the member through PropertyUtils, and
	 * both must be set because they are unboxed. Example: firstResult 10 with maxResults 5 returns
	 * sorted items 10 through 14. Because count is at least 1 when compared, a maxResults of 0
	 * returns everything from firstResult onward.
	 */
	@Override
	public List<ActivitySignupGroupByView> queryMemberSignup(Member member) {
		List<ActivitySignupGroupByView> resultLimit = new ArrayList<ActivitySignupGroupByView>();
		List<ActivitySignupGroupByView> result = new ArrayList<ActivitySignupGroupByView>();
		Integer firstResult = (Integer) PropertyUtils.getProperty(member,
				"firstResult");
		Integer maxResults = (Integer) PropertyUtils.getProperty(member,
				"maxResults");
		result = querySignupOfMember(member);
		// Newest activity start first; each sign-up's activity must have a start time, since
		// compareTo is called on it directly.
		Collections.sort(result, new Comparator<ActivitySignupGroupByView>() {
			@Override
			public int compare(ActivitySignupGroupByView o1,
					ActivitySignupGroupByView o2) {
				return o2.getSignup().getActivity().getActivityStartTime()
						.compareTo(
								o1.getSignup().getActivity()
										.getActivityStartTime());
			}
		});
		int count = 0;
		for (int i = 0; i < result.size(); i++) {
			if (i >= firstResult.intValue()) {
				count++;
				resultLimit.add(result.get(i));
				if (count == maxResults.intValue())
					return resultLimit;
			}
		}
		return resultLimit;
	}

	/**
	 * Combines two queries. The first takes the member's NotPart rows in Queuing or Success, with
	 * the current time given as the activity start-time condition, and marks them start false. The
	 * second takes the member's rows with status true and marks them start true. Each view carries
	 * the sign-up key and the row itself.
	 */
	private List<ActivitySignupGroupByView> querySignupOfMember(Member member) {
		List<ActivitySignupGroupByView> result = new ArrayList<ActivitySignupGroupByView>();
		Activitysignup cond = new Activitysignup();
		cond.setMember(member);
		cond.setPartStatus(Activitysignup.PartStatus.NotPart);
		PropertyUtils.setProperty(cond, "activityStatusIn", "Queuing,Success");
		PropertyUtils.setProperty(cond, "activity.activityStartTime",
				new Date());
		List<Activitysignup> notStartList = activitysignupdao.query(cond);
		for (Activitysignup notStart : notStartList) {
			ActivitySignupGroupByView notStartView = new ActivitySignupGroupByView();
			notStartView.setPkActivitysignup(notStart.getPkActivitysignup());
			notStartView.setSignup(notStart);
			notStartView.setStart(false);
			result.add(notStartView);
		}
		Activitysignup conding = new Activitysignup();
		conding.setMember(member);
		conding.setStatus(true);
		List<Activitysignup> startList = activitysignupdao.query(conding);
		for (Activitysignup start : startList) {
			ActivitySignupGroupByView startView = new ActivitySignupGroupByView();
			startView.setPkActivitysignup(start.getPkActivitysignup());
			startView.setSignup(start);
			startView.setStart(true);
			result.add(startView);
		}
		return result;
	}

	/**
	 * The count is the size of the same combined, unpaged list that queryMemberSignup pages
	 * through.
	 */
	@Override
	public MemberActivitysignupNum queryMemberSignupNum(Member cond) {
		List<ActivitySignupGroupByView> result = new ArrayList<ActivitySignupGroupByView>();
		result = querySignupOfMember(cond);
		MemberActivitysignupNum re = new MemberActivitysignupNum();
		re.setNum(result.size());
		return re;
	}

	/**
	 * Joins each matching sign-up with the first report whose activity equals the sign-up's
	 * activity, using Activity.equals. A sign-up with no report gets an empty description string
	 * and no report object. Results are ordered by start time, earliest first, the reverse of the
	 * other views.
	 */
	@Override
	public List<ActivitySignupReportView> queryActSignupReport(
			Activitysignup cond, ActivityReport reportcond) {
		List<Activitysignup> signupList = query(cond);
		List<ActivityReport> reportList = actReportM.query(reportcond);
		List<ActivitySignupReportView> result = new ArrayList<ActivitySignupReportView>();
		for (Activitysignup signup : signupList) {
			ActivitySignupReportView view = new ActivitySignupReportView();
			view.setActSignup(signup);
			String reports = "";
			for (ActivityReport actR : reportList) {
				if (actR.getActivity().equals(signup.getActivity())) {
					view.setActReports(actR);
					reports = actR.getDescription();
					break;
				}
			}
			view.setReports(reports);
			result.add(view);
		}
		Collections.sort(result, new Comparator<ActivitySignupReportView>() {
			@Override
			public int compare(ActivitySignupReportView o1,
					ActivitySignupReportView o2) {
				CompareToBuilder ctb = new CompareToBuilder().append(o1
						.getActSignup().getActivity().getActivityStartTime(),
						o2.getActSignup().getActivity().getActivityStartTime());
				return ctb.build();
			}

		});
		return result;
	}

	/**
	 * Recalculates an activity's status from the current time unless it is cancelled. The checks
	 * run in order, and a later check that matches overrides an earlier one. The result is written
	 * onto the activity entity itself.
	 */
	private void refreshStatus(Activity activity) {
		// Only an activity whose status display string is Cancel keeps its stored status; a null
		// or any other status is recomputed.
		if (activity.getStatus() == null
				|| !activity.getStatus().getDisplay()
						.equals("Cancel")) {
			Date activityEndTime = activity
					.getActivityEndTime();
			Date activityStartTime = activity
					.getActivityStartTime();
			Date registrationEndTimen = activity
					.getRegistrationEndTimen();
			Date registrationStartTimen = activity
					.getRegistrationStartTimen();
			Date now = new Date();
			// Example with registration window R0 to R1, start S and end E. Before R0, NotBegin.
			// From R0 through R1, SigningUp. After R1 but before S, NotBegin. From S through E,
			// Beginning. After E, End. The registration end and activity start must be non-null
			// whenever this runs.
			if (registrationStartTimen != null) {
				if (now.getTime() < registrationStartTimen.getTime()
						|| (now.getTime() > registrationEndTimen.getTime() && now
								.getTime() < activityStartTime.getTime())) {
					activity.setStatus(Activity.Status.NotBegin);
				}
				if (now.getTime() >= registrationStartTimen.getTime()
						&& now.getTime() <= registrationEndTimen.getTime()) {
					activity.setStatus(
							Activity.Status.SigningUp);
				}
			} else {
				// Without a registration start, any time up to and including the registration end
				// counts as SigningUp.
				if (now.getTime() > registrationEndTimen.getTime()
						&& now.getTime() < activityStartTime.getTime()) {
					activity.setStatus(Activity.Status.NotBegin);
				}
				if (now.getTime() <= registrationEndTimen.getTime()) {
					activity.setStatus(
							Activity.Status.SigningUp);
				}
			}
			if (activityEndTime != null) {
				if (now.getTime() >= activityStartTime.getTime()
						&& now.getTime() <= activityEndTime.getTime()) {
					activity.setStatus(Activity.Status.Beginning);
				}
				if (now.getTime() > activityEndTime.getTime()) {
					activity.setStatus(Activity.Status.End);
				}
			} else {
				// Without an end time, the activity stays Beginning from its start onward and
				// never reaches End.
				if (now.getTime() >= activityStartTime.getTime()) {
					activity.setStatus(Activity.Status.Beginning);
				}
			}
		}
	}
}
