/*
 * Exercises the building endpoints end to end through MockMvc against the test database. Two
 * buildings are added, and the query endpoint is checked with and without the privilege filter and
 * for a user bound to one building. One building is then updated and deleted. The private helper
 * posts each add and reads the new key back from cm_building by name, so later steps can refer to
 * the records by key.
 */
package com.evvirio.elcms.community;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.test.WebTestBase;

/**
 * Buildings: added, queried (a user sees only his buildings unless the privilege check is off),
 * updated, deleted.
 */
public class BuildingControllerTest extends WebTestBase {

	/**
	 * Posts the add form and checks the echoed useType key, then fetches the key by name.
	 * queryForObject throws when the name matches no row or more than one, so each name passed
	 * here must occur once in cm_building.
	 */
	private Long building(MockHttpSession admin, String name, String useType, int order) throws Exception {
		mvc.perform(post("/api/building/add").session(admin).param("name", name).param("useType", useType)
				.param("orderCode", String.valueOf(order))).andExpect(jsonPath("$.useType.key").value(useType));
		return jdbc.queryForObject("select pkBuilding from cm_building where name = ?", Long.class, name);
	}

	@Test
	public void buildingsAreAddedQueriedByPrivilegeUpdatedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String a = unique("A栋"), b = unique("B栋");
		// A is added first but gets orderCode 2 and B gets 1, so the ordered query below must
		// return B before A.
		Long pkA = building(admin, a, "Apartment", 2);
		Long pkB = building(admin, b, "Hotel", 1);
		// Sent as a multi-valued pkBuildingIn parameter, this keeps each query to the two
		// buildings made here, whatever else the table holds.
		String in[] = { pkA.toString(), pkB.toString() };

		// ordered by orderCode; the admin has no buildings of his own, so without validatePrivilege=false he sees none
		mvc.perform(get("/api/building/query").session(admin).param("pkBuildingIn", in).param("validatePrivilege", "false"))
				.andExpect(jsonPath("$[*].name", contains(b, a)));
		// Same filter with the privilege check on: the admin session has none of these buildings
		// assigned, so nothing comes back.
		mvc.perform(get("/api/building/query").session(admin).param("pkBuildingIn", in)).andExpect(jsonPath("$", hasSize(0)));
		// Unlike the filtered query just above, this listing includes A for the admin session.
		mvc.perform(get("/api/buildings").session(admin)).andExpect(jsonPath("$[*].name", hasItem(a)));

		// a user given building A sees A only
		String code = unique("bld");
		// The new user gets role 3 and only building A, which sets up the privilege check that
		// follows.
		mvc.perform(post("/api/user/add").session(admin).param("code", code).param("password", "Passw0rd1").param("roles", "3")
				.param("buildings", pkA.toString()));
		// Both keys are asked for, yet signing in as that user yields A alone.
		mvc.perform(get("/api/building/query").session(login(code, "Passw0rd1")).param("pkBuildingIn", in))
				.andExpect(jsonPath("$[*].name", contains(a)));

		// The JSON body carries version 0, so this step relies on a freshly added row still
		// holding version 0.
		mvc.perform(post("/api/building/update").session(admin).contentType(MediaType.APPLICATION_JSON_UTF8)
				.content("{\"pkBuilding\":" + pkB + ",\"version\":0,\"name\":\"" + b + "\",\"useType\":\"Other\",\"orderCode\":3}"))
				.andExpect(jsonPath("$.useType.key").value("Other"));
		// Reads the column back so the stored value is checked, not just the response.
		Assert.assertEquals("Other", jdbc.queryForObject("select useType from cm_building where pkBuilding = ?", String.class, pkB));
		// The useType filter combined with the key list leaves only B, now typed Other.
		mvc.perform(get("/api/building/query").session(admin).param("pkBuildingIn", in).param("useType", "Other")
				.param("validatePrivilege", "false")).andExpect(jsonPath("$[*].name", contains(b)));

		// The delete answers with a msg field, which is compared to the expected text.
		mvc.perform(post("/api/building/" + pkB + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// After the delete, B must be gone from the full listing.
		mvc.perform(get("/api/buildings").session(admin)).andExpect(jsonPath("$[*].name", not(hasItem(b))));
	}
}
