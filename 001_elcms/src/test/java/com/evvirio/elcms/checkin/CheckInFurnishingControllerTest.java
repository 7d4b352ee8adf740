/*
 * Uses two signings on different days so the furnishing query can be shown to return only the
 * first one's implement. The furnishing form saved with the implement is set to Pended, which must
 * open one unfinished FixedAssetsToInspected task, and then its situation is confirmed by user 1.
 * The room-type asset query comes last and must refuse a room whose type has no asset list.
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
 * Furnishing of a check-in: the implements listed, the assets confirmed (an inspection task), the
 * situation confirmed, the furnishing found again; a room type without an asset list is refused.
 */
public class CheckInFurnishingControllerTest extends CheckInTestBase {

	@Test
	public void furnishingIsConfirmedAndItsSituationToo() throws Exception {
		// The second signing exists only as the row the furnishing query must leave out.
		Signing a = sign("2027-07-10"), b = sign("2027-07-11");
		MockHttpSession admin = session;
		saveImplement(a, "checkInFurinshing.status", "UnConfirmed", "checkInFurinshing.situationStatus", "UnConfirmed");
		// fa is the furnishing key taken from a's implement after both statuses were saved as
		// UnConfirmed.
		long fa = subForm(a.pkCIImplement, "pkCheckInFurnishing");

		mvc.perform(get("/api/checkinfurnishing/query").session(admin).param("checkInFurinshing", String.valueOf(fa)))
				.andExpect(jsonPath("$[*].pkCIImplement", hasItem((int) a.pkCIImplement)))
				.andExpect(jsonPath("$[*].pkCIImplement", not(hasItem((int) b.pkCIImplement))));

		// Setting the status to Pended also records the session's user, pkUser 1, as the
		// confirmer.
		mvc.perform(post("/api/checkinfurnishing/save").session(admin).param("pkCIFurnishing", String.valueOf(fa))
				.param("version", version("ci_furnishing", "pkCIFurnishing", fa)).param("status", "Pended"))
				.andExpect(jsonPath("$.status.key").value("Pended")).andExpect(jsonPath("$.confirmUser.pkUser").value(1));
		// The implement gets one FixedAssetsToInspected task with the flag false and none with it
		// true.
		Assert.assertEquals(1, tasks(a.pkCIImplement, "FixedAssetsToInspected", false));
		Assert.assertEquals(0, tasks(a.pkCIImplement, "FixedAssetsToInspected", true));

		// situationSave takes only the key, sets the situation to Confirmed and records user 1.
		mvc.perform(post("/api/checkinfurnishing/situationSave").session(admin).param("pkCIFurnishing", String.valueOf(fa)))
				.andExpect(jsonPath("$.situationStatus.key").value("Confirmed")).andExpect(jsonPath("$.situationConfirmUser.pkUser").value(1));
		mvc.perform(get("/api/checkinfurnishing/queryCardByFurnish").session(admin).param("pkCIFurnishing", String.valueOf(fa)))
				.andExpect(jsonPath("$.situationStatus.key").value("Confirmed"));

		// The room of signing a has a type with no asset list, so the reply carries the refusal in
		// exMessage.
		mvc.perform(get("/api/checkinfurnishing/queryAssetNameByRoom").session(admin).param("pkRoom", String.valueOf(a.pkRoom)))
				.andExpect(jsonPath("$.exMessage").value("房型配置列表为空！"));
	}
}
