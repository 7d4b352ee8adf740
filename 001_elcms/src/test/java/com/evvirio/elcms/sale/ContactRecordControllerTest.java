/*
 * Tests the customer contact records behind /api/contactrecord. Every save, edit or delete is
 * followed by a jdbc read of sale_customer: the visit and call-back counts, the latest intention
 * and the last visit date. The first test also checks the Callback row in sm_action left by a
 * reminder date, the per-type, per-sales-person and text queries, the link of an answer sheet
 * saved with a visit to the customer, and a delete. The second test shows that an edit recounts a
 * record rather than adding it again, that a changed type moves it to the other count, and that
 * deletes bring both counts down to zero. The pk helper of CheckInTestBase reads the new key from
 * each save answer.
 */
package com.evvirio.elcms.sale;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Map;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.checkin.CheckInTestBase;

/**
 * Contacts with a customer: each visit or call back recounts the customer's visits and call backs,
 * takes the intention of the latest one, and a reminder date leaves a call-back task; queried per
 * customer and per sales person, deleted.
 */
public class ContactRecordControllerTest extends CheckInTestBase {

	@Test
	public void contactsRecountTheCustomerAndRemind() throws Exception {
		MockHttpSession admin = admin();
		String name = unique("cust");
		long customer = pk(mvc.perform(post("/api/customer/save").session(admin).param("name", name).param("mobilePhone", "13900000002")), "pkCustomer");
		String c = String.valueOf(customer);
		// First visit, on 12-01 with intention Like; its key is kept for the search and the delete
		// later on.
		long first = pk(mvc.perform(post("/api/contactrecord/save").session(admin).param("customer", c).param("type", "Visit")
				.param("visitDate", "2026-12-01").param("intention", "Like").param("content", "参观").param("creator", "1")), "pkContactRecord");
		mvc.perform(post("/api/contactrecord/save").session(admin).param("customer", c).param("type", "Visit").param("visitDate", "2026-12-05")
				.param("intention", "Hopebuy").param("content", "再次参观").param("creator", "1"));
		// A Return record is counted in returnCount, not visitCount. Its remindDate leaves exactly
		// one sm_action row of type Callback whose pkFather is this record.
		long callBack = pk(mvc.perform(post("/api/contactrecord/save").session(admin).param("customer", c).param("type", "Return")
				.param("visitDate", "2026-12-06").param("intention", "Hopebuy").param("content", "电话回访").param("creator", "1")
				.param("remindDate", "2026-12-20")), "pkContactRecord");
		// date() drops the time from lastVisitDate. The expected last date 2026-12-05 is the later
		// Visit, not the 12-06 Return, and Hopebuy is the intention of the 12-05 and 12-06
		// records.
		Map<String, Object> row = jdbc.queryForMap("select visitCount, returnCount, intention, date(lastVisitDate) last from sale_customer where pkCustomer = ?", customer);
		Assert.assertEquals(2, ((Number) row.get("visitCount")).intValue());
		Assert.assertEquals(1, ((Number) row.get("returnCount")).intValue());
		Assert.assertEquals("Hopebuy", row.get("intention"));
		Assert.assertEquals("2026-12-05", row.get("last").toString());
		Assert.assertEquals(1, (int) jdbc.queryForObject("select count(*) from sm_action where type = 'Callback' and fatherType = 'ContactRecord' and pkFather = ?",
				Integer.class, callBack));

		// Filtered to Visit, the two visits come back without the call back. The keys are cast to
		// int because JsonPath reads these small numbers as Integer, and a Long would not match
		// them.
		mvc.perform(get("/api/contactrecord/query").session(admin).param("customer", c).param("type", "Visit"))
				.andExpect(jsonPath("$.length()").value(2)).andExpect(jsonPath("$[*].pkContactRecord", not(hasItem((int) callBack))));
		// Grouped per sales person, the single group holds all three records of the customer and a
		// lastReturnDate.
		mvc.perform(get("/api/contactrecord/querybysale").session(admin).param("customer", c))
				.andExpect(jsonPath("$.length()").value(1)).andExpect(jsonPath("$[0].contactRecords.length()").value(3))
				.andExpect(jsonPath("$[0].lastReturnDate").exists());
		mvc.perform(get("/api/contactrecord/search").session(admin).param("s", name))
				.andExpect(jsonPath("$[*].pkContactRecord", hasItem((int) first)));

		// a visit recorded with the customer's answer sheet: the sheet becomes the customer's visit sheet
		String answer = unique("答"), typeName = unique("qt"), optionName = unique("选项");
		long type = pk(mvc.perform(post("/api/questionnairetype/save").session(admin).param("name", typeName).param("keyValue", typeName)), "pkQuestionnaireType");
		long question = pk(mvc.perform(post("/api/question/save").session(admin).param("name", unique("问题"))
				.param("questionnaireType.pkQuestionnaireType", String.valueOf(type)).param("questionnaireType.version", "0")
				.param("list[0].name", optionName).param("list[0].sequence", "1")), "pkQuestion");
		// The option's key is read with jdbc by question and option name so that the answer can
		// point at it.
		long option = jdbc.queryForObject("select pkOptionCell from qt_optioncell where pkQuestion = ? and name = ?", Long.class, question, optionName);
		// The answer's other field carries a unique text, so the saved answer row can be found
		// again below.
		long withSheet = pk(mvc.perform(post("/api/contactrecord/saveAndQuestionAnswerSheet").session(admin).param("customer", c).param("type", "Visit")
				.param("visitDate", "2026-12-07").param("intention", "Hopebuy").param("content", "填写问卷").param("creator", "1")
				.param("list[0].optionCell.pkOptionCell", String.valueOf(option)).param("list[0].optionCell.version", "0").param("list[0].other", answer).param("edit", "false")), "pkContactRecord");
		// The sheet that holds this answer must be the one sale_customer now links as the visit
		// answer sheet.
		Assert.assertEquals(jdbc.queryForObject("select pkQuestionAnswerSheet from qt_questionanswer where other = ?", Long.class, answer),
				jdbc.queryForObject("select pkVisitQuestionAnswerSheet from sale_customer where pkCustomer = ?", Long.class, customer));
		mvc.perform(get("/api/contactrecord/query").session(admin).param("customer", c).param("type", "Visit"))
				.andExpect(jsonPath("$[*].pkContactRecord", hasItem((int) withSheet)));

		// After the first visit is deleted, the customer's records without a type filter are the
		// second visit, the call back and the visit with the sheet, three in all.
		mvc.perform(post("/api/contactrecord/" + first + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/contactrecord/query").session(admin).param("customer", c)).andExpect(jsonPath("$.length()").value(3));
	}

	@Test
	public void editedAndDeletedContactsCountOnceOrNotAtAll() throws Exception {
		MockHttpSession admin = admin();
		String c = String.valueOf(pk(mvc.perform(post("/api/customer/save").session(admin).param("name", unique("cust"))
				.param("mobilePhone", "13900000003")), "pkCustomer"));
		long first = pk(mvc.perform(post("/api/contactrecord/save").session(admin).param("customer", c).param("type", "Visit")
				.param("visitDate", "2026-12-01").param("intention", "Like").param("content", "参观").param("creator", "1")), "pkContactRecord");
		long second = pk(mvc.perform(post("/api/contactrecord/save").session(admin).param("customer", c).param("type", "Visit")
				.param("visitDate", "2026-12-02").param("intention", "Like").param("content", "再次参观").param("creator", "1")), "pkContactRecord");
		// Reads both counts as one text, "visits/returns", so that each step is a single
		// comparison.
		String counts = "select concat(visitCount, '/', returnCount) from sale_customer where pkCustomer = ?";

		// an edit counts the record once; a changed type moves it to the other count
		edit(admin, c, first, "Visit");
		// Saving the first record again as a Visit leaves the count at 2/0, so the edited record
		// is still counted only once.
		Assert.assertEquals("2/0", jdbc.queryForObject(counts, String.class, Long.valueOf(c)));
		edit(admin, c, first, "Return");
		// Turned into a Return, the record moves from visitCount to returnCount: 2/0 becomes 1/1.
		Assert.assertEquals("1/1", jdbc.queryForObject(counts, String.class, Long.valueOf(c)));

		// a deleted record is no longer counted, down to none
		mvc.perform(post("/api/contactrecord/" + second + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// Deleting the second visit takes visitCount from 1 to 0 and leaves the return; deleting
		// the first record then brings the counts to 0/0.
		Assert.assertEquals("0/1", jdbc.queryForObject(counts, String.class, Long.valueOf(c)));
		mvc.perform(post("/api/contactrecord/" + first + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		Assert.assertEquals("0/0", jdbc.queryForObject(counts, String.class, Long.valueOf(c)));
	}

	/**
	 * The save gets the record's key together with its version as stored now in
	 * sale_contactrecord. The answer must carry the same key, showing that the existing record was
	 * updated and not a new one made.
	 */
	private void edit(MockHttpSession admin, String customer, long record, String type) throws Exception {
		mvc.perform(post("/api/contactrecord/save").session(admin).param("pkContactRecord", String.valueOf(record)).param("customer", customer)
				.param("type", type).param("content", "改过").param("version",
						String.valueOf(jdbc.queryForObject("select version from sale_contactrecord where pkContactRecord = ?", Integer.class, record))))
				.andExpect(jsonPath("$.pkContactRecord").value((int) record));
	}
}
