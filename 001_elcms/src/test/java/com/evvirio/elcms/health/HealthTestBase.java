package com.evvirio.elcms.health;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.concurrent.ThreadLocalRandom;

import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import com.evvirio.elcms.test.WebTestBase;
import com.jayway.jsonpath.JsonPath;

/**
 * Helpers for the health and device sections: members (inserted with jdbc, as their own save needs
 * a signed room), keys read from answers, references to stored records.
 */
public abstract class HealthTestBase extends WebTestBase {

	/**
	 * A member in residence (status Normal, signed for a room of a building of its own) with a
	 * personal record of the given name and the given id card number (null for none). Its key lies
	 * far above those Hibernate hands out, so runs side by side do not meet.
	 */
	protected long member(String name, String idCardNo) {
		jdbc.update("insert into cm_building (name) values (?)", name);
		long pkBuilding = jdbc.queryForObject("select max(pkBuilding) from cm_building where name = ?", Long.class, name);
		jdbc.update("insert into cm_roomtype (name) values (?)", name);
		long pkRoomType = jdbc.queryForObject("select max(pkRoomType) from cm_roomtype where name = ?", Long.class, name);
		jdbc.update("insert into cm_room (level, number, pkBuilding, pkRoomType) values (1, ?, ?, ?)", name, pkBuilding,
				pkRoomType);
		long pkRoom = jdbc.queryForObject("select pkRoom from cm_room where pkBuilding = ?", Long.class, pkBuilding);
		jdbc.update("insert into sale_membersigning (status, houseingNotIn, pkRoom) values ('Normal', 0, ?)", pkRoom);
		long pkSigning = jdbc.queryForObject("select max(pkMemberSigning) from sale_membersigning where pkRoom = ?",
				Long.class, pkRoom);
		jdbc.update("insert into bd_personalinfo (name, died, version) values (?, 0, 0)", name);
		long pkPerson = jdbc.queryForObject("select max(pkPersonalInfo) from bd_personalinfo where name = ?",
				Long.class, name);
		long pk = 900_000_000_000L + ThreadLocalRandom.current().nextLong(99_000_000_000L);
		jdbc.update("insert into mem_member (pkMember, memCardNo, idCardNo, pkPersonalInfo, status, pkMemberSigning)"
				+ " values (?, ?, ?, ?, 'Normal', ?)", pk, name.length() > 30 ? name.substring(0, 30) : name, idCardNo,
				pkPerson, pkSigning);
		return pk;
	}

	protected String body(MockHttpServletRequestBuilder request, MockHttpSession session) throws Exception {
		MvcResult r = mvc.perform(session == null ? request : request.session(session)).andExpect(status().isOk())
				.andReturn();
		return r.getResponse().getContentAsString();
	}

	protected long pk(MockHttpServletRequestBuilder request, MockHttpSession session, String path) throws Exception {
		String body = body(request, session);
		try {
			return ((Number) JsonPath.read(body, path)).longValue();
		} catch (RuntimeException e) {
			throw new AssertionError(path + " not in " + body, e);
		}
	}

	/** Refers to a stored record the way the pages send one: its key and its version. */
	protected MockHttpServletRequestBuilder ref(MockHttpServletRequestBuilder req, String prop, String table,
			String pkColumn, long pk) {
		Integer version = jdbc.queryForObject("select version from " + table + " where " + pkColumn + " = ?",
				Integer.class, pk);
		return req.param(prop + "." + pkColumn, String.valueOf(pk)).param(prop + ".version",
				String.valueOf(version == null ? 0 : version));
	}

	protected int count(String sql, Object... args) {
		return jdbc.queryForObject(sql, Integer.class, args);
	}
}
