package com.evvirio.elcms.basedoc;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.test.WebTestBase;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Helpers of the member, basedoc, system, message, operation and agent tests: records created
 * through their own mappings, JSON replies read as trees.
 */
public abstract class BasedocTestBase extends WebTestBase {
	/**
	 * Used only to read reply bodies into trees.
	 */
	private static final ObjectMapper JSON = new ObjectMapper();

	/** Posts the name/value pairs and returns the JSON reply. */
	protected JsonNode postJson(MockHttpSession session, String url, String... params) throws Exception {
		org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder b = post(url).session(session);
		// Params are name/value pairs. An odd count throws ArrayIndexOutOfBoundsException on the
		// last name.
		for (int i = 0; i < params.length; i += 2) {
			b.param(params[i], params[i + 1]);
		}
		String body = mvc.perform(b).andReturn().getResponse().getContentAsString();
		return JSON.readTree(body);
	}

	/** The key named in the reply; fails with the reply when it is missing. */
	protected static long pk(JsonNode reply, String name) {
		// A missing key and a JSON null both fail. The message prefers exMessage and is cut to 600
		// characters.
		if (!reply.hasNonNull(name)) {
			String text = reply.hasNonNull("exMessage") ? reply.get("exMessage").asText() : String.valueOf(reply);
			org.junit.Assert.fail(name + " missing: " + text.substring(0, Math.min(600, text.length())));
		}
		return reply.get(name).asLong();
	}

	/** The version of the super administrator's row, sent with references to it. */
	protected String adminVersion() {
		// pkUser 1 is the super administrator.
		return String.valueOf(jdbc.queryForObject("select version from sm_user where pkUser = 1", Integer.class));
	}

	protected long paperType(MockHttpSession admin, String name) throws Exception {
		return pk(postJson(admin, "/api/papertype/save", "name", name), "pkPaperType");
	}

	/**
	 * A room of its own building and room type (no mappings of these tests make them); the super
	 * administrator is given the building, so sign in after making rooms.
	 */
	protected long room(String number) {
		jdbc.update("insert into cm_building (name, orderCode, version) values (?, 1, 0)", "楼" + number);
		// max picks the newest building if a number repeats.
		long building = count("select max(pkBuilding) from cm_building where name = ?", "楼" + number);
		jdbc.update("insert into cm_roomtype (name, version) values (?, 0)", "房型" + number);
		// Not filtered by name, so the row just inserted must hold the highest key.
		long type = count("select max(pkRoomType) from cm_roomtype");
		jdbc.update("insert into cm_room (level, number, pkBuilding, pkRoomType, status, version) values (1, ?, ?, ?, 'InUse', 0)",
				number, building, type);
		// the super administrator sees the building (sign in after this)
		jdbc.update("insert into sm_user_building (pkUser, pkBuilding) values (1, ?)", building);
		// The room number must be unique; queryForObject fails on more than one row.
		return count("select pkRoom from cm_room where number = ?", number);
	}

	protected long buildingOf(long room) {
		return count("select pkBuilding from cm_room where pkRoom = ?", room);
	}

	/** A member signing of the room, in force since today (signings are made by the sale part). */
	protected long signing(long room) {
		// The signing is Normal and dated now, so it is in force today.
		jdbc.update("insert into sale_membersigning (pkRoom, status, signDate, checkInDate, houseingNotIn) values (?, 'Normal', now(), now(), 0)", room);
		return count("select max(pkMemberSigning) from sale_membersigning where pkRoom = ?", room);
	}

	/** A member of the signing, saved through /api/member/save with a citizenship of its own. */
	protected long member(MockHttpSession admin, long signing, String name) throws Exception {
		return member(admin, signing, name, "1940-01-01");
	}

	protected long member(MockHttpSession admin, long signing, String name, String birthday) throws Exception {
		// Each member gets a fresh country, so citizenship version 0 matches the row just
		// inserted.
		String country = unique("国");
		jdbc.update("insert into bd_country (name, version) values (?, 0)", country);
		long pkCountry = count("select pkCountry from bd_country where name = ?", country);
		return pk(postJson(admin, "/api/member/save", "pkMemberSigning", String.valueOf(signing), "name", name,
				"sex", "Male", "birthday", birthday, "memCardNo", unique("C"), "status", "Normal", "idCardNo", unique("ID"),
				"citizenship.pkCountry", String.valueOf(pkCountry), "citizenship.version", "0"), "pkMember");
	}

	/**
	 * Any single-number query, keys included.
	 */
	protected long count(String sql, Object... args) {
		return jdbc.queryForObject(sql, Long.class, args);
	}
}
