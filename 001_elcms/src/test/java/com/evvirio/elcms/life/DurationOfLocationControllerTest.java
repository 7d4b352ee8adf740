package com.evvirio.elcms.life;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.happiness.HappinessTestBase;
import com.evvirio.elcms.life.model.DurationOfLocation;
import com.evvirio.elcms.life.model.Location;
import com.evvirio.elcms.life.service.IDurationOfLocationService;
import com.evvirio.elcms.member.model.Member;

/**
 * Time members spend where (added up per day by the location listeners' service): listed by
 * member and days, and averaged per place over the days.
 */
public class DurationOfLocationControllerTest extends HappinessTestBase {

	@Autowired
	private IDurationOfLocationService durations;

	private void stay(long pkMember, Date day, Location location, long seconds) {
		Member m = new Member();
		m.setPkMember(pkMember);
		DurationOfLocation dol = new DurationOfLocation();
		dol.setMember(m);
		dol.setDate(day);
		dol.setLocation(location);
		dol.setLocationIndex(0);
		dol.setDuration(seconds);
		dol.setTimes(1);
		durations.add(dol);
	}

	@Test
	public void durationsAreListedAndAveraged() throws Exception {
		MockHttpSession admin = admin();
		long m = member(unique("时长会员"));
		Date day1 = DateUtils.parseDate("2031-7-1 09:00", "yyyy-M-d HH:mm"), day2 = DateUtils.addDays(day1, 1);
		stay(m, day1, Location.Bedroom, 3600);
		stay(m, day1, Location.Bedroom, 1800); // the same day and place add up
		stay(m, day2, Location.Bedroom, 1800);
		stay(m, day1, Location.Outdoor, 600);

		List<Map<String, Object>> listed = list(get("/api/durationoflocation/query").param("member", String.valueOf(m))
				.param("date", "2031-7-1").param("dateEnd", "2031-7-1").param("locationIn", "Bedroom")
				.param("fetchProperties", "duration,times"), admin);
		assertEquals(1, listed.size());
		assertEquals(5400, ((Number) listed.get(0).get("duration")).intValue());
		assertEquals(2, ((Number) listed.get(0).get("times")).intValue());

		List<Map<String, Object>> avg = list(get("/api/durationoflocation/queryavg").param("member", String.valueOf(m))
				.param("date", "2031-7-1").param("dateEnd", "2031-7-2"), admin);
		assertEquals(2, avg.size());
		for (Map<String, Object> row : avg) {
			Object place = row.get("location");
			String key = place instanceof Map ? String.valueOf(((Map<?, ?>) place).get("key")) : String.valueOf(place);
			assertEquals(key, "Bedroom".equals(key) ? 3600 : 600, ((Number) row.get("duration")).intValue());
		}
	}
}
