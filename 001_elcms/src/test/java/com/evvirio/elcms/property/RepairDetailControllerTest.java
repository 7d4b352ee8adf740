/*
 * Sets up a building, a place in it, a repair and a maintainer through the program's own save
 * mappings, then dispatches the repair, all under one admin session. It then reads back the
 * repair's detail rows three ways: by repair, by repair and kind, and by text search.
 */
package com.evvirio.elcms.property;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Repair details: the steps a repair went through, queried by repair and kind, searched by text.
 */
public class RepairDetailControllerTest extends PropertyTestBase {

	@Test
	public void theStepsOfARepairAreQueriedAndSearched() throws Exception {
		MockHttpSession admin = admin();
		long building = building(admin, unique("E栋"));
		long repair = repair(admin, place(admin, building, unique("走廊")), unique("门锁坏"), "2026-11-05 08:00");
		long maintainer = pk(post("/api/maintainer/save").param("name", unique("李师傅")), admin, "$.pkMaintainer");
		String note = unique("带锁芯");
		// The dispatch carries the note that the later filter and search look for, so it must run
		// before the queries; its response is not checked here.
		mvc.perform(post("/api/repair/adddispatch").session(admin).param("pkRepair", String.valueOf(repair))
				.param("maintainer", String.valueOf(maintainer)).param("expectedDate", "2026-11-06 17:00").param("description", note));

		// containsInAnyOrder means the repair holds exactly two steps, its claiming and the
		// dispatch, in either order.
		mvc.perform(get("/api/repairdetail/query").session(admin).param("repair", String.valueOf(repair)))
				.andExpect(jsonPath("$[*].operateType.key", containsInAnyOrder("RepairClaiming", "Dispatch")));
		// contains means the Dispatch filter returns exactly one row, whose description is the
		// note.
		mvc.perform(get("/api/repairdetail/query").session(admin).param("repair", String.valueOf(repair)).param("operateType", "Dispatch"))
				.andExpect(jsonPath("$[*].description", contains(note)));
		// hasItem allows other rows, since the search is not limited to this repair.
		mvc.perform(get("/api/repairdetail/search").session(admin).param("s", note))
				.andExpect(jsonPath("$[*].description", hasItem(note)));
	}
}
