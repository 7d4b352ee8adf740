/*
 * Checks the three statistics answers for interests, holidays and amusements against members whose
 * choices are known. Each answer is a map from a name to the number of members who chose it, and
 * the interest map also carries TotalMember. A checked-out member saves the same choices so its
 * exclusion can be seen in the numbers.
 */
package com.evvirio.elcms.happiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * How many members in residence hold each interest, follow each holiday and enjoy each amusement,
 * beside the number of such members.
 */
public class HappyInfoStatisticsControllerTest extends HappinessTestBase {

	/**
	 * Reads the whole answer as a map from name to count. body() adds the session and fails on any
	 * status other than 200.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Integer> figures(MockHttpSession s, String url) throws Exception {
		return new ObjectMapper().readValue(body(get(url), s), Map.class);
	}

	@Test
	public void countsFollowTheMembersChoices() throws Exception {
		MockHttpSession admin = admin();
		String painting = unique("国画"), swimming = unique("游泳"), spring = unique("春节"), chess = unique("象棋");
		long pkPainting = interest(admin, painting, "LITERATUREANDART"), pkSwimming = interest(admin, swimming, "SPORT");
		long pkSpring = holiday(admin, spring), pkChess = amusementType(admin, chess);
		long first = member(unique("统计会员")), second = member(unique("统计会员"));
		// This member leaves, so its choices below must not be counted.
		long left = member(unique("离院会员"));
		jdbc.update("update mem_member set status = 'Checkout' where pkMember = ?", left);
		// All three members pick painting, spring and chess. These answers are not checked.
		for (long pkMember : new long[] { first, second, left }) {
			mvc.perform(post("/api/member/" + pkMember + "/happiness/datas/update").session(admin)
					.param("LITERATUREANDART", String.valueOf(pkPainting)).param("followHoliday", String.valueOf(pkSpring))
					.param("amusement", String.valueOf(pkChess)));
		}
		// Resaving replaces the first member's choices, so it keeps painting, gains swimming and
		// loses spring and chess. Expected counts: painting 2, swimming 1, spring 1, chess 1.
		mvc.perform(post("/api/member/" + first + "/happiness/datas/update").session(admin)
				.param("LITERATUREANDART", String.valueOf(pkPainting)).param("SPORT", String.valueOf(pkSwimming)));

		Map<String, Integer> interests = figures(admin, "/api/wechat/interest");
		assertEquals(Integer.valueOf(2), interests.get(painting));
		assertEquals(Integer.valueOf(1), interests.get(swimming));
		// Only a lower bound, since other members already in the database are counted too.
		assertTrue(interests.get("TotalMember") >= 2);
		Map<String, Integer> holidays = figures(admin, "/api/wechat/holiday");
		assertEquals(Integer.valueOf(1), holidays.get(spring));
		Map<String, Integer> amusements = figures(admin, "/api/wechat/amusement");
		assertEquals(Integer.valueOf(1), amusements.get(chess));
	}
}
