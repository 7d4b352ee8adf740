/*
 * Walks a two-step chain of transfer log rows for one summed-up visit. Doing the current step
 * passes the Transaction status on to the next row, and taking the step back with a password
 * restores both rows. A visit is saved already Commited and put into a summary, two steps are
 * defined with rankings 1 and 2, and one log row is created per step. Each later call therefore
 * works on rows the earlier calls made. The status helper reads flowStatus straight from the table
 * to show what each call changed.
 */
package com.evvirio.elcms.health;

import static org.hamcrest.Matchers.hasItems;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Steps of a summed-up batch of accompanied visits: logged, done (the next step becomes due),
 * taken back with a password (a wrong one is refused), queried.
 */
public class AccompanyHospitalizeTransferLogControllerTest extends HealthTestBase {

	private String status(long pk) {
		return jdbc.queryForObject("select flowStatus from health_accompanyhospitalizetransferLog where pkAccompanyHospitalizeTransferLog = ?",
				String.class, pk);
	}

	@Test
	public void stepsAreDoneAndTakenBack() throws Exception {
		MockHttpSession admin = admin();
		long a = member(unique("流转"), null);
		long visit = pk(post("/api/accompanyhospitalizemanager/save").param("member", String.valueOf(a)).param("date", "2026-03-01")
				.param("flowStatus", "Commited"), admin, "$.pkAccompanyHospitalize");
		String summary = String.valueOf(pk(post("/api/accompanyhospitalizesummary/createsummary").param("pks", String.valueOf(visit)), admin,
				"$.pkAccompanyHospitalizeSummary"));
		String check = String.valueOf(pk(post("/api/accompanyhospitalizeflowderfine/save").param("name", unique("核对")).param("ranking", "1")
				.param("sealed", "true"), admin, "$.pkAccompanyHospitalizeFlowdeFine"));
		String go = String.valueOf(pk(post("/api/accompanyhospitalizeflowderfine/save").param("name", unique("陪同")).param("ranking", "2")
				.param("sealed", "true"), admin, "$.pkAccompanyHospitalizeFlowdeFine"));
		// The first row starts in Transaction and the second in NotOperation; the calls below move
		// that status between the two rows.
		long first = pk(post("/api/accompanyhospitalizetransferlog/save").param("summary", summary).param("flowdefine", check)
				.param("flowStatus", "Transaction"), admin, "$.pkAccompanyHospitalizeTransferLog");
		long second = pk(post("/api/accompanyhospitalizetransferlog/save").param("summary", summary).param("flowdefine", go)
				.param("flowStatus", "NotOperation"), admin, "$.pkAccompanyHospitalizeTransferLog");

		// Doing the first step with the next row's key sets the first row to Rollback and hands
		// Transaction to the second.
		mvc.perform(post("/api/accompanyhospitalizetransferlog/updateflowstatusdown").session(admin)
				.param("pkAccompanyHospitalizeTransferLog", String.valueOf(first)).param("description", "已核对")
				.param("pkAccompanyHospitalizeTransferLog_next", String.valueOf(second))).andExpect(jsonPath("$.msg").value("办理成功"));
		Assert.assertEquals("Rollback", status(first));
		Assert.assertEquals("Transaction", status(second));

		// A wrong password is refused with a message and leaves the next row in Transaction. Only
		// ADMIN_PASSWORD, sent with the return person, lets the second call put the first row back
		// to Transaction and the second to NotOperation.
		mvc.perform(post("/api/accompanyhospitalizetransferlog/flowstatusup").session(admin)
				.param("pkAccompanyHospitalizeTransferLog", String.valueOf(first)).param("pkAccompanyHospitalizeTransferLog_next", String.valueOf(second))
				.param("returnPerson", "管理员").param("password", "wrong")).andExpect(jsonPath("$.msg").value("密码错误，请重新输入"));
		Assert.assertEquals("Transaction", status(second));
		mvc.perform(post("/api/accompanyhospitalizetransferlog/flowstatusup").session(admin)
				.param("pkAccompanyHospitalizeTransferLog", String.valueOf(first)).param("pkAccompanyHospitalizeTransferLog_next", String.valueOf(second))
				.param("returnPerson", "管理员").param("password", ADMIN_PASSWORD)).andExpect(jsonPath("$.msg").value("回退成功"));
		Assert.assertEquals("Transaction", status(first));
		Assert.assertEquals("NotOperation", status(second));

		// The query by summary key must include both log rows made for this summary.
		mvc.perform(get("/api/accompanyhospitalizetransferlog/query").session(admin).param("summary.pkAccompanyHospitalizeSummary", summary))
				.andExpect(jsonPath("$[*].pkAccompanyHospitalizeTransferLog", hasItems((int) first, (int) second)));
		// Log rows hold the step key, so they are removed by SQL before each step is deleted
		// through the API. The response of that delete call is not checked.
		for (String define : new String[] { check, go }) {
			jdbc.update("delete from health_accompanyhospitalizetransferLog where pkAccompanyHospitalizeFlowdeFine = ?", Long.valueOf(define));
			mvc.perform(post("/api/accompanyhospitalizeflowderfine/" + define + "/delete").session(admin));
		}
	}
}
