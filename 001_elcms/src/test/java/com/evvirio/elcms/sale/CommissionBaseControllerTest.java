/*
 * Drives the commission-base endpoints of one new card type through MockMvc under an admin
 * session. Where the JSON answer alone cannot prove the effect, it reads the stored rows back with
 * JDBC. The steps must run in this order: the duplicate check needs the first base saved, and the
 * update and delete need the key looked up after the saves. The count of one at the end relies on
 * the NotIn base from the plain save surviving.
 */
package com.evvirio.elcms.sale;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.checkin.CheckInTestBase;

/**
 * Commission bases of a card type: saved through the duplicate check (a second base for the same
 * card type, check-in type, room type and date is refused), queried, changed, deleted.
 */
public class CommissionBaseControllerTest extends CheckInTestBase {

	@Test
	public void commissionBasesAreCheckedQueriedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String cardType = String.valueOf(createCardType(admin)), roomType = String.valueOf(createRoomType(admin));
		// No base yet exists for this card type, room type, CheckIn and date, so the check stores
		// this one.
		mvc.perform(post("/api/commissionBase/datecheck").session(admin).param("cardType", cardType).param("type", roomType)
				.param("checkInType", "CheckIn").param("effectivedate", "2026-12-01").param("promotecommission", "0.02"))
				.andExpect(jsonPath("$.msg").value("保存成功"));
		// All four keyed fields are the same and only the commission differs, which the check does
		// not look at. So this call is refused and stores nothing.
		mvc.perform(post("/api/commissionBase/datecheck").session(admin).param("cardType", cardType).param("type", roomType)
				.param("checkInType", "CheckIn").param("effectivedate", "2026-12-01").param("promotecommission", "0.05"))
				.andExpect(jsonPath("$.msg").value("已存在"));
		// The plain save sends no room type, and its answer is not checked. The NotIn base it
		// stores is the second row the unfiltered query counts, and the one left after the delete.
		mvc.perform(post("/api/commissionBase/save").session(admin).param("cardType", cardType).param("checkInType", "NotIn")
				.param("effectivedate", "2026-12-01").param("promotecommission", "0.01"));
		// queryForObject throws on more than one row, so this lookup also proves that the refused
		// call added no second CheckIn base.
		long pk = jdbc.queryForObject("select pkCommissionBase from sale_comissionbase where pkMemberShipCardType = ? and checkInType = 'CheckIn'",
				Long.class, Long.valueOf(cardType));

		// Filtering by check-in type narrows the card type's two bases down to the NotIn one.
		mvc.perform(get("/api/commissionBase/query").session(admin).param("cardType", cardType).param("checkInType", "NotIn"))
				.andExpect(jsonPath("$.length()").value(1)).andExpect(jsonPath("$[0].promotecommission").value(0.01));
		mvc.perform(get("/api/commissionBase/query").session(admin).param("cardType", cardType))
				.andExpect(jsonPath("$.length()").value(2));

		// the same base with another commission is saved in place
		mvc.perform(post("/api/commissionBase/datecheck").session(admin).param("pkCommissionBase", String.valueOf(pk)).param("version", "0")
				.param("cardType", cardType).param("type", roomType).param("checkInType", "CheckIn").param("effectivedate", "2026-12-01")
				.param("promotecommission", "0.03")).andExpect(jsonPath("$.msg").value("保存成功"));
		// The row is read back by the same key, which shows the new commission went into the
		// existing row. The delta absorbs floating-point rounding.
		Assert.assertEquals(0.03, jdbc.queryForObject("select promotecommission from sale_comissionbase where pkCommissionBase = ?", Double.class, pk), 1e-9);

		mvc.perform(post("/api/commissionBase/" + pk + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// The key is cast to int because json-path reads numbers this small as Integer, and
		// hasItem with a long would never match.
		mvc.perform(get("/api/commissionBase/query").session(admin).param("cardType", cardType))
				.andExpect(jsonPath("$[*].pkCommissionBase", not(hasItem((int) pk)))).andExpect(jsonPath("$.length()").value(1));
	}
}
