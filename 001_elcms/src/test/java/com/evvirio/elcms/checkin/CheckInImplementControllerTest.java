/*
 * Drives one check-in implement through its whole life over HTTP and checks the database after
 * each step. Two signings are made; b is never changed, so it is the control that status queries
 * must leave out once a moves on. The steps must run in this order: save the sub-forms, set going
 * with the stored version, move the date, then confirm. Each status change depends on the one
 * before it.
 */
package com.evvirio.elcms.checkin;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Map;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Check-in implements: opened by CheckInImplemetCreator when a contract's first signing is saved,
 * filled with their sub-forms, set going (tasks), their check-in date moved, confirmed.
 */
public class CheckInImplementControllerTest extends CheckInTestBase {

	@Test
	public void implementIsOpenedFilledSetGoingMovedAndConfirmed() throws Exception {
		// Each sign call makes its own building, room, card and contract. That keeps the two
		// implements apart in every query below.
		Signing a = sign("2027-03-10"), b = sign("2027-03-12");
		MockHttpSession admin = session;
		Assert.assertEquals("Initial", jdbc.queryForObject("select status from ci_implement where pkCIImplement = ?", String.class, a.pkCIImplement));

		// The keys are cast to int because JsonPath reads small JSON numbers as Integer, so a long
		// would never match hasItem.
		mvc.perform(get("/api/checkInImplement/query").session(admin).param("memberSigning.pkMemberSigning", String.valueOf(a.pkMemberSigning)))
				.andExpect(jsonPath("$[*].pkCIImplement", hasItem((int) a.pkCIImplement)))
				.andExpect(jsonPath("$[*].pkCIImplement", not(hasItem((int) b.pkCIImplement))));
		// Both signings are still Initial here, so filtering queryconfirm by that status must
		// return both.
		mvc.perform(get("/api/checkInImplement/queryconfirm").session(admin).param("status", "Initial"))
				.andExpect(jsonPath("$[*].pkCIImplement", hasItem((int) a.pkCIImplement)))
				.andExpect(jsonPath("$[*].pkCIImplement", hasItem((int) b.pkCIImplement)));

		// the sub-forms are saved with it; without asset cards the room needs no furnishing
		String pk = String.valueOf(a.pkCIImplement);
		// Fields are name/value pairs, and dotted names bind into the sub-forms. The check-in date
		// sent here is one day after the planned date, and it is stored on the signing.
		saveImplement(a, "checkInTelecom.status", "Pending", "checkInTelecom.telePhoneOpened", "true", "checkInTelecom.ipTVOpened", "false",
				"checkInTelecom.broadbandOpened", "false", "checkInNaturalGas.status", "NoRequiement", "checkInNaturalGas.naturalGas", "false",
				"checkInDate", "2027-03-11");
		// Saving the implement writes the key of each newly created sub-form back onto the
		// implement row.
		Map<String, Object> row = jdbc.queryForMap("select pkCheckInTelecom, pkCINaturalGas, pkCheckInFurnishing from ci_implement where pkCIImplement = ?", a.pkCIImplement);
		Assert.assertNotNull(row.get("pkCheckInTelecom"));
		Assert.assertNotNull(row.get("pkCINaturalGas"));
		// No furnishing fields were sent, yet a furnishing sub-form exists with status
		// NoRequiement.
		Assert.assertEquals("NoRequiement", jdbc.queryForObject("select status from ci_furnishing where pkCIFurnishing = ?", String.class, row.get("pkCheckInFurnishing")));
		// date() drops the time part, so the stored value can be compared as a plain day string.
		Assert.assertEquals("2027-03-11", jdbc.queryForObject("select date(checkInDate) from sale_membersigning where pkMemberSigning = ?", String.class, a.pkMemberSigning).toString());

		// set going: confirm, time and telecom tasks, none for gas that needs nothing
		mvc.perform(post("/api/checkinimplement/changetodoing").session(admin).param("pkCIImplement", pk)
				.param("version", version("ci_implement", "pkCIImplement", a.pkCIImplement)))
				.andExpect(jsonPath("$.status.key").value("Doing"));
		// The count ignores finishDate, so it counts every task of the type. Gas was saved as
		// NoRequiement and gets no task.
		String tasks = "select count(*) from sm_action where pkFather = ? and fatherType = 'CheckInImplement' and type = ?";
		Assert.assertEquals(1, (int) jdbc.queryForObject(tasks, Integer.class, a.pkCIImplement, "CheckInConfirm"));
		Assert.assertEquals(1, (int) jdbc.queryForObject(tasks, Integer.class, a.pkCIImplement, "CheckInTelecom"));
		Assert.assertEquals(0, (int) jdbc.queryForObject(tasks, Integer.class, a.pkCIImplement, "CheckInNaturalGas"));
		// Only a was set going, so the Doing filter returns a but not b.
		mvc.perform(get("/api/checkInImplement/query").session(admin).param("status", "Doing"))
				.andExpect(jsonPath("$[*].pkCIImplement", hasItem((int) a.pkCIImplement)))
				.andExpect(jsonPath("$[*].pkCIImplement", not(hasItem((int) b.pkCIImplement))));

		// the date moves forward only
		mvc.perform(post("/api/checkInImplement/modifyCheckInDate").session(admin).param("pkCIImplement", pk).param("newCheckInDate", "2027-03-01"))
				.andExpect(jsonPath("$.exMessage").value("调整时间不能在之前时间之前"));
		// The first attempt was ten days earlier than the stored date and was refused with
		// exMessage. This attempt is nine days later, so it is accepted and written to the
		// signing.
		mvc.perform(post("/api/checkInImplement/modifyCheckInDate").session(admin).param("pkCIImplement", pk).param("newCheckInDate", "2027-03-20"))
				.andExpect(jsonPath("$.msg").value("确认成功"));
		Assert.assertEquals("2027-03-20", jdbc.queryForObject("select date(checkInDate) from sale_membersigning where pkMemberSigning = ?", String.class, a.pkMemberSigning).toString());

		// confirmed: the room is in use; a second confirmation is refused
		mvc.perform(post("/api/checkInImplement/confirm").session(admin).param("pk", pk)).andExpect(jsonPath("$.msg").value("确认成功"));
		// A successful confirm changes two records at once: the implement becomes Confirmed and
		// the room of the signing becomes InUse.
		Assert.assertEquals("Confirmed", jdbc.queryForObject("select status from ci_implement where pkCIImplement = ?", String.class, a.pkCIImplement));
		Assert.assertEquals("InUse", jdbc.queryForObject("select status from cm_room where pkRoom = ?", String.class, a.pkRoom));
		// Confirming an implement that is already Confirmed is refused with exMessage, not carried
		// out a second time.
		mvc.perform(post("/api/checkInImplement/confirm").session(admin).param("pk", pk)).andExpect(jsonPath("$.exMessage").value("该单已确认，请重新选择"));

		// Free-text search by room number finds b, which is still Initial.
		mvc.perform(get("/api/checkinimplement/search").session(admin).param("s", b.roomNumber))
				.andExpect(jsonPath("$[*].pkCIImplement", hasItem((int) b.pkCIImplement)));
		// searchconfirm finds a by its room number after it has been confirmed.
		mvc.perform(get("/api/checkinimplement/searchconfirm").session(admin).param("s", a.roomNumber))
				.andExpect(jsonPath("$[*].pkCIImplement", hasItem((int) a.pkCIImplement)));
	}
}
