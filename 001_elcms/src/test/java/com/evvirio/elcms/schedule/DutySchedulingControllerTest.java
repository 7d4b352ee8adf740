/*
 * Builds duty plans through the scheduling endpoints and checks them against ds_dutyscheduling and
 * the exported sheet. The first test registers a secretary for a new building and a duty manager,
 * plans March 2030 for both schedule types, views the plans, changes one day, deletes another and
 * exports. The later counts and sheet rows depend on that order. The second test plans a manager
 * across the end of a year.
 */
package com.evvirio.elcms.schedule;

import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.hamcrest.Matchers;
import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.property.PropertyTestBase;

/**
 * Duty scheduling: a coming month planned for the secretaries of the buildings and for the duty
 * managers (weekends on type 1, working days on type 2), the month viewed by building and by
 * manager, a day changed, a day deleted, both plans exported; the users of the buildings by role
 * (a frozen one left out); searched.
 */
public class DutySchedulingControllerTest extends PropertyTestBase {

	@Test
	public void aMonthIsPlannedViewedChangedAndExported() throws Exception {
		MockHttpSession admin = admin();
		String secCode = unique("sec"), mgrCode = unique("mgr");
		// The two dutyuser saves that follow create the duty user rows the plans are made for, and
		// those rows are read back by the new user keys.
		long secretary = user(admin, secCode), manager = user(admin, mgrCode);
		long building = building(admin, unique("L栋"));
		body(post("/api/dutyuser/saveSecretary").param("listCond[0].user.pkUser", String.valueOf(secretary))
				.param("listCond[0].dutyBuilding.pkBuilding", String.valueOf(building)).param("listCond[0].icon", "moon"), admin);
		body(post("/api/dutyuser/saveManage").param("users", String.valueOf(manager)).param("icon", "star").param("iorder", "1"), admin);
		long secDuty = jdbc.queryForObject("select pkDutyUser from ds_dutyuser where pkUser = ?", Long.class, secretary);
		long mgrDuty = jdbc.queryForObject("select pkDutyUser from ds_dutyuser where pkUser = ?", Long.class, manager);

		for (String type : new String[] { "Secretary", "DutyManager" }) {
			mvc.perform(post("/api/dutyScheduling/save").session(admin).param("schedulType", type).param("startMonth", "2030-03-01")
					.param("endMonth", "2030-03-31")).andExpect(jsonPath("$.msg").value("保存成功"));
		}
		// March 2030 has ten days of weekend
		Assert.assertEquals(31, count("select count(*) from ds_dutyscheduling where pkdutyUser = ? and pkBuilding = ?", secDuty, building));
		// The weekends are Saturdays 2, 9, 16, 23 and 30 and Sundays 3, 10, 17, 24 and 31. That
		// gives the manager 10 rows of type 1 and 21 rows of type 2, while the secretary has one
		// row per day for the building, 31 in all.
		Assert.assertEquals(10, count("select count(*) from ds_dutyscheduling where pkdutyUser = ? and pkDutyType = 1", mgrDuty));
		Assert.assertEquals(21, count("select count(*) from ds_dutyscheduling where pkdutyUser = ? and pkDutyType = 2", mgrDuty));

		// The range runs to 23:59 on the 31st. The reply groups rows by building: one group for
		// this building, whose first duty user lists 31 days.
		mvc.perform(get("/api/dutyScheduling/query").session(admin).param("schedulType", "Secretary").param("dutyBuilding", String.valueOf(building))
				.param("dutyDate", "2030-03-01").param("dutyDateEnd", "2030-03-31 23:59"))
				.andExpect(jsonPath("$.length()").value(1)).andExpect(jsonPath("$[0].build.pkBuilding").value((int) building))
				.andExpect(jsonPath("$[0].userdutylist[0].dutylist.length()").value(31));
		mvc.perform(get("/api/dutyScheduling/queryman").session(admin).param("schedulType", "DutyManager").param("dutyUser", String.valueOf(mgrDuty))
				.param("dutyDate", "2030-03-01").param("dutyDateEnd", "2030-03-31 23:59"))
				.andExpect(jsonPath("$[0].duty").value("值班经理")).andExpect(jsonPath("$[0].dutylist.length()").value(31));

		// the 4th (a Monday) becomes a day of type 1, the 5th is dropped
		long fourth = jdbc.queryForObject("select pkDutyScheduling from ds_dutyscheduling where pkdutyUser = ? and dutyDate = '2030-03-04'",
				Long.class, mgrDuty);
		mvc.perform(post("/api/dutyScheduling/update").session(admin).param("pkDutyScheduling", String.valueOf(fourth)).param("version", "0")
				.param("dutyType", "1")).andExpect(jsonPath("$.pkDutyScheduling").value((int) fourth));
		// The ten weekend days plus the changed Monday give 11 rows of type 1.
		Assert.assertEquals(11, count("select count(*) from ds_dutyscheduling where pkdutyUser = ? and pkDutyType = 1", mgrDuty));
		long fifth = jdbc.queryForObject("select pkDutyScheduling from ds_dutyscheduling where pkdutyUser = ? and dutyDate = '2030-03-05'",
				Long.class, mgrDuty);
		// The 5th is a Tuesday of type 2, so deleting it leaves the count of 11 unchanged.
		mvc.perform(post("/api/dutyScheduling/" + fifth + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));

		// The sheet comes back as text whose cells end in tabs and whose rows end in line breaks,
		// as the matchers below show.
		String sheet = download(get("/api/dutyScheduling/toexcel").param("schedulType", "DutyManager").param("dutyUser", String.valueOf(mgrDuty))
				.param("dutyDate", "2030-03-01").param("dutyDateEnd", "2030-03-31 23:59").param("startMonth", "2030-03-01")
				.param("endMonth", "2030-03-31"), admin);
		Assert.assertThat(sheet, Matchers.startsWith("2030年3月老年公寓行政排班\t\n"));
		// the 1st is a Friday; 30 days are left, the 4th now on type 1
		Assert.assertThat(sheet, Matchers.containsString("五\t六\t日\t一\t"));
		// The manager's row starts with type 2 for Friday the 1st, then type 1 for the weekend and
		// for the changed Monday, then type 2 again.
		Assert.assertThat(sheet, Matchers.containsString("值班经理\t用户" + mgrCode + "\t2\t1\t1\t1\t2\t2\t"));
		sheet = download(get("/api/dutyScheduling/toexcel").param("schedulType", "Secretary").param("dutyBuilding", String.valueOf(building))
				.param("dutyDate", "2030-03-01").param("dutyDateEnd", "2030-03-31 23:59").param("startMonth", "2030-03-01")
				.param("endMonth", "2030-03-31"), admin);
		// The secretary's row keeps the plain weekly pattern, 2, 1, 1 and then 2 from Monday on,
		// because only the manager's day was changed.
		Assert.assertThat(sheet, Matchers.containsString("\t用户" + secCode + "\t2\t1\t1\t2\t2\t2\t"));

		// the users of the buildings, by role: an active one is listed with his building, a frozen one is not
		long desk = user(admin, unique("desk"), "roles", "6", "buildings", String.valueOf(building));
		// The JSONPath filter picks this user's entries, and contains requires exactly one of
		// them, carrying the building given when the user was created.
		mvc.perform(get("/api/dutyScheduling/querybuildingroleuser").session(admin).param("rolein", "6"))
				.andExpect(jsonPath("$[?(@.pkUser == " + desk + ")].pkBuilding", Matchers.contains((int) building)));
		mvc.perform(post("/api/user/" + desk + "/freeze").session(admin)).andExpect(jsonPath("$.seal").value(true));
		mvc.perform(get("/api/dutyScheduling/querybuildingroleuser").session(admin).param("rolein", "6"))
				.andExpect(jsonPath("$[*].pkUser", Matchers.not(hasItem((int) desk))));

		mvc.perform(get("/api/dutyScheduling/search").session(admin).param("s", secCode))
				.andExpect(jsonPath("$[*].dutyBuilding.pkBuilding", hasItem((int) building)));
	}

	@Test
	public void aPlanRunsIntoTheNextYear() throws Exception {
		MockHttpSession admin = admin();
		long manager = user(admin, unique("mgr"));
		body(post("/api/dutyuser/saveManage").param("users", String.valueOf(manager)).param("icon", "star").param("iorder", "1"), admin);
		long mgrDuty = jdbc.queryForObject("select pkDutyUser from ds_dutyuser where pkUser = ?", Long.class, manager);
		// Twelve days of December plus ten of January give 22 rows, one for each day of the span.
		mvc.perform(post("/api/dutyScheduling/save").session(admin).param("schedulType", "DutyManager").param("startMonth", "2030-12-20")
				.param("endMonth", "2031-01-10")).andExpect(jsonPath("$.msg").value("保存成功"));
		// the 20th of December to the 10th of January
		Assert.assertEquals(22, count("select count(*) from ds_dutyscheduling where pkdutyUser = ?", mgrDuty));
	}
}
