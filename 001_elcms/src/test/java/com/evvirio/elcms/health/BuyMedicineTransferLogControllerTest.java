/*
 * Walks a two-step flow for one summed-up application through the transfer-log endpoints. The
 * application is summed into a summary and two flow steps are defined with rankings 1 and 2. One
 * log row is saved per step: the first in Transaction, the second in NotOperation. Doing the first
 * step and then taking it back are checked by reading flowStatus straight from the table through
 * status. The logs and step definitions are removed at the end.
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
 * Steps of a summed-up batch of medicine applications: logged, done (the next step becomes due),
 * taken back with a password (a wrong one is refused), queried.
 */
public class BuyMedicineTransferLogControllerTest extends HealthTestBase {

	/**
	 * Reads a log row's flowStatus directly from the database rather than through the controller;
	 * queryForObject fails if the pk has no row.
	 */
	private String status(long pk) {
		return jdbc.queryForObject("select flowStatus from health_buymedicinetransferLog where pkBuyMedicineTransferLog = ?",
				String.class, pk);
	}

	@Test
	public void stepsAreDoneAndTakenBack() throws Exception {
		MockHttpSession admin = admin();
		long a = member(unique("流转"), null);
		String paper = String.valueOf(pk(post("/api/papertype/save").param("name", unique("处方")), admin, "$.pkPaperType"));
		long visit = pk(post("/api/buymedicineapplication/save").param("member", String.valueOf(a)).param("buymedicinepapers", paper), admin,
				"$.pkBuyMedicineApplication");
		// The summary pk is kept as a string because it is only ever sent as a request parameter.
		String summary = String.valueOf(pk(post("/api/buymedicineapplicationsummary/createsummary").param("pks", String.valueOf(visit)), admin,
				"$.pkBuyMedicineApplicationSummary"));
		String check = String.valueOf(pk(post("/api/buymedicineflowderfine/save").param("name", unique("核对")).param("ranking", "1")
				.param("sealed", "true"), admin, "$.pkBuyMedicineFlowdeFine"));
		String go = String.valueOf(pk(post("/api/buymedicineflowderfine/save").param("name", unique("陪同")).param("ranking", "2")
				.param("sealed", "true"), admin, "$.pkBuyMedicineFlowdeFine"));
		// Only the first step starts in Transaction, which marks it as the current one.
		long first = pk(post("/api/buymedicinetransferlog/save").param("summary", summary).param("buyMedicineflowdefine", check)
				.param("flowStatus", "Transaction"), admin, "$.pkBuyMedicineTransferLog");
		long second = pk(post("/api/buymedicinetransferlog/save").param("summary", summary).param("buyMedicineflowdefine", go)
				.param("flowStatus", "NotOperation"), admin, "$.pkBuyMedicineTransferLog");

		// Doing a step takes both its own pk and the next log's pk. Afterwards the first holds
		// Rollback and the next becomes Transaction, as the asserts below show.
		mvc.perform(post("/api/buymedicinetransferlog/updateflowstatusdown").session(admin)
				.param("pkBuyMedicineTransferLog", String.valueOf(first)).param("description", "已核对")
				.param("pkBuyMedicineTransferLog_next", String.valueOf(second))).andExpect(jsonPath("$.msg").value("办理成功"));
		Assert.assertEquals("Rollback", status(first));
		Assert.assertEquals("Transaction", status(second));

		// Taking a step back needs a return person and a password. With a wrong password the call
		// is refused and the next step keeps Transaction.
		mvc.perform(post("/api/buymedicinetransferlog/flowstatusup").session(admin)
				.param("pkBuyMedicineTransferLog", String.valueOf(first)).param("pkBuyMedicineTransferLog_next", String.valueOf(second))
				.param("returnPerson", "管理员").param("password", "wrong")).andExpect(jsonPath("$.msg").value("密码错误，请重新输入"));
		Assert.assertEquals("Transaction", status(second));
		// With the admin password the states swap back: the first returns to Transaction and the
		// next to NotOperation.
		mvc.perform(post("/api/buymedicinetransferlog/flowstatusup").session(admin)
				.param("pkBuyMedicineTransferLog", String.valueOf(first)).param("pkBuyMedicineTransferLog_next", String.valueOf(second))
				.param("returnPerson", "管理员").param("password", ADMIN_PASSWORD)).andExpect(jsonPath("$.msg").value("回退成功"));
		Assert.assertEquals("Transaction", status(first));
		Assert.assertEquals("NotOperation", status(second));

		// hasItems only requires both logs to be present, so other logs on the summary would not
		// fail the check.
		mvc.perform(get("/api/buymedicinetransferlog/query").session(admin).param("summary.pkBuyMedicineApplicationSummary", summary))
				.andExpect(jsonPath("$[*].pkBuyMedicineTransferLog", hasItems((int) first, (int) second)));
		// Removes the log rows that point at each definition before deleting the definition
		// itself; the delete replies are not checked.
		for (String define : new String[] { check, go }) {
			jdbc.update("delete from health_buymedicinetransferLog where pkBuyMedicineFlowdeFine = ?", Long.valueOf(define));
			mvc.perform(post("/api/buymedicineflowderfine/" + define + "/delete").session(admin));
		}
	}
}
