/*
 * Exercises the other-service endpoints as an administrator. Two records are saved with createDate
 * given in epoch milliseconds, one for now and one thirty years back. The query is then checked
 * without a range and with a start/end range. Finally the old record is deleted, and the same
 * ranged query must no longer return it.
 */
package com.evvirio.elcms.life;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasItems;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Other services: recorded on a day, listed for this month by default or for the days asked
 * (whole days), deleted.
 */
public class OtherServiceControllerTest extends com.evvirio.elcms.happiness.HappinessTestBase {

	@Test
	public void servicesAreRecordedListedByPeriodAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		// longAgo lies thirty years before now, so the default listing (this month) can never
		// reach it. The (int) casts below are needed because jsonPath reads small numbers as
		// Integer, which never equals a Long.
		Date now = new Date(), longAgo = DateUtils.addYears(now, -30);
		long today = pk(post("/api/otherservice/save").param("createDate", String.valueOf(now.getTime())), admin,
				"$.pkOtherService");
		// One hour past longAgo keeps this record inside the longAgo..now range asked for below.
		long old = pk(post("/api/otherservice/save").param("createDate", String.valueOf(DateUtils.addHours(longAgo, 1).getTime())),
				admin, "$.pkOtherService");

		// Without start and end only today's record may appear; the old key must be absent.
		mvc.perform(get("/api/otherservice/query").session(admin)).andExpect(jsonPath("$[*].pkOtherService", hasItem((int) today)))
				.andExpect(jsonPath("$[*].pkOtherService", not(hasItem((int) old))));
		mvc.perform(get("/api/otherservice/query").session(admin).param("start", String.valueOf(longAgo.getTime()))
				.param("end", String.valueOf(now.getTime())))
				.andExpect(jsonPath("$[*].pkOtherService", hasItems((int) today, (int) old)));

		// Querying the same range again after the delete shows the row is gone, not just filtered
		// by date.
		mvc.perform(post("/api/otherservice/" + old + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/otherservice/query").session(admin).param("start", String.valueOf(longAgo.getTime()))
				.param("end", String.valueOf(now.getTime()))).andExpect(jsonPath("$[*].pkOtherService", not(hasItem((int) old))));
	}
}
