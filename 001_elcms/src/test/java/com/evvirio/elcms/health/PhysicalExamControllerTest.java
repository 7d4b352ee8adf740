/*
 * Drives the physical-exam endpoints end to end through MockMvc with an admin session, and checks
 * the results both in the JSON answers and directly in the tables via jdbc. A hospital, two exam
 * data types, an item type and a scheme with two details are set up first. An exam then carries
 * readings that become health_examdata rows linked to it. The exam's key threads through the later
 * queries, the finish call, a hand-made link and the delete, so the steps must run in this order.
 * A second exam, saved with a status item, shows the member's status detail being written and then
 * updated.
 */
package com.evvirio.elcms.health;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.empty;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import com.jayway.jsonpath.JsonPath;

/**
 * A member's physical examination by a scheme: the readings become health data linked to the
 * scheme's details, one exam a day, queried, finished, the links kept and removed, deleted.
 */
public class PhysicalExamControllerTest extends HealthTestBase {

	@Test
	public void examsAreRecordedByTheSchemeQueriedFinishedAndDeleted() throws Exception {
		String name = unique("体检");
		long member = member(name, null);
		String m = String.valueOf(member);
		MockHttpSession admin = admin();
		long hospital = pk(post("/api/hospital/save").param("name", unique("体检中心")), admin, "$.pkHospital");
		long pressure = pk(post("/api/healthexamdatatype/save").param("name", unique("血压")).param("name1", "收缩压"), admin,
				"$.pkHealthExamDataType");
		long sugar = pk(post("/api/healthexamdatatype/save").param("name", unique("血糖")).param("name1", "空腹"), admin,
				"$.pkHealthExamDataType");
		long itemType = pk(post("/api/physicalexaminationitemtype/add").param("code", unique("P")).param("name", unique("内科")),
				admin, "$.pkPhysicalExaminationItemType");
		String defaults = body(get("/api/physicalexaminationscheme/queryall").param("status", "Default"), admin);
		// Adds a Default scheme only when the query returns none, so the run works whether or not
		// the database already holds one.
		if (((java.util.List<?>) JsonPath.read(defaults, "$")).isEmpty()) {
			pk(post("/api/physicalexaminationscheme/add").param("name", unique("默认方案")).param("status", "Default"), admin,
					"$.pkPhysicalExaminationScheme");
		}
		// The scheme gets two details of the same item type: orderNo 1 for the pressure type and
		// orderNo 2 for the sugar type. The orderNo 1 detail is the one linked by hand further
		// down.
		long scheme = pk(post("/api/physicalexaminationscheme/add").param("name", unique("年度体检")).param("status", "Normal")
				.param("listsParams[0].physicalExaminationItemType", String.valueOf(itemType)).param("listsParams[0].orderNo", "1")
				.param("listsParams[0].healthExamDataType", String.valueOf(pressure))
				.param("listsParams[1].physicalExaminationItemType", String.valueOf(itemType)).param("listsParams[1].orderNo", "2")
				.param("listsParams[1].healthExamDataType", String.valueOf(sugar)), admin, "$.pkPhysicalExaminationScheme");

		// The builder is kept so the very same request can be sent twice: first to create the
		// exam, then to show that a second exam for the member on the same day is refused.
		MockHttpServletRequestBuilder exam = post("/api/physicalexamination/add").param("member", m).param("updateTime", "2026-04-01 09:30")
				.param("examDepart", String.valueOf(hospital)).param("examContact", "张医生").param("status", "Ongoing")
				.param("physicalExaminationScheme", String.valueOf(scheme))
				.param("listsParams[0].type", String.valueOf(pressure)).param("listsParams[0].value1", "128").param("listsParams[0].source", "HealthExam")
				.param("listsParams[1].type", String.valueOf(sugar)).param("listsParams[1].value1", "5.9").param("listsParams[1].source", "HealthExam")
				.param("listsParams[2].type", String.valueOf(sugar)).param("listsParams[2].value1", "");
		long pkExam = pk(exam, admin, "$.pkPhysicalExam");
		mvc.perform(exam.session(admin)).andExpect(jsonPath("$.exMessage").value("当前会员" + name + "在2026-04-01已经存在一份体检信息！"));
		// Two rows: the pressure and sugar readings of the first post. The empty reading and the
		// refused duplicate add none.
		Assert.assertEquals(2, count("select count(*) from health_examdata where pkMember = ?", member));

		// Each stored reading is linked to the exam, which gives two links.
		mvc.perform(get("/api/physicalexamdata/query").session(admin).param("physicalExamination.pkPhysicalExam", String.valueOf(pkExam)))
				.andExpect(jsonPath("$", hasSize(2)));
		// contains with one key means the member's query yields exactly this exam and nothing
		// else.
		mvc.perform(get("/api/physicalexam/query").session(admin).param("member", m)).andExpect(jsonPath("$[*].pkPhysicalExam", contains((int) pkExam)));
		mvc.perform(get("/api/physicalexam/querymember").session(admin).param("member.pkMember", m).param("status", "Ongoing"))
				.andExpect(jsonPath("$[*].examContact", contains("张医生")));
		mvc.perform(get("/api/physicalexam/queryByPKMember/" + m).session(admin)).andExpect(jsonPath("$.pkPhysicalExam").value((int) pkExam));
		mvc.perform(get("/api/physicalexam/search").session(admin).param("s", name)).andExpect(jsonPath("$").isArray());
		// Finishing is a post on the exam's key, and it answers with the status enum, whose key
		// must now be Finished.
		mvc.perform(post("/api/physicalexam/finished/" + pkExam).session(admin)).andExpect(jsonPath("$.status.key").value("Finished"));

		// a link added by hand, and removed
		long reading = pk(post("/api/healthexamdata/save").param("member", m).param("type", String.valueOf(pressure)).param("value1", "131")
				.param("source", "HealthExam").param("createDate", "2026-04-01").param("recordDate", "2026-04-01"), admin, "$.pkHealthExamData");
		// The detail key is read straight from the table, since the scheme's add answered only
		// with the scheme key.
		long detail = jdbc.queryForObject("select pkPhysicalExaminationSchemeDetail from health_physicalexaminationschemedetail"
				+ " where pkPhysicalExaminationScheme = ? and orderNo = 1", Long.class, scheme);
		// Links the hand-saved reading to the exam under the orderNo 1 detail, raising the exam's
		// links from two to three.
		long link = pk(post("/api/physicalexamdata/add").param("physicalExamination", String.valueOf(pkExam))
				.param("healthExamData", String.valueOf(reading)).param("physicalExaminationSchemeDetail", String.valueOf(detail)), admin,
				"$.pkPhysicalExamData");
		mvc.perform(get("/api/physicalexamdata/query").session(admin).param("physicalExamination.pkPhysicalExam", String.valueOf(pkExam)))
				.andExpect(jsonPath("$", hasSize(3)));
		mvc.perform(get("/api/physicalexamdata/search").session(admin).param("s", name)).andExpect(jsonPath("$").isArray());
		mvc.perform(post("/api/physicalexamdata/" + link + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));

		// Deleting the exam takes its two readings with it. health_examdata goes from three rows
		// (two from the exam, one saved by hand) to one: the hand-saved reading, whose link was
		// already deleted.
		mvc.perform(post("/api/physicalexam/" + pkExam + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/physicalexam/query").session(admin).param("member", m)).andExpect(jsonPath("$", empty()));
		Assert.assertEquals(1, count("select count(*) from health_examdata where pkMember = ?", member));

		// an exam saved with the member's health status, one parameter per status item (the items
		// have no mapping: inserted), found again by a search for the member
		String itemName = unique("精神");
		// The status item is inserted with jdbc and its key read back by its unique name, because
		// the save names each item by that key in a status_<key> parameter.
		jdbc.update("insert into health_statusitem (itemName) values (?)", itemName);
		long item = jdbc.queryForObject("select pkStatusItem from health_statusitem where itemName = ?", Long.class, itemName);
		long saved = pk(post("/api/physicalexam/save").param("member", m).param("examContact", "李医生").param("status", "Ongoing")
				.param("status_" + item, "精神良好"), admin, "$.pkPhysicalExam");
		Assert.assertEquals("精神良好", jdbc.queryForObject("select description from health_statusdetail where pkMember = ? and pkStatusItem = ?",
				String.class, member, item));
		// The value count returns for this query, the saved exam's pkFamilyDoctor, must be 1.
		Assert.assertEquals(1, count("select pkFamilyDoctor from health_physicalexam where pkPhysicalExam = ?", saved));
		// saved again with a new reading: the member's detail for the item is updated
		mvc.perform(post("/api/physicalexam/save").session(admin).param("pkPhysicalExam", String.valueOf(saved))
				.param("version", String.valueOf(count("select version from health_physicalexam where pkPhysicalExam = ?", saved)))
				.param("status_" + item, "精神一般")).andExpect(jsonPath("$.pkPhysicalExam").value((int) saved));
		Assert.assertEquals("精神一般", jdbc.queryForObject("select description from health_statusdetail where pkMember = ? and pkStatusItem = ?",
				String.class, member, item));
		// The search also matches on the exam contact, so the second exam is found by its contact
		// alone.
		mvc.perform(get("/api/physicalexam/search").session(admin).param("s", "李医生")).andExpect(jsonPath("$[*].pkPhysicalExam", hasItem((int) saved)));
		// a member (with an emergency contact) in the condition no longer sends the search round
		// member -> signing -> members, or signing -> contacts -> signing
		long signing = jdbc.queryForObject("select pkMemberSigning from mem_member where pkMember = ?", Long.class, member);
		// Gives the member's signing an emergency contact, which is the case the search below must
		// still answer.
		mvc.perform(post("/api/emergencyContactPerson/saveEmergencyContactPerson").session(admin).param("memberSigning", String.valueOf(signing))
				.param("personalInfo.name", unique("联系人")).param("associatedInput", "false")).andExpect(jsonPath("$.pkEmergencyContactPerson").isNumber());
		mvc.perform(get("/api/physicalexam/search").session(admin).param("s", name).param("member", m)).andExpect(jsonPath("$").isArray());
	}
}
