/*
 * Drives the accompanied hospital visit endpoints end to end through MockMvc with an admin
 * session. Each step is checked in the JSON response and, where the response shows nothing,
 * straight in the health_accompanyhospitalize tables through jdbc. The single test depends on its
 * order: two visits are saved as Temporary, submitted, and put into one summary that marks both
 * Printed. The first is then invoiced and later closed, and the second is deleted. Each query in
 * between expects exactly the state the earlier calls left. Names made with unique keep this
 * member, paper type and hospital apart from rows that other tests create.
 */
package com.evvirio.elcms.health;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.empty;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Accompanied hospital visits with the member's papers: saved, submitted (one and a batch),
 * summed up for printing (summary arranged), invoices entered and cancelled, papers returned, queried by invoice and period, deleted.
 */
public class AccompanyHospitalizeControllerTest extends HealthTestBase {

	/**
	 * Reads the stored version column so that the submit request below carries the row's current
	 * value rather than an assumed one.
	 */
	private int version(long pk) {
		return jdbc.queryForObject("select version from health_accompanyhospitalize where pkAccompanyHospitalize = ?", Integer.class, pk);
	}

	@Test
	public void visitsGoThroughTheirFlow() throws Exception {
		long a = member(unique("陪诊单"), null);
		String m = String.valueOf(a);
		MockHttpSession admin = admin();
		String paper = String.valueOf(pk(post("/api/papertype/save").param("name", unique("医保卡")), admin, "$.pkPaperType"));
		String hospital = String.valueOf(pk(post("/api/hospital/save").param("name", unique("陪诊医院")), admin, "$.pkHospital"));
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Only the first visit is saved with papers and papersStatus Receive; the second is saved
		// without them. The link-table count below relies on that, and so does the later split
		// between the invoiced visit and the one not invoiced.
		long first = pk(post("/api/accompanyhospitalizemanager/save").param("member", m).param("hospital", hospital).param("papers", paper)
				.param("date", today).param("doctorName", "赵医生").param("flowStatus", "Temporary").param("papersStatus", "Receive"), admin,
				"$.pkAccompanyHospitalize");
		long second = pk(post("/api/accompanyhospitalizemanager/save").param("member", m).param("hospital", hospital)
				.param("date", today).param("doctorName", "钱医生").param("flowStatus", "Temporary"), admin, "$.pkAccompanyHospitalize");
		Assert.assertEquals(1, count("select count(*) from health_accompanyhospitalize_papertype where pkAccompanyHospitalize = ?", first));
		mvc.perform(get("/api/accompanyhospitalizemanager/query").session(admin).param("member.pkMember", m))
				.andExpect(jsonPath("$[*].doctorName", containsInAnyOrder("赵医生", "钱医生")));

		// The response must echo the same key, and the read that follows shows that the flowStatus
		// of this one visit moved from Temporary to Commited.
		mvc.perform(post("/api/accompanyhospitalizemanager/submit").session(admin).param("pkAccompanyHospitalize", String.valueOf(first))
				.param("version", String.valueOf(version(first)))).andExpect(jsonPath("$.pkAccompanyHospitalize").value((int) first));
		Assert.assertEquals("Commited", jdbc.queryForObject("select flowStatus from health_accompanyhospitalize where pkAccompanyHospitalize = ?",
				String.class, first));
		// The batch endpoint takes a list of keys and commits the second visit, so the Commited
		// filter afterwards finds both doctors.
		mvc.perform(post("/api/accompanyhospitalizemanager/batchsubmitapplication").session(admin).param("pks", String.valueOf(second)))
				.andExpect(jsonPath("$.msg").value("提交成功"));
		mvc.perform(get("/api/accompanyhospitalizemanager/query").session(admin).param("member.pkMember", m).param("flowStatus", "Commited"))
				.andExpect(jsonPath("$[*].doctorName", containsInAnyOrder("赵医生", "钱医生")));

		// summed up for printing
		long summary = pk(post("/api/accompanyhospitalizesummary/createsummary").param("pks", String.valueOf(first), String.valueOf(second)),
				admin, "$.pkAccompanyHospitalizeSummary");
		// The summary made from both keys puts its own key on each visit and sets flowStatus
		// Printed, which is why the count is 2.
		Assert.assertEquals(2, count("select count(*) from health_accompanyhospitalize where pkSummary = ? and flowStatus = 'Printed'", summary));
		// principal and purchaser are both saved as 1; the check on pkUser = 1 below confirms the
		// save. The query in between expects one billcode entry for this one summary.
		mvc.perform(post("/api/accompanyhospitalizesummary/save").session(admin).param("pkAccompanyHospitalizeSummary", String.valueOf(summary))
				.param("principal", "1").param("purchaser", "1")).andExpect(jsonPath("$.pkAccompanyHospitalizeSummary").value((int) summary));
		mvc.perform(get("/api/accompanyhospitalizesummary/query").session(admin).param("pkAccompanyHospitalizeSummary", String.valueOf(summary)))
				.andExpect(jsonPath("$[*].billcode", org.hamcrest.Matchers.hasSize(1)));
		Assert.assertEquals(1, count("select count(*) from health_accompanyhospitalizesummary where pkAccompanyHospitalizeSummary = ? and pkUser = 1", summary));
		mvc.perform(get("/api/accompanyhospitalize/ticketquery").session(admin).param("member.pkMember", m))
				.andExpect(jsonPath("$[*].doctorName", containsInAnyOrder("赵医生", "钱医生")));
		// tickets and moneys pair with pkTypes by position, and the second entry of each is blank.
		// Only the first visit therefore gets invoiceAmount 120.5, and the ticketquery that
		// follows lists only 钱医生's visit as still waiting.
		mvc.perform(post("/api/accompanyhospitalize/ticketchecked").session(admin).param("pkTypes", first + "," + second)
				.param("tickets", "120.5; ").param("moneys", "30、 ")).andExpect(jsonPath("$.msg").value("操作成功"));
		Assert.assertEquals(120.5, jdbc.queryForObject("select invoiceAmount from health_accompanyhospitalize where pkAccompanyHospitalize = ?",
				Double.class, first), 0.001);
		mvc.perform(get("/api/accompanyhospitalize/ticketquery").session(admin).param("member.pkMember", m))
				.andExpect(jsonPath("$[*].doctorName", contains("钱医生")));

		// datatype 1 returns the invoiced visit and datatype 0 returns the one without an invoice,
		// which is the split made by ticketchecked above.
		mvc.perform(get("/api/accompanyhospitalize/query").session(admin).param("member.pkMember", m).param("datatype", "1"))
				.andExpect(jsonPath("$[*].doctorName", contains("赵医生")));
		mvc.perform(get("/api/accompanyhospitalize/query").session(admin).param("member.pkMember", m).param("datatype", "0"))
				.andExpect(jsonPath("$[*].doctorName", contains("钱医生")));
		// start and end are the same current instant. With notes=1 this filter returns only the
		// invoiced visit, while the unfiltered query below returns only the other one.
		String start = String.valueOf(System.currentTimeMillis()), end = start;
		mvc.perform(get("/api/accompanyhospitalizecostrecords/query").session(admin).param("member.pkMember", m).param("notes", "1")
				.param("start", start).param("end", end)).andExpect(jsonPath("$[*].doctorName", contains("赵医生")));
		mvc.perform(get("/api/accompanyhospitalizecostrecords/query").session(admin).param("member.pkMember", m))
				.andExpect(jsonPath("$[*].doctorName", contains("钱医生")));
		mvc.perform(get("/api/accompanyhospitalizecostrecords/search").session(admin).param("s", "赵医生")).andExpect(jsonPath("$").isArray());

		// cancelcheck answers with the visit with invoiceAmount gone. receice then sets flowStatus
		// Closed and papersStatus Restore on the first visit, as the two reads confirm.
		mvc.perform(post("/api/accompanyhospitalize/cancelcheck").session(admin).param("pkAccompanyHospitalize", String.valueOf(first)))
				.andExpect(jsonPath("$.invoiceAmount").doesNotExist());
		mvc.perform(post("/api/accompanyhospitalize/receice").session(admin).param("pkTypes", String.valueOf(first)))
				.andExpect(jsonPath("$.msg").value("操作成功"));
		Assert.assertEquals("Closed", jdbc.queryForObject("select flowStatus from health_accompanyhospitalize where pkAccompanyHospitalize = ?",
				String.class, first));
		Assert.assertEquals("Restore", jdbc.queryForObject("select papersStatus from health_accompanyhospitalize where pkAccompanyHospitalize = ?",
				String.class, first));

		// The visit is deleted by the key in the path, and the empty query by 钱医生 confirms that no
		// row is left for it.
		mvc.perform(post("/api/accompanyhospitalizemanager/" + second + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/accompanyhospitalizemanager/query").session(admin).param("member.pkMember", m).param("doctorName", "钱医生"))
				.andExpect(jsonPath("$", empty()));
	}
}
