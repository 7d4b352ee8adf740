/*
 * Checks the per-member endpoint pair that saves and reads a member's interests, followed holidays
 * and amusements. The update takes interest keys under parameters named for the interest types,
 * and the read returns interest keys grouped under those same type names. A second update that
 * sends only one interest shows that a save replaces all three kinds of data rather than adding to
 * them.
 */
package com.evvirio.elcms.happiness;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * A member's interests, followed holidays and amusements: saved in one go, read back sorted by
 * kind of interest, and replaced whole by the next save.
 */
public class HappiessControllerTest extends HappinessTestBase {

	@Test
	public void happinessDataAreSavedReadAndReplaced() throws Exception {
		MockHttpSession admin = admin();
		long pkMember = member(unique("幸福会员"));
		// Two interests share a type, so the read must return both under LITERATUREANDART.
		long painting = interest(admin, unique("国画"), "LITERATUREANDART");
		long opera = interest(admin, unique("京剧"), "LITERATUREANDART");
		long swimming = interest(admin, unique("游泳"), "SPORT");
		long fishing = interest(admin, unique("钓鱼"), "OTHER");
		long spring = holiday(admin, unique("春节"));
		long chess = amusementType(admin, unique("象棋"));

		// A parameter given several values is sent repeated. Here LITERATUREANDART carries both
		// painting and opera.
		mvc.perform(post("/api/member/" + pkMember + "/happiness/datas/update").session(admin)
				.param("LITERATUREANDART", String.valueOf(painting), String.valueOf(opera))
				.param("SPORT", String.valueOf(swimming)).param("OTHER", String.valueOf(fishing))
				.param("followHoliday", String.valueOf(spring)).param("amusement", String.valueOf(chess)))
				.andExpect(jsonPath("$.msg").value("保存成功"));
		// Interest groups hold bare keys. Holidays and amusements come back as objects, keyed by
		// pkHoilday and pkAmusementType.
		mvc.perform(get("/api/member/" + pkMember + "/happiness/datas").session(admin))
				.andExpect(jsonPath("$.LITERATUREANDART", containsInAnyOrder((int) painting, (int) opera)))
				.andExpect(jsonPath("$.SPORT", containsInAnyOrder((int) swimming)))
				.andExpect(jsonPath("$.OTHER", containsInAnyOrder((int) fishing)))
				.andExpect(jsonPath("$.followHoliday[*].pkHoilday", containsInAnyOrder((int) spring)))
				.andExpect(jsonPath("$.amusement[*].pkAmusementType", containsInAnyOrder((int) chess)));

		// the next save replaces everything: only swimming is left
		mvc.perform(post("/api/member/" + pkMember + "/happiness/datas/update").session(admin)
				.param("SPORT", String.valueOf(swimming))).andExpect(jsonPath("$.msg").value("保存成功"));
		// Emptied groups are expected as empty arrays, not missing keys, because jsonPath fails on
		// an absent path.
		mvc.perform(get("/api/member/" + pkMember + "/happiness/datas").session(admin))
				.andExpect(jsonPath("$.LITERATUREANDART", hasSize(0))).andExpect(jsonPath("$.SPORT", containsInAnyOrder((int) swimming)))
				.andExpect(jsonPath("$.followHoliday", hasSize(0))).andExpect(jsonPath("$.amusement", hasSize(0)));
	}
}
