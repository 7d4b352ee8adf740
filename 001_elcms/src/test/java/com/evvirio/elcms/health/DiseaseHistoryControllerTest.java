/*
 * Records three histories and checks the history endpoints against them. Member a has a critical
 * heart failure while ill and a cataract after recovery; member b has heart failure after
 * recovery. The critical count is read before and after so that only this test's additions are
 * measured. Queries filter by member, detail and status, and the export is read per detail with
 * and without a status filter. Deleting a's ill history leaves a with no ill rows.
 */
package com.evvirio.elcms.health;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.empty;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Arrays;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Members' disease histories: recorded, queried by member and status, counted when critical,
 * exported per disease, deleted.
 */
public class DiseaseHistoryControllerTest extends HealthTestBase {

	@Test
	public void historiesAreRecordedQueriedExportedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		// The count is read before any data is made because other critical histories may already
		// exist, and the check below compares the difference.
		int criticalBefore = Integer.parseInt(body(get("/api/diseasehistory/querycount/critical"), admin));
		long pkHeart = disease(admin, unique("心衰"), true);
		long pkEye = disease(admin, unique("眼病"), false);
		String failure = unique("慢性心衰"), cataract = unique("白内障");
		long pkFailure = diseaseDetail(admin, pkHeart, failure);
		long pkCataract = diseaseDetail(admin, pkEye, cataract);
		String nameA = unique("a丙"), nameB = unique("b丁");
		long a = member(nameA, null), b = member(nameB, null);
		long hA = diseaseHistory(admin, a, pkFailure, "BEILL", "2025-06-01");
		diseaseHistory(admin, a, pkCataract, "RECURE", "2023-04-01");
		diseaseHistory(admin, b, pkFailure, "RECURE", "2024-02-01");
		// Both heart-failure histories fall under the critical disease and the cataract does not,
		// so the count rises by 2.
		Assert.assertEquals(criticalBefore + 2, Integer.parseInt(body(get("/api/diseasehistory/querycount/critical"), admin)));

		String ma = String.valueOf(a);
		mvc.perform(get("/api/diseasehistory/queryByPKMember/" + ma).session(admin)).andExpect(jsonPath("$", org.hamcrest.Matchers.hasSize(2)));
		// By detail, heart failure shows a's BEILL and b's RECURE, in any order.
		mvc.perform(get("/api/diseasehistory/query").session(admin).param("diseaseDetail.pkDiseaseDetail", String.valueOf(pkFailure)))
				.andExpect(jsonPath("$[*].diseaseStatus.key", containsInAnyOrder("BEILL", "RECURE")));
		// For a with status RECURE, only the cataract matches.
		mvc.perform(get("/api/diseasehistory/queryByStatus").session(admin).param("pkMember", ma).param("diseaseStatus", "RECURE"))
				.andExpect(jsonPath("$[*].diseaseDetail.pkDiseaseDetail", contains((int) pkCataract)));
		// The pkDisease parameter is given the status value BEILL, and for a this returns only hA.
		mvc.perform(get("/api/diseasehistory/diseasequery").session(admin).param("pkMember", ma).param("pkDisease", "BEILL"))
				.andExpect(jsonPath("$[*].pkDiseaseHistory", contains((int) hA)));
		// This path returns both of a's histories, including the RECURE one.
		mvc.perform(get("/api/diseasehistory/diseasequery/beill").session(admin).param("pkMember", ma))
				.andExpect(jsonPath("$", org.hamcrest.Matchers.hasSize(2)));
		mvc.perform(get("/api/diseasehistory/membermedicinequery").session(admin).param("member.pkMember", ma)
				.param("diseaseStatus", "BEILL")).andExpect(jsonPath("$[*].pkDiseaseHistory", contains((int) hA)));
		// Search by the cataract name must include a's member pk among its matches.
		mvc.perform(get("/api/diseasehistory/search").session(admin).param("s", cataract))
				.andExpect(jsonPath("$[*].member.pkMember", org.hamcrest.Matchers.hasItem(a)));

		// The unfiltered export's title joins the detail name with a fixed suffix; each data row
		// starts with its sequence number, which row uses to find it.
		List<List<String>> sheet = rows(get("/api/diseasehistory/toexcel").param("diseaseDetail", String.valueOf(pkFailure)), admin);
		Assert.assertEquals(failure + "全部会员详细信息", sheet.get(0).get(0));
		// Columns run number, the member's name twice, then sex, a number and a date that are the
		// same for both members, the history's date, an empty cell and the status label.
		Assert.assertEquals(Arrays.asList("1", nameA, nameA, "男", "86", "2020-01-15", "2025-06-01", "", "患病中"), row(sheet, "1"));
		Assert.assertEquals(Arrays.asList("2", nameB, nameB, "男", "86", "2020-01-15", "2024-02-01", "", "已康复"), row(sheet, "2"));
		// Adding diseaseStatus BEILL changes the title's suffix and drops b's recovered history.
		List<List<String>> ill = rows(get("/api/diseasehistory/toexcel").param("diseaseDetail", String.valueOf(pkFailure))
				.param("diseaseStatus", "BEILL"), admin);
		Assert.assertEquals(failure + "患病中会员详细信息", ill.get(0).get(0));
		// The filtered sheet has 3 rows in all.
		Assert.assertEquals(3, ill.size());

		// After hA is deleted, a has no BEILL history, so the same diseasequery returns an empty
		// list.
		mvc.perform(post("/api/diseasehistory/" + hA + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/diseasehistory/diseasequery").session(admin).param("pkMember", ma).param("pkDisease", "BEILL"))
				.andExpect(jsonPath("$", empty()));
	}
}
