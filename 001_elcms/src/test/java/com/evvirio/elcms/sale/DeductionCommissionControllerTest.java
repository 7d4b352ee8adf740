/*
 * Runs the deduction-commission endpoints of one new card type as a single ordered sequence under
 * an admin session, with JDBC reads confirming what the responses cannot show. No room type is
 * sent, so the duplicate check at datecheck1 keys only on card type, check-in type and date. The
 * HouseingNotIn deduction from the plain save is the row that remains at the end.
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
 * Commission deductions of a card type: saved through the duplicate check (a second one for the
 * same card type, check-in type and date is refused), queried, changed, deleted.
 */
public class DeductionCommissionControllerTest extends CheckInTestBase {

	@Test
	public void deductionsAreCheckedQueriedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String cardType = String.valueOf(createCardType(admin));
		// No deduction yet exists for this card type, CheckIn and date, so this one is stored.
		mvc.perform(post("/api/deductionCommission/datecheck1").session(admin).param("cardType", cardType).param("checkInType", "CheckIn")
				.param("effectivedate", "2026-12-01").param("deductproportion", "10")).andExpect(jsonPath("$.msg").value("保存成功"));
		// Only the proportion differs, and the check ignores it, so this call is refused.
		mvc.perform(post("/api/deductionCommission/datecheck1").session(admin).param("cardType", cardType).param("checkInType", "CheckIn")
				.param("effectivedate", "2026-12-01").param("deductproportion", "20")).andExpect(jsonPath("$.msg").value("已存在"));
		mvc.perform(post("/api/deductionCommission/save").session(admin).param("cardType", cardType).param("checkInType", "HouseingNotIn")
				.param("effectivedate", "2026-12-01").param("deductproportion", "5"));
		// queryForObject throws unless exactly one CheckIn row exists, so this lookup also proves
		// the refused call stored nothing.
		long pk = jdbc.queryForObject("select pkDeductionCommission from sale_deductioncommission where pkMemberShipCardType = ? and checkInType = 'CheckIn'",
				Long.class, Long.valueOf(cardType));

		// Filtering by check-in type leaves only the deduction from the plain save, with its
		// proportion of 5.
		mvc.perform(get("/api/deductionCommission/query").session(admin).param("cardType", cardType).param("checkInType", "HouseingNotIn"))
				.andExpect(jsonPath("$.length()").value(1)).andExpect(jsonPath("$[0].deductproportion").value(5));

		// The key and version 0 make the check treat this as the same row. It is therefore saved
		// instead of refused as a duplicate of itself.
		mvc.perform(post("/api/deductionCommission/datecheck1").session(admin).param("pkDeductionCommission", String.valueOf(pk)).param("version", "0")
				.param("cardType", cardType).param("checkInType", "CheckIn").param("effectivedate", "2026-12-01").param("deductproportion", "15"))
				.andExpect(jsonPath("$.msg").value("保存成功"));
		// The value is read back by key, showing the stored proportion went from 10 to 15 in the
		// same row.
		Assert.assertEquals(15, (int) jdbc.queryForObject("select deductproportion from sale_deductioncommission where pkDeductionCommission = ?", Integer.class, pk));

		mvc.perform(post("/api/deductionCommission/" + pk + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// After the delete, only the HouseingNotIn deduction is left for the card type.
		mvc.perform(get("/api/deductionCommission/query").session(admin).param("cardType", cardType))
				.andExpect(jsonPath("$[*].pkDeductionCommission", not(hasItem((int) pk)))).andExpect(jsonPath("$.length()").value(1));
	}
}
