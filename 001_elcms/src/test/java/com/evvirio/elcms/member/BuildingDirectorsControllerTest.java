/*
 * Saves director records for the buildings of two rooms, one with two different members and one
 * with the same member twice, and queries them by building and in full. It checks the buildings
 * still without directors before and after deleting the second record. The rows of mem_director
 * are counted by either of their two key columns.
 */
package com.evvirio.elcms.member;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasItems;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.basedoc.BasedocTestBase;

/**
 * Directors of a building with their contacts: saved, queried by building, the buildings still
 * without directors listed, deleted (which frees the building again).
 */
public class BuildingDirectorsControllerTest extends BasedocTestBase {

	@Test
	public void buildingDirectorsAreSavedQueriedAndDeleted() throws Exception {
		// The assertions below need b1, b2 and b3 to be three different buildings, the third with
		// no directors.
		long r1 = room(unique("R")), r2 = room(unique("R")), r3 = room(unique("R"));
		long b1 = buildingOf(r1), b2 = buildingOf(r2), b3 = buildingOf(r3);
		long s1 = signing(r1), s2 = signing(r2);
		MockHttpSession admin = admin();
		// m1 and m2 share the first signing, and m3 has the second.
		long m1 = member(admin, s1, unique("钱")), m2 = member(admin, s1, unique("孙")), m3 = member(admin, s2, unique("周"));
		long bd1 = save(admin, b1, m1, m2);
		// The same member is both director and relation here.
		long bd2 = save(admin, b2, m3, m3);
		// Two rows for bd1 are one director row and one relation row, found through pkDirectors or
		// pkDirectorRelation.
		assertEquals(2, count("select count(*) from mem_director where pkDirectors = ? or pkDirectorRelation = ?", bd1, bd1));

		mvc.perform(get("/api/buildingdirectors/query").session(admin).param("building.pkBuilding", String.valueOf(b1)))
				.andExpect(jsonPath("$[*].pkBuildingDirectors", contains((int) bd1)));
		mvc.perform(get("/api/buildingdirectors/query").session(admin))
				.andExpect(jsonPath("$[*].pkBuildingDirectors", hasItems((int) bd1, (int) bd2)));
		// With validatePrivilege false, b3 is listed and the two buildings that have directors are
		// not.
		mvc.perform(get("/api/buildingdirectors/query/building").session(admin).param("validatePrivilege", "false"))
				.andExpect(jsonPath("$[*].pkBuilding", hasItem((int) b3)))
				.andExpect(jsonPath("$[*].pkBuilding", not(hasItem((int) b1))))
				.andExpect(jsonPath("$[*].pkBuilding", not(hasItem((int) b2))));

		mvc.perform(post("/api/buildingdirectors/" + bd2 + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// The delete removes both director rows of bd2, and b2 then lists as free again.
		assertEquals(0, count("select count(*) from mem_director where pkDirectors = ? or pkDirectorRelation = ?", bd2, bd2));
		mvc.perform(get("/api/buildingdirectors/query/building").session(admin).param("validatePrivilege", "false"))
				.andExpect(jsonPath("$[*].pkBuilding", hasItems((int) b2, (int) b3)));
	}

	/**
	 * Each record carries one director and one relation at index 0, and the building is sent with
	 * version 0.
	 */
	private long save(MockHttpSession admin, long building, long director, long relation) throws Exception {
		return pk(postJson(admin, "/api/buildingdirectors/save", "building.pkBuilding", String.valueOf(building),
				"building.version", "0", "directorlist[0].member.pkMember", String.valueOf(director),
				"directorRelationslist[0].member.pkMember", String.valueOf(relation)), "pkBuildingDirectors");
	}
}
