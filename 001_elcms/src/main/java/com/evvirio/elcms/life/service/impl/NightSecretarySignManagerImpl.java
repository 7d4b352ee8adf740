/*
 * Records night secretary sign-ins and sign-outs against the night-shift schedule, and lists sign
 * records merged with scheduled duties that have none. query pulls schedules from the scheduling
 * service and stored signs from the inherited generic query. It then adds an unsaved placeholder
 * for each scheduled secretary and date that has no stored sign. secretarySign validates
 * credentials and derives the duty date from the current hour. It requires the user to be in the
 * first schedule for that date and a shift-change record for today, then creates or updates the
 * sign through queryByUserAndWorkDate and the inherited save.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.core.exception.AppException;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.life.dao.INightSecretarySignDao;
import com.evvirio.elcms.life.model.NightSecretaryScheduling;
import com.evvirio.elcms.life.model.NightSecretarySign;
import com.evvirio.elcms.life.model.view.NightSecretarySchedulingCond;
import com.evvirio.elcms.life.model.view.NightSecretarySignCond;
import com.evvirio.elcms.life.service.INightSecretarySchedulingManager;
import com.evvirio.elcms.life.service.INightSecretarySignManager;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.privilege.service.IUserManager;
import com.evvirio.elcms.schedule.model.NightShiftChange;
import com.evvirio.elcms.schedule.service.INightShiftChangeManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 夜班秘书签到、签退服务
 */
@Service
public class NightSecretarySignManagerImpl extends GenericManagerImpl<NightSecretarySign, Long>
		implements INightSecretarySignManager {
	// 夜班安排服务接口
	@Autowired
	private INightSecretarySchedulingManager schedleService;
	
	/** 夜班秘书交班登记Service */
	@Autowired
	private INightShiftChangeManager nightShiftChangeManager;
	
	/** 用户服务接口 */
	@Autowired
	private IUserManager usermanager;
	
	/**
	 * Hands the sign DAO to the generic base so its query, get and save work on sign records.
	 */
	@Autowired
	public void setDao(INightSecretarySignDao dao) {
		this.dao = dao;
	}
	
	/**
	 * 查询夜班秘书值班签到签退记录，值班但未签到的也作为记录返回。
	 */
	@Override
	public List<NightSecretarySign> query(NightSecretarySignCond cond) {
		// 查询出满足条件的全部值班记录
		NightSecretarySchedulingCond scheduleCond = new NightSecretarySchedulingCond();
		// Only the date range of the condition is carried to the schedule query; any other fields
		// of cond filter only the stored signs.
		scheduleCond.setWorkDate(cond.getWorkDate());
		scheduleCond.setWorkDateEnd(cond.getWorkDateEnd());
		List<NightSecretaryScheduling> scheduled = schedleService
				.query(scheduleCond);

		// 查询出全部的签到记录
		List<NightSecretarySign> signed = super.query(cond);

		// 找出值班，但未签到的记录
		List<NightSecretarySign> notSigns = new ArrayList<>();
		// The nested scan costs schedules × secretaries × signs. A sign counts only when both the
		// user and the work Date are equal.
		for (NightSecretaryScheduling schedule : scheduled) {
			for (User scheduledUser : schedule.getNightSecretary()) {
				boolean has = false;
				for (NightSecretarySign sign : signed) {
					if (Objects.equals(sign.getNightSecretary(), scheduledUser)
							&& schedule.getWorkDate().equals(sign.getWorkDate())) {
						has = true;
					}
				}
				if (!has) {
					// The placeholder has no sign-in or sign-out time and is never saved; it only
					// marks a scheduled duty with no record.
					NightSecretarySign notSign = new NightSecretarySign();
					notSign.setNightSecretary(scheduledUser);
					notSign.setWorkDate(schedule.getWorkDate());
					notSigns.add(notSign);
				}
			}
		}

		// 結合前面的查詢條件，返回全部的指定條件的簽到記錄值班記錄
		List<NightSecretarySign> result = new ArrayList<>();
		// Stored signs come first, then placeholders, with no sorting applied.
		result.addAll(signed);
		result.addAll(notSigns);

		return result;
	}

	/**
	 * 夜班秘书签到、签退
	 */
	@Override
	public boolean secretarySign(String username, String password, String status) {
		// 验证密码
		User user = usermanager.validate(username, password);
		if (user == null) {
			throw new BusinessException("您的用户名或密码输入错误，请重新输入！");
		}

		// 获取值班日期（中午12点前算作前一天的夜班）
		Date now = new Date();
		Date workDate = null;
		// The fragment is the hour of the day. For example, 09:30 on the 5th gives 9, so the duty
		// date is the 4th, while 13:00 on the 5th gives the 5th.
		if (DateUtils.getFragmentInHours(now, Calendar.DAY_OF_YEAR) < 12) {
			workDate = DateUtils.addDays(DateUtils.truncate(now, Calendar.DATE), -1);
		} else {
			workDate = DateUtils.truncate(now, Calendar.DATE);
		}

		// 验证值班日期是否有排班
		List<NightSecretaryScheduling> nightSecretarySchedulings = schedleService.getNightSecretarySchedulingByDate(workDate);
		if (nightSecretarySchedulings.isEmpty()) {
			throw new BusinessException("今天没有排班计划！");
		}

		// Only the first schedule returned for the duty date is checked against the user.
		NightSecretaryScheduling scheduled = nightSecretarySchedulings.get(0);
		for (User scheduledUser : scheduled.getNightSecretary()) {
			if (Objects.equals(user, scheduledUser)) {
				// 保存签到记录
				NightSecretarySign sign = queryByUserAndWorkDate(user, workDate);
				if (sign == null) {
					sign = new NightSecretarySign();
					sign.setNightSecretary(user);
					sign.setWorkDate(workDate);
				}

				if ("signIn".equals(status)) {
					// 验证今天是否已做夜班秘书交班登记
					NightShiftChange nightshift = new NightShiftChange();
					// The search range is the calendar day of the current time, from today's
					// midnight up to tomorrow's, not workDate. So before noon it looks for a shift
					// change started today.
					nightshift.setStartWorkDate(DateUtils.truncate(new Date(), Calendar.DATE));
					PropertyUtils.setProperty(nightshift, "startWorkDateEnd", DateUtils.truncate(DateUtils.addDays(new Date(), 1), Calendar.DATE));
					List<NightShiftChange> nlist = nightShiftChangeManager.query(nightshift);
					if (nlist.isEmpty()) {
						throw new BusinessException("请先夜班秘书汇总！");
					}
					// A second sign-in returns false without saving, so the first sign-in time is
					// kept.
					if (null != sign.getSignInDate()) {
						return false;
					}
					sign.setSignInDate(now);
				} else if ("signOut".equals(status)) {
					// 验证今天是否已做交班登记
					NightShiftChange nightshift = new NightShiftChange();
					nightshift.setFinishWorkDate(DateUtils.truncate(new Date(), Calendar.DATE));
					PropertyUtils.setProperty(nightshift, "finishWorkDateEnd", DateUtils.truncate(DateUtils.addDays(new Date(), 1), Calendar.DATE));
					List<NightShiftChange> nlist = nightShiftChangeManager.query(nightshift);
					if (nlist.isEmpty()) {
						throw new BusinessException("请先交班！");
					}
					// Sign-out has no repeat guard, so signing out again overwrites the earlier
					// sign-out time.
					sign.setSignOutDate(now);
				} else {
					// Any status other than exactly signIn or signOut, including null, ends here
					// before anything is saved.
					throw new AppException("错误的状态：status = " + status);
				}

				save(sign);
				return true;
			}
		}
		
		// Reached when the validated user is not among the first schedule's secretaries.
		throw new BusinessException("您未在在今天的夜班值班表中，无法签到或签退！");
	}

	/**
	 * Finds one user's sign for one date by setting both range bounds to the same date, and
	 * returns the first match or null when there is none.
	 */
	private NightSecretarySign queryByUserAndWorkDate(User user, Date date) {
		NightSecretarySignCond cond = new NightSecretarySignCond();
		cond.setNightSecretary(user);
		cond.setWorkDate(date);
		cond.setWorkDateEnd(date);
		List<NightSecretarySign> signs = super.query(cond);
		if (signs.isEmpty()) {
			return null;
		} else {
			return signs.get(0);
		}
	}

}
