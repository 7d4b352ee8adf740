/*
 * Stores a member's lifestyle profile: the main LifeData record with its taboo foods, plus travel
 * tools, colors, money-management types, fee sources, tastes and preferred foods built from enum
 * names sent by the caller. It reads these back as a keyed map. Each write method ends by asking
 * the member manager to recompute the member's completion degree, so that call must run after the
 * rows are written. It also sums four record sources into twelve monthly counts and passes four
 * aggregate queries through to the DAO.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.basedoc.model.Color;
import com.evvirio.elcms.basedoc.model.FeeSourceType;
import com.evvirio.elcms.basedoc.model.MoneyManageType;
import com.evvirio.elcms.basedoc.model.Taste;
import com.evvirio.elcms.basedoc.model.Vehicle;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.life.dao.IColorDao;
import com.evvirio.elcms.life.dao.IFeeSourceDao;
import com.evvirio.elcms.life.dao.IGoOutRecordDao;
import com.evvirio.elcms.life.dao.ILifeDataDao;
import com.evvirio.elcms.life.dao.IMoneyManageDao;
import com.evvirio.elcms.life.dao.IPreferFoodDao;
import com.evvirio.elcms.life.dao.IPreferTasteDao;
import com.evvirio.elcms.life.dao.IShackApplyDao;
import com.evvirio.elcms.life.dao.ITabooFoodDao;
import com.evvirio.elcms.life.dao.ITravelToolDao;
import com.evvirio.elcms.life.dao.IVisitorRecordDao;
import com.evvirio.elcms.life.model.FeeSource;
import com.evvirio.elcms.life.model.LifeData;
import com.evvirio.elcms.life.model.MoneyManage;
import com.evvirio.elcms.life.model.PreferColor;
import com.evvirio.elcms.life.model.PreferFood;
import com.evvirio.elcms.life.model.PreferTaste;
import com.evvirio.elcms.life.model.TabooFood;
import com.evvirio.elcms.life.model.TravelTool;
import com.evvirio.elcms.life.service.ILifeDataManager;
import com.evvirio.elcms.member.dao.IMemberDailyRecordDao;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberDailyRecord;
import com.evvirio.elcms.member.service.IMemberManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LifeDataManagerImpl extends GenericManagerImpl<LifeData, Long> implements ILifeDataManager {
	/**
	 * Typed reference to the same DAO held by the inherited dao field, used for the
	 * LifeData-specific queries; both are filled only by setDao.
	 */
	private ILifeDataDao lifeDataDao;

	@Autowired
	private IColorDao colorDao;

	@Autowired
	private IFeeSourceDao feeSourceDao;

	@Autowired
	private IMoneyManageDao moneyManageDao;

	@Autowired
	private ITravelToolDao travelToolDao;

	@Autowired
	private IMemberManager memberManager;

	@Autowired
	private IPreferFoodDao preferFoodDao;

	@Autowired
	private IPreferTasteDao preferTasteDao;

	@Autowired
	private ITabooFoodDao tabooFoodDao;

	@Autowired
	private IGoOutRecordDao goOutDao;

	@Autowired
	private IVisitorRecordDao visitorDao;

	@Autowired
	private IShackApplyDao shackDao;

	@Autowired
	private IMemberDailyRecordDao dailyDao;

	@Autowired
	public void setDao(ILifeDataDao dao) {
		this.dao = dao;
		this.lifeDataDao = dao;
	}

	@Override
	public LifeData queryByMemberPK(Long pkMember) {
		LifeData data = lifeDataDao.queryByMemberPK(pkMember);
		// Taboo foods come from their own DAO and are attached only when the list is non-empty;
		// otherwise the record keeps whatever the LifeData query returned.
		List<TabooFood> tabooFood = tabooFoodDao.queryByMember(pkMember);
		if (null != tabooFood && tabooFood.size() != 0) {
			data.setTabooFoods(tabooFood);
		}
		return data;
	}

	@Override
	public LifeData save(LifeData data) {
		// Taboo foods are saved first and the DAO's returned list replaces the original, so the
		// parent save below carries the saved items.
		if (null != data.getTabooFoods()) {
			data.setTabooFoods(tabooFoodDao.save(data.getTabooFoods()));
		}
		LifeData saved = super.save(data);
		// Runs after the save so the completion degree sees the new data; the record must have a
		// member set.
		memberManager.updatCompleteDegree(data.getMember().getPkMember());
		return saved;
	}

	@Override
	public Map<String, Object> saveOtherInfo(String[] memTravelTools, String[] memPreferColors,
			String[] memMoneyManages, String[] memFeeSources, Long pkMember) {
		Map<String, Object> map = new HashMap<>();
		// The DAO's delete for this member runs before any of the inserts below.
		lifeDataDao.deleteByPKMember(pkMember);
		Member member = memberManager.get(pkMember);
		List<TravelTool> list1 = new ArrayList<>();
		if (null != memTravelTools && memTravelTools.length != 0) {
			for (String memTravelTool : memTravelTools) {
				TravelTool m = new TravelTool();
				// Enum valueOf throws IllegalArgumentException for a name that is not a Vehicle
				// constant, which stops the method partway; the same holds for the three loops
				// below.
				m.setMemTravelTool(Vehicle.valueOf(memTravelTool));
				m.setMember(member);
				list1.add(travelToolDao.save(m));
			}
			// A key is put into the result only when its array was non-empty, so callers must
			// allow for absent keys.
			map.put("memTravelTools", list1);
		}

		List<PreferColor> list2 = new ArrayList<>();
		if (null != memPreferColors && memPreferColors.length != 0) {
			for (String memPreferColor : memPreferColors) {
				PreferColor p = new PreferColor();
				p.setMemPreferColor(Color.valueOf(memPreferColor));
				p.setMember(member);
				list2.add(colorDao.save(p));
			}
			map.put("memPreferColors", list2);
		}

		List<MoneyManage> list3 = new ArrayList<>();
		if (null != memMoneyManages && memMoneyManages.length != 0) {
			for (String memMoneyManage : memMoneyManages) {
				MoneyManage m = new MoneyManage();
				m.setMemMoneyManage(MoneyManageType.valueOf(memMoneyManage));
				m.setMember(member);
				list3.add(moneyManageDao.save(m));
			}
			map.put("memMoneyManages", list3);
		}

		List<FeeSource> list4 = new ArrayList<>();
		if (null != memFeeSources && memFeeSources.length != 0) {
			for (String memFeeSource : memFeeSources) {
				FeeSource f = new FeeSource();
				f.setMemFeeSource(FeeSourceType.valueOf(memFeeSource));
				f.setMember(member);
				list4.add(feeSourceDao.save(f));
			}
			map.put("memFeeSources", list4);
		}
		memberManager.updatCompleteDegree(member.getPkMember());
		return map;
	}

	@Override
	public Map<String, Object> queryOtherInfoByMemberPK(Long pkMember) {
		List<PreferColor> list1 = colorDao.queryByMemberPK(pkMember);
		List<TravelTool> list2 = travelToolDao.queryByMemberPK(pkMember);
		List<MoneyManage> list3 = moneyManageDao.queryByMemberPK(pkMember);
		List<FeeSource> list4 = feeSourceDao.queryByMemberPK(pkMember);
		List<PreferTaste> list5 = preferTasteDao.queryByMemberPK(pkMember);
		List<PreferFood> list6 = preferFoodDao.queryByMemberPK(pkMember);
		// All six keys are always present, each holding whatever list its DAO returned; memTaste
		// and memFood are read here but written by saveDietHabits.
		Map<String, Object> map = new HashMap<>();
		map.put("memTravelTools", list2);
		map.put("memPreferColors", list1);
		map.put("memMoneyManages", list3);
		map.put("memFeeSources", list4);
		map.put("memTaste", list5);
		map.put("memFood", list6);

		return map;
	}

	@Override
	public Map<String, Object> saveDietHabits(LifeData lifeData, String[] memTastes, List<PreferFood> preferFoods,
			Long pkMember) {
		Map<String, Object> result = new HashMap<>();
		Member m = memberManager.get(pkMember);
		// The LifeData row is saved first and returned under lifedata, before the taste and food
		// rows are replaced.
		result.put("lifedata", lifeDataDao.save(lifeData));

		// Tastes are deleted and rebuilt from the enum names; PreferTaste is always put in the
		// result, as an empty list when no names are given.
		preferTasteDao.deleteByPKMember(pkMember);
		PreferTaste pt;
		List<PreferTaste> tasteList = new ArrayList<>();
		if (null != memTastes && memTastes.length != 0) {
			for (String memTaste : memTastes) {
				pt = new PreferTaste();
				pt.setMemTaste(Taste.valueOf(memTaste));
				pt.setMember(m);
				tasteList.add(preferTasteDao.save(pt));
			}
		}
		result.put("PreferTaste", tasteList);

		preferFoodDao.deleteByPKMember(pkMember);
		// Preferred foods are saved as passed in; this method does not set their member.
		List<PreferFood> foodList = preferFoodDao.save(preferFoods);
		result.put("PreferFoods", foodList);
		// The member key for the completion update comes from lifeData, not from the pkMember
		// argument.
		memberManager.updatCompleteDegree(lifeData.getMember().getPkMember());
		return result;
	}

	/**
	 * 前12个月每月的总数量 
	 */
	@Override
	public Integer[] getMemberLifeDailyRecordCount(Long pkMember, Date date) {
		// Rounds up to the start of the next month, then goes back one year; for a date in March
		// this gives April 1 of the previous year.
		Date beginDate = DateUtils.addYears(DateUtils.ceiling(date, Calendar.MONTH), -1);
		// Calendar.MONTH is zero-based, so adding 1 gives the 1-12 month number used as map key;
		// in the March example months is 4.
		int months = DateUtils.toCalendar(beginDate).get(Calendar.MONTH) + 1;
		Integer[] result = new Integer[12];
		Map<Integer, Integer> goOutmap = goOutDao.getMemberDataCount(pkMember, beginDate);
		Map<Integer, Integer> visitMap = visitorDao.getMemberDataCount(pkMember, beginDate);
		Map<Integer, Integer> shackMap = shackDao.getMemberDataCount(pkMember, beginDate);
		Map<Integer, Integer> dailyMap = dailyDao.getMemberDataCount(pkMember, beginDate,
				MemberDailyRecord.RecordType.Life);
		int key = 0;
		for (int i = 0; i < 12; i++) {
			// With months 4, i 0 gives key 4, i 8 gives 12 % 12 = 0, which the next line turns
			// into 12, and i 11 gives 3, so result[11] is the month of date.
			key = (months + i) % 12;
			key = (key == 0) ? 12 : key;

			// A month missing from a DAO map counts as zero.
			int goOutCount = (null != goOutmap.get(key)) ? goOutmap.get(key) : 0;
			int visitCount = (null != visitMap.get(key)) ? visitMap.get(key) : 0;
			int shackCount = (null != shackMap.get(key)) ? shackMap.get(key) : 0;
			int dailyCount = (null != dailyMap.get(key)) ? dailyMap.get(key) : 0;

			// Each slot sums the four sources for one month, oldest month first.
			result[i] = goOutCount + visitCount + shackCount + dailyCount;
		}
		return result;
	}

	/**
	 * This and the three queries below take no arguments and return the DAO's map unchanged.
	 */
	@Override
	public Map<String, Integer> queryGetUpTime() {
		return lifeDataDao.queryGetUpTime();
	}

	@Override
	public Map<String, Integer> queryLunchBreack() {
		return lifeDataDao.queryLunchBreack();
	}

	@Override
	public Map<String, Integer> querySleepClock() {
		return lifeDataDao.querySleepClock();
	}

	@Override
	public Map<String, Integer> querySmoke() {
		return lifeDataDao.querySmoke();
	}

}
