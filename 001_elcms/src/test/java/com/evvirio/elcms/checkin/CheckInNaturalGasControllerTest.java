/*
 * Checks the natural gas sub-form of a check-in: reading it, filtering by status, opening it,
 * accepting it and deleting it. Unlike the card flow, the implement is never set going here.
 * Saving the gas record as Pended opens the inspection task directly, and saving it as Acceptance
 * finishes that task. A second test shows that a gas record can also be created and deleted on its
 * own, without any implement.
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
 * Natural gas card of a check-in: filled on the implement, read, queried by status, opened
 * (an inspection task), accepted (the task is finished), deleted.
 */
public class CheckInNaturalGasControllerTest extends CheckInTestBase {

	@Test
	public void gasCardIsOpenedAndAccepted() throws Exception {
		Signing a = sign("2027-05-10"), b = sign("2027-05-11");
		MockHttpSession admin = session;
		// a needs gas with 200 as the amount, and b needs none. That gives one match and one
		// non-match for the status filter.
		saveImplement(a, "checkInNaturalGas.status", "Pending", "checkInNaturalGas.naturalGas", "true", "checkInNaturalGas.naturalGasMoney", "200");
		saveImplement(b, "checkInNaturalGas.status", "NoRequiement", "checkInNaturalGas.naturalGas", "false");
		long ga = subForm(a.pkCIImplement, "pkCINaturalGas"), gb = subForm(b.pkCIImplement, "pkCINaturalGas");

		// The amount comes back as a decimal number and is matched as 200.0.
		mvc.perform(get("/api/checkinnaturalgas/" + ga + "/get").session(admin)).andExpect(jsonPath("$.naturalGasMoney").value(200.0));
		mvc.perform(get("/api/checkinnaturalgas/0/get").session(admin)).andExpect(jsonPath("$.pkCINaturalGas").doesNotExist());
		mvc.perform(get("/api/checkinnaturalgas/query").session(admin).param("status", "Pending"))
				.andExpect(jsonPath("$[*].pkCINaturalGas", hasItem((int) ga))).andExpect(jsonPath("$[*].pkCINaturalGas", not(hasItem((int) gb))));
		mvc.perform(get("/api/checkinnaturalgas/query").session(admin).param("statusIn", "Pending", "NoRequiement"))
				.andExpect(jsonPath("$[*].pkCINaturalGas", hasItem((int) ga))).andExpect(jsonPath("$[*].pkCINaturalGas", hasItem((int) gb)));

		// The same query is used before each save, because each save changes the stored version.
		String version = "select version from ci_naturalgas where pkCINaturalGas = ?";
		mvc.perform(post("/api/checkinnaturalgas/save").session(admin).param("pkCINaturalGas", String.valueOf(ga))
				.param("version", jdbc.queryForObject(version, String.class, ga)).param("status", "Pended").param("naturalGas", "true")
				.param("naturalGasMoney", "200")).andExpect(jsonPath("$.status.key").value("Pended"));
		// Together these two counts show that exactly one inspection task exists and that it is
		// not finished yet.
		Assert.assertEquals(1, tasks(a.pkCIImplement, "CheckInNaturalGasInspected", false));
		Assert.assertEquals(0, tasks(a.pkCIImplement, "CheckInNaturalGasInspected", true));
		// Saving as Acceptance with naturalGasConfirm set finishes the inspection task.
		mvc.perform(post("/api/checkinnaturalgas/save").session(admin).param("pkCINaturalGas", String.valueOf(ga))
				.param("version", jdbc.queryForObject(version, String.class, ga)).param("status", "Acceptance").param("naturalGas", "true")
				.param("naturalGasMoney", "200").param("naturalGasConfirm", "true")).andExpect(jsonPath("$.naturalGasConfirm").value(true));
		Assert.assertEquals(1, tasks(a.pkCIImplement, "CheckInNaturalGasInspected", true));

		// taken off its check-in first, which points to it
		saveImplement(b, "checkInNaturalGas", "");
		// The delete succeeds only after the empty checkInNaturalGas on b's implement has unlinked
		// the record.
		mvc.perform(post("/api/checkinnaturalgas/" + gb + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		Assert.assertEquals(0, (int) jdbc.queryForObject("select count(*) from ci_naturalgas where pkCINaturalGas = ?", Integer.class, gb));
	}

	@Test
	public void aNewGasCardIsSaved() throws Exception {
		// A gas record is saved with no key and no implement. It keeps the status it was sent
		// with, NoRequiement, instead of having its status forced.
		long gas = pk(mvc.perform(post("/api/checkinnaturalgas/save").session(admin()).param("status", "NoRequiement")
				.param("naturalGas", "false")), "pkCINaturalGas");
		Assert.assertEquals("NoRequiement", jdbc.queryForObject("select status from ci_naturalgas where pkCINaturalGas = ?", String.class, gas));
		// Nothing points to this record, so it can be deleted without unlinking anything first.
		mvc.perform(post("/api/checkinnaturalgas/" + gas + "/delete").session(admin())).andExpect(jsonPath("$.msg").value("删除成功"));
	}
}
