/*
 * Builds diseases, details and member histories through the base helpers and checks the disease
 * endpoints against them. Heart is created with the flag the critical views use and has the detail
 * angina, held by both members: a is ill and b has recovered. Cold has the detail flu, held by b
 * alone. The statistics endpoint, its building filter, the critical search and both workbook
 * exports are checked against these counts. The heart disease is then renamed by JSON and a spare
 * disease is deleted.
 */
package com.evvirio.elcms.health;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Arrays;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;

/**
 * Diseases: added, renamed, listed, searched; their statistics count the members' histories, by
 * detail and building, on screen and in the workbook.
 */
public class DiseaseControllerTest extends HealthTestBase {

	@Test
	public void diseasesAreKeptAndCountedFromTheMembersHistories() throws Exception {
		MockHttpSession admin = admin();
		String heart = unique("心脏病"), cold = unique("感冒"), spare = unique("未用");
		// Only heart gets true, and the critical export below keeps angina while leaving out flu.
		long pkHeart = disease(admin, heart, true);
		long pkCold = disease(admin, cold, false);
		long pkSpare = disease(admin, spare, false);
		String angina = unique("心绞痛"), flu = unique("流感");
		long pkAngina = diseaseDetail(admin, pkHeart, angina);
		long pkFlu = diseaseDetail(admin, pkCold, flu);
		long a = member(unique("甲"), null), b = member(unique("乙"), null);
		diseaseHistory(admin, a, pkAngina, "BEILL", "2025-06-01");
		diseaseHistory(admin, b, pkAngina, "RECURE", "2024-02-01");
		diseaseHistory(admin, b, pkFlu, "BEILL", "2026-01-05");

		mvc.perform(get("/api/disease/query").session(admin)).andExpect(jsonPath("$[*].name", hasItem(heart)));
		// A disease added with pkMember is tied to that member, and queryByPKMember for a returns
		// only it.
		long own = pk(post("/api/disease/add").param("name", unique("自述")).param("pkMember", String.valueOf(a)), admin, "$.pkDisease");
		mvc.perform(get("/api/disease/queryByPKMember/" + a).session(admin)).andExpect(jsonPath("$[*].pkDisease", contains((int) own)));
		// search matches on the text s; hasItem allows other matches too.
		mvc.perform(get("/api/disease/search").session(admin).param("s", cold)).andExpect(jsonPath("$[*].pkDisease", hasItem((int) pkCold)));

		// For angina, the two histories (a BEILL, b RECURE) give allDisease 2, beill 1 and recure
		// 1.
		mvc.perform(get("/api/disease/diseasestatiscs").session(admin).param("pkDiseaseDetail", String.valueOf(pkAngina)))
				.andExpect(jsonPath("$[0].healthdiseasedetailname").value(angina)).andExpect(jsonPath("$[0].allDisease").value(2))
				.andExpect(jsonPath("$[0].beill").value(1)).andExpect(jsonPath("$[0].recure").value(1));
		long buildingOfA = jdbc.queryForObject("select r.pkBuilding from mem_member m join sale_membersigning s on s.pkMemberSigning"
				+ " = m.pkMemberSigning join cm_room r on r.pkRoom = s.pkRoom where m.pkMember = ?", Long.class, a);
		// Filtered by a's building, only a's angina history counts, so there is one row with
		// allDisease 1 and beill 1; b's histories must lie elsewhere.
		mvc.perform(get("/api/disease/diseasestatiscs").session(admin).param("pkBuilding", String.valueOf(buildingOfA)))
				.andExpect(jsonPath("$[*].allDisease", contains(1))).andExpect(jsonPath("$[*].beill", contains(1)));
		// The JsonPath filter picks angina's row out of any other matches, and its total is still
		// 2.
		mvc.perform(get("/api/disease/searchcriticaldisease").session(admin).param("s", angina))
				.andExpect(jsonPath("$[?(@.healthdiseasedetailname == '" + angina + "')].allDisease", contains(2)));

		// toExcelType memDisease with the flu detail exports the per-disease sheet, whose title
		// cell is checked next.
		List<List<String>> all = rows(get("/api/disease/toexcel").param("toExcelType", "memDisease")
				.param("pkDiseaseDetail", String.valueOf(pkFlu)), admin);
		Assert.assertEquals("疾病统计", all.get(0).get(0));
		// Flu has one history, still ill and none recovered, which gives 1, 1, 0.
		Assert.assertEquals(Arrays.asList(flu, "1", "1", "0"), row(all, flu));
		// With no parameters the export is the critical sheet: angina shows 2, 1, 1, and flu is
		// absent because cold is not critical.
		List<List<String>> critical = rows(get("/api/disease/toexcel"), admin);
		Assert.assertEquals("重大疾病统计", critical.get(0).get(0));
		Assert.assertEquals(Arrays.asList(angina, "2", "1", "1"), row(critical, angina));
		Assert.assertFalse(critical.toString().contains(flu));

		String renamed = unique("冠心病");
		// The update sends the pk and version 0 with the new name and keeps critical true. The
		// reply echoes the name and the table is read to confirm it was stored.
		mvc.perform(post("/api/disease/update").session(admin).contentType(MediaType.APPLICATION_JSON)
				.content("{\"pkDisease\":" + pkHeart + ",\"version\":0,\"name\":\"" + renamed + "\",\"critical\":true}"))
				.andExpect(jsonPath("$.name").value(renamed));
		Assert.assertEquals(renamed, jdbc.queryForObject("select name from health_disease where pkDisease = ?", String.class, pkHeart));

		// The spare disease has no details or histories here, and its delete succeeds.
		mvc.perform(post("/api/disease/" + pkSpare + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/disease/query").session(admin)).andExpect(jsonPath("$[*].name", not(hasItem(spare))));
	}
}
