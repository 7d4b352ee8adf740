/*
 * Takes the membership card sub-form of a check-in from creation to acceptance and then deletion.
 * Signing a needs card currency of 500 and b needs none, so the status filters have one match and
 * one non-match. The task checks only hold after a is set going, because that step creates the
 * card task that saving the card then finishes.
 */
package com.evvirio.elcms.checkin;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Card currency of a check-in: filled on the implement, read, queried by status, opened (an
 * inspection task, the card task finished), accepted (inspection finished), deleted.
 */
public class CheckInMembershipCardControllerTest extends CheckInTestBase {

	@Test
	public void cardCurrencyIsOpenedAndAccepted() throws Exception {
		Signing a = sign("2027-06-10"), b = sign("2027-06-11");
		MockHttpSession admin = session;
		// Saving the implement with dotted card fields creates the card sub-form and links it.
		saveImplement(a, "checkInMembershipCard.status", "Pending", "checkInMembershipCard.cardCurrency", "true", "checkInMembershipCard.cardCurrencyMoney", "500");
		saveImplement(b, "checkInMembershipCard.status", "NoRequiement", "checkInMembershipCard.cardCurrency", "false");
		long ca = subForm(a.pkCIImplement, "pkCIMembershipCard"), cb = subForm(b.pkCIImplement, "pkCIMembershipCard");

		// The amount comes back as a decimal number, so it is matched as 500.0.
		mvc.perform(get("/api/checkinmembershipcard/" + ca + "/get").session(admin)).andExpect(jsonPath("$.cardCurrencyMoney").value(500.0));
		// Key 0 matches no card, and the answer has no pkCIMembershipCard field.
		mvc.perform(get("/api/checkinmembershipcard/0/get").session(admin)).andExpect(jsonPath("$.pkCIMembershipCard").doesNotExist());
		mvc.perform(get("/api/checkinmembershipcard/query").session(admin).param("status", "Pending"))
				.andExpect(jsonPath("$[*].pkCIMembershipCard", hasItem((int) ca))).andExpect(jsonPath("$[*].pkCIMembershipCard", not(hasItem((int) cb))));
		// statusIn takes several values and matches any of them, so both cards are returned.
		mvc.perform(get("/api/checkinmembershipcard/query").session(admin).param("statusIn", "Pending", "NoRequiement"))
				.andExpect(jsonPath("$[*].pkCIMembershipCard", hasItem((int) ca))).andExpect(jsonPath("$[*].pkCIMembershipCard", hasItem((int) cb)));

		// set going first, so the card task exists and is finished by the opening
		mvc.perform(post("/api/checkinimplement/changetodoing").session(admin).param("pkCIImplement", String.valueOf(a.pkCIImplement))
				.param("version", version("ci_implement", "pkCIImplement", a.pkCIImplement)));
		// tasks with finished false counts all tasks of the type, so exactly one card task exists
		// at this point.
		Assert.assertEquals(1, tasks(a.pkCIImplement, "MembershipCard", false));
		// Each save must send the version as it is stored now, so it is read again before every
		// save. Saving as Pended finishes the card task and opens one inspection task.
		mvc.perform(post("/api/checkinmembershipcard/save").session(admin).param("pkCIMembershipCard", String.valueOf(ca)).param("version", version("ci_membershipcard", "pkCIMembershipCard", ca))
				.param("status", "Pended").param("cardCurrency", "true")).andExpect(jsonPath("$.status.key").value("Pended"));
		Assert.assertEquals(1, tasks(a.pkCIImplement, "MembershipCard", true));
		Assert.assertEquals(1, tasks(a.pkCIImplement, "MembershipCardInspected", false));
		// Saving as Acceptance with cardCurrencyConfirm set finishes the inspection task opened by
		// the previous save.
		mvc.perform(post("/api/checkinmembershipcard/save").session(admin).param("pkCIMembershipCard", String.valueOf(ca)).param("version", version("ci_membershipcard", "pkCIMembershipCard", ca))
				.param("status", "Acceptance").param("cardCurrency", "true").param("cardCurrencyConfirm", "true"))
				.andExpect(jsonPath("$.cardCurrencyConfirm").value(true));
		Assert.assertEquals(1, tasks(a.pkCIImplement, "MembershipCardInspected", true));

		// taken off its check-in first, which points to it
		saveImplement(b, "checkInMembershipCard", "");
		// The delete works only because the saveImplement call just before it, with an empty
		// checkInMembershipCard, unlinked the card from b's implement.
		mvc.perform(post("/api/checkinmembershipcard/" + cb + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		Assert.assertEquals(0, (int) jdbc.queryForObject("select count(*) from ci_membershipcard where pkCIMembershipCard = ?", Integer.class, cb));
	}
}
