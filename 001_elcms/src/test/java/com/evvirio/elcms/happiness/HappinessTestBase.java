package com.evvirio.elcms.happiness;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.concurrent.ThreadLocalRandom;

import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import com.evvirio.elcms.test.WebTestBase;
import com.jayway.jsonpath.JsonPath;

/**
 * Helpers for the happiness and life sections: keys read back from answers, references sent the way
 * the pages send them, and members (kept by another section, so inserted with jdbc).
 */
public abstract class HappinessTestBase extends WebTestBase {

	/**
	 * Fails on any status other than 200. The message carries exMessage and at most the first 3000
	 * characters of the body when there is one; otherwise it carries the whole body.
	 */
	protected String body(MockHttpServletRequestBuilder request, MockHttpSession session) throws Exception {
		MvcResult r = mvc.perform(request.session(session)).andReturn();
		String body = r.getResponse().getContentAsString();
		if (r.getResponse().getStatus() != 200) {
			throw new AssertionError("status " + r.getResponse().getStatus() + ": "
					+ (body.contains("exMessage") ? JsonPath.read(body, "$.exMessage") + " " + body.substring(0, Math.min(3000, body.length())) : body));
		}
		return body;
	}

	/** Refers to a stored record by its key and version, as the pages do. */
	protected MockHttpServletRequestBuilder ref(MockHttpServletRequestBuilder req, String prop, String table,
			String pkColumn, long pk) {
		Integer version = null;
		// The version column is looked up in information_schema for the current database. Tables
		// without one get only the key; for the others, the version stored right now is sent.
		if (count("select count(*) from information_schema.columns where table_schema = database() and table_name = ?"
				+ " and column_name = 'version'", table) > 0) {
			version = jdbc.queryForObject("select version from " + table + " where " + pkColumn + " = ?", Integer.class, pk);
		}
		// For example, prop "list[0]" gives "list[0].pkMemberInterestGroup" and "list[0].version".
		String prefix = prop.isEmpty() ? "" : prop + ".";
		req.param(prefix + pkColumn, String.valueOf(pk));
		return version == null ? req : req.param(prefix + "version", String.valueOf(version));
	}

	/**
	 * A building of its own, granted to the super administrator (who sees the members of the
	 * buildings granted at sign-in: sign in again after this).
	 */
	protected long building(String name) {
		jdbc.update("insert into cm_building (name, version) values (?, 0)", name);
		// max() picks the newest row when the same name was stored before.
		long pk = jdbc.queryForObject("select max(pkBuilding) from cm_building where name = ?", Long.class, name);
		// User 1 gets the grant; it only takes effect after signing in again.
		jdbc.update("insert into sm_user_building (pkUser, pkBuilding) values (1, ?)", pk);
		return pk;
	}

	/** A room in the building; its number is the name given. */
	protected long room(long pkBuilding, String number) {
		// Every room gets a room type of its own, named after the room number.
		jdbc.update("insert into cm_roomtype (name, version) values (?, 0)", number);
		long pkType = jdbc.queryForObject("select max(pkRoomType) from cm_roomtype where name = ?", Long.class, number);
		jdbc.update("insert into cm_room (number, level, pkBuilding, pkRoomType, version) values (?, 1, ?, ?, 0)", number,
				pkBuilding, pkType);
		return jdbc.queryForObject("select max(pkRoom) from cm_room where number = ? and pkBuilding = ?", Long.class, number,
				pkBuilding);
	}

	/** A member as {@link #member(String)}, housed in the room. */
	protected long member(String name, long pkRoom) {
		long pkMember = member(name);
		// The room belongs to the member's signing, which is found through mem_member.
		jdbc.update("update sale_membersigning set pkRoom = ? where pkMemberSigning ="
				+ " (select pkMemberSigning from mem_member where pkMember = ?)", pkRoom, pkMember);
		return pkMember;
	}

	protected long interest(MockHttpSession s, String name, String type) throws Exception {
		return pk(post("/api/interest/save").param("name", name).param("interesttype", type).param("description", "爱好 " + name), s,
				"$.pkInterest");
	}

	protected long holiday(MockHttpSession s, String name) throws Exception {
		return pk(post("/api/hoilday/save").param("name", name), s, "$.pkHoilday");
	}

	protected long amusementType(MockHttpSession s, String name) throws Exception {
		return pk(post("/api/amusement/save").param("name", name), s, "$.pkAmusementType");
	}

	/** An activity starting at the given time and lasting two hours, open to the member. */
	protected long activity(MockHttpSession s, String theme, String type, java.util.Date start, long pkMember)
			throws Exception {
		// Times are sent as epoch milliseconds. For start S, the activity ends at S + 7,200,000,
		// registration opens at S − 259,200,000 (three days earlier) and closes at S − 3,600,000.
		return pk(post("/api/activity/save").param("theme", theme).param("type", type).param("activitySite", "多功能厅")
				.param("activityStartTime", String.valueOf(start.getTime()))
				.param("activityEndTime", String.valueOf(start.getTime() + 2 * 3600000L))
				.param("registrationStartTimen", String.valueOf(start.getTime() - 3 * 86400000L))
				.param("registrationEndTimen", String.valueOf(start.getTime() - 3600000L))
				.param("members", String.valueOf(pkMember)), s, "$.pkActivity");
	}

	/** The records of a list answer, as maps. */
	@SuppressWarnings("unchecked")
	protected java.util.List<java.util.Map<String, Object>> list(MockHttpServletRequestBuilder request, MockHttpSession s)
			throws Exception {
		// body throws on any status other than 200, so an error answer fails here instead of being
		// parsed.
		return new com.fasterxml.jackson.databind.ObjectMapper().readValue(body(request, s), java.util.List.class);
	}

	/** The one record of the list whose property has the value (compared as text). */
	protected java.util.Map<String, Object> find(java.util.List<java.util.Map<String, Object>> records, String prop,
			Object value) {
		java.util.Map<String, Object> found = null;
		for (java.util.Map<String, Object> r : records) {
			// Values are compared as text, so an Integer 5, a Long 5 and "5" all match.
			if (String.valueOf(value).equals(String.valueOf(r.get(prop)))) {
				// A second match fails the test, so the property must pick out a single record.
				org.junit.Assert.assertNull("twice " + prop + "=" + value, found);
				found = r;
			}
		}
		org.junit.Assert.assertNotNull("no " + prop + "=" + value + " in " + records, found);
		return found;
	}

	protected int count(String sql, Object... args) {
		return jdbc.queryForObject(sql, Integer.class, args);
	}

	/**
	 * A member in normal standing with a normal signing but no room (members are kept by another
	 * section). Its key is drawn far above the keys the table generator hands out, within the int range some views hold keys in.
	 */
	protected long member(String name) {
		jdbc.update("insert into bd_personalinfo (name, died, sex, version) values (?, false, 0, 0)", name);
		long pkInfo = jdbc.queryForObject("select max(pkPersonalInfo) from bd_personalinfo where name = ?", Long.class,
				name);
		jdbc.update("insert into sale_membersigning (status, houseingNotIn, memberNames) values ('Normal', false, ?)",
				name);
		long pkSigning = jdbc.queryForObject("select max(pkMemberSigning) from sale_membersigning where memberNames = ?",
				Long.class, name);
		// Keys fall between 1,900,000,000 and 2,099,999,999, which stays below the int maximum of
		// 2,147,483,647.
		long pkMember = 1900000000L + ThreadLocalRandom.current().nextLong(200000000L);
		// The card number is set to the name given.
		jdbc.update("insert into mem_member (pkMember, pkPersonalInfo, pkMemberSigning, memCardNo, status, iorder)"
				+ " values (?, ?, ?, ?, 'Normal', 0)", pkMember, pkInfo, pkSigning, name);
		return pkMember;
	}
}
