package com.evvirio.elcms.life.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.life.dao.ILifeDataDao;
import com.evvirio.elcms.life.model.LifeData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.stereotype.Repository;

/**
 * 养老人员的生活数据：每位长者一条 LifeData，另有出行工具、喜好颜色、理财方式、费用来源等
 * “其他信息”按长者存放；统计按长者人数计。
 */
@Repository
public class LifeDataDaoHibernate extends GenericDaoHibernate<LifeData, Long> implements ILifeDataDao {

	/** The member's other-info entities that saveOtherInfo replaces as a whole. */
	private static final String[] OTHER_INFO_ENTITIES = { "TravelTool", "PreferColor", "MoneyManage", "FeeSource" };

	/** A time of day as entered, e.g. 6:00, 06:30, 22：00. */
	private static final Pattern TIME = Pattern.compile("^(\\d{1,2})\\s*[:：.]\\s*(\\d{1,2})");

	public LifeDataDaoHibernate() {
		super(LifeData.class);
	}

	/**
	 * The member's life data; with more than one row the newest (highest key) one. Null when the
	 * member has none.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public LifeData queryByMemberPK(Long memberPK) {
		if (null == memberPK) {
			return null;
		}
		// A descending key with setMaxResults(1) makes the database return only the newest row.
		List<LifeData> list = getSession()
				.createQuery("from LifeData ld where ld.member.pkMember = :pkMember order by ld.pkLifeData desc")
				.setParameter("pkMember", memberPK).setMaxResults(1).list();
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Deletes the member's other-info entries (travel tools, preferred colours, money management,
	 * fee sources), so that saving the other info afterwards replaces the earlier selection. Each
	 * entity is deleted through the session, so Hibernate's delete handling (search index)
	 * applies; nothing happens when the member has none.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void deleteByPKMember(Long memberPK) {
		// A null key deletes nothing and skips the flush.
		if (null == memberPK) {
			return;
		}
		for (String entity : OTHER_INFO_ENTITIES) {
			// Each name is pasted into HQL, so it must be a mapped entity with a member
			// association.
			List<Object> list = getSession()
					.createQuery("from " + entity + " e where e.member.pkMember = :pkMember")
					.setParameter("pkMember", memberPK).list();
			for (Object o : list) {
				getSession().delete(o);
			}
		}
		// Hibernate runs inserts before deletes within one flush; flushing here sends these
		// deletes before any entries saved afterwards.
		getSession().flush();
	}

	/**
	 * 起床时间 -> 长者人数, in order of the time of day.
	 */
	@Override
	public Map<String, Integer> queryGetUpTime() {
		return countMembers("getUp", true);
	}

	/**
	 * 午休时长（小时，如 1、1.5） -> 长者人数, shortest first.
	 */
	@Override
	public Map<String, Integer> queryLunchBreack() {
		// Keys arrive in text order, e.g. 10 before 1.5; each must parse as a decimal, or new
		// BigDecimal throws NumberFormatException.
		Map<String, Integer> byLength = countMembers("lunchBreaklength", false);
		List<String> keys = new ArrayList<String>(byLength.keySet());
		Collections.sort(keys, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				return new BigDecimal(a).compareTo(new BigDecimal(b));
			}
		});
		Map<String, Integer> result = new LinkedHashMap<String, Integer>();
		for (String key : keys) {
			result.put(key, byLength.get(key));
		}
		return result;
	}

	/**
	 * 就寝时间 -> 长者人数, in order of the time of day.
	 */
	@Override
	public Map<String, Integer> querySleepClock() {
		return countMembers("sleepClock", true);
	}

	/**
	 * 吸烟：“是” / “否” -> 长者人数; members who did not answer are not counted.
	 */
	@Override
	public Map<String, Integer> querySmoke() {
		Map<String, Integer> bySmoke = countMembers("smoke", false);
		Map<String, Integer> result = new LinkedHashMap<String, Integer>();
		// keyOf turns a Boolean into "true" or "false"; an absent key means no member, hence 0,
		// and both answers always appear.
		Integer yes = bySmoke.get(Boolean.TRUE.toString());
		Integer no = bySmoke.get(Boolean.FALSE.toString());
		result.put("是", null == yes ? 0 : yes);
		result.put("否", null == no ? 0 : no);
		return result;
	}

	/**
	 * Counts distinct members per value of one LifeData property. Text values are trimmed; empty
	 * and null values are left out; numbers are written without trailing zeros (1.50 -> 1.5).
	 *
	 * @param property a LifeData property name (one of this class's constants, never user input)
	 * @param timeOrder true: keys ordered by time of day (texts that are no time last, by text)
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Integer> countMembers(String property, boolean timeOrder) {
		// property is pasted into HQL; rows without a value or without a member are filtered in
		// the query.
		List<Object[]> rows = getSession()
				.createQuery("select ld." + property + ", ld.member.pkMember from LifeData ld where ld."
						+ property + " is not null and ld.member is not null")
				.list();
		// A set per value counts each member once: two rows of one member, both at 6:00, count 1.
		Map<String, Set<Long>> members = new HashMap<String, Set<Long>>();
		for (Object[] row : rows) {
			String key = keyOf(row[0]);
			if (null == key) {
				continue;
			}
			Set<Long> set = members.get(key);
			if (null == set) {
				set = new HashSet<Long>();
				members.put(key, set);
			}
			set.add((Long) row[1]);
		}
		List<String> keys = new ArrayList<String>(members.keySet());
		if (timeOrder) {
			Collections.sort(keys, new Comparator<String>() {
				@Override
				public int compare(String a, String b) {
					// For the same minute with different text, e.g. 6:00 and 06:00 (both 360), the
					// order falls back to the text.
					int ma = minuteOfDay(a);
					int mb = minuteOfDay(b);
					if (ma != mb) {
						// -1 (no time) sorts after every time
						return ma < 0 ? 1 : mb < 0 ? -1 : ma - mb;
					}
					return a.compareTo(b);
				}
			});
		} else {
			Collections.sort(keys);
		}
		Map<String, Integer> result = new LinkedHashMap<String, Integer>();
		for (String key : keys) {
			result.put(key, members.get(key).size());
		}
		return result;
	}

	private static String keyOf(Object value) {
		if (null == value) {
			return null;
		}
		if (value instanceof Float || value instanceof Double) {
			// 10.0 strips to 1E+1 (scale -1); setScale(0) turns it into 10 instead of scientific
			// form.
			BigDecimal d = new BigDecimal(value.toString()).stripTrailingZeros();
			return d.scale() < 0 ? d.setScale(0).toPlainString() : d.toPlainString();
		}
		String text = value.toString().trim();
		return text.isEmpty() ? null : text;
	}

	/** Minutes since midnight of a text such as 6:00 or 22：30; -1 when it is no time. */
	private static int minuteOfDay(String text) {
		Matcher m = TIME.matcher(text);
		if (!m.find()) {
			return -1;
		}
		// At most two digits each, so parseInt cannot overflow.
		int h = Integer.parseInt(m.group(1));
		int min = Integer.parseInt(m.group(2));
		// 22：30 gives 1350; 25:00 or 6:75 counts as no time.
		return h < 24 && min < 60 ? h * 60 + min : -1;
	}
}
