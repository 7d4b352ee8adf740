/*
 * Creates one assessment that names two people and looks up their detail keys by name through
 * JDBC. The detail query and search are checked, then the first person is marked as used while
 * their gradeStatus stays UnGrade. After the assessment is forced to Approved, only the unused
 * person is offered, and the second detail is then deleted.
 */
package com.evvirio.elcms.member;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.basedoc.BasedocTestBase;

/**
 * The people of an assessment: queried by assessment, searched by name, chosen to move in, and
 * those of approved assessments not yet chosen listed; deleted.
 */
public class MemberAssessmentDetailControllerTest extends BasedocTestBase {

	@Test
	public void assessedPeopleAreQueriedChosenAndDeleted() throws Exception {
		long room = room(unique("R"));
		MockHttpSession admin = admin();
		String n1 = unique("pa"), n2 = unique("pb");
		// Index 0 and index 1 of list and lists each pair one person's detail fields with that
		// person's name, and both people start unused.
		long a = pk(postJson(admin, "/api/memberassessment/save", "room.pkRoom", String.valueOf(room), "room.version", "0",
				"assessmentNumber", unique("PG"), "flowStatus", "Initial", "list[0].gradeStatus", "UnGrade", "list[0].isUsed",
				"false", "lists[0].name", n1, "list[1].gradeStatus", "UnGrade", "list[1].isUsed", "false", "lists[1].name", n2),
				"pkMemberAssessment");
		String byName = "select d.pkMemberAssessmentDetail from mem_memberassessmentdetail d join bd_personalinfo p"
				+ " on p.pkPersonalInfo = d.pkPersonalInfo where p.name = ?";
		// count reads the detail key selected by name; the names are unique, so each query yields
		// one row.
		long d1 = count(byName, n1), d2 = count(byName, n2);

		mvc.perform(get("/api/memberassessmentdetail/query").session(admin).param("memberAssessment.pkMemberAssessment", String.valueOf(a)))
				.andExpect(jsonPath("$[*].pkMemberAssessmentDetail", containsInAnyOrder((int) d1, (int) d2)));
		// contains requires exactly d2, so the search on n2 must not match n1.
		mvc.perform(get("/api/memberassessmentdetail/search").session(admin).param("s", n2))
				.andExpect(jsonPath("$[*].pkMemberAssessmentDetail", contains((int) d2)));

		// the first is chosen to move in; the rest of the detail stays as it was
		mvc.perform(post("/api/memberassessmentdetail/save").session(admin).param("pkMemberAssessmentDetail", String.valueOf(d1))
				.param("version", String.valueOf(count("select version from mem_memberassessmentdetail where pkMemberAssessmentDetail = ?", d1)))
				.param("isUsed", "true").param("auditMaterials", "身份证复印件")).andExpect(jsonPath("$.isUsed").value(true));
		// gradeStatus was left out of the save above yet still reads UnGrade, so the update keeps
		// fields the request did not send.
		assertEquals("UnGrade", jdbc.queryForObject("select gradeStatus from mem_memberassessmentdetail where pkMemberAssessmentDetail = ?", String.class, d1));
		// Filtering on isUsed true now returns only d1.
		mvc.perform(get("/api/memberassessmentdetail/query").session(admin).param("memberAssessment.pkMemberAssessment", String.valueOf(a))
				.param("isUsed", "true")).andExpect(jsonPath("$[*].pkMemberAssessmentDetail", contains((int) d1)));

		// approved by the approval part: the one not chosen is offered
		jdbc.update("update mem_memberassessment set flowStatus = 'Approved' where pkMemberAssessment = ?", a);
		// fetchProperties limits the fields serialised; d2 is unused on an Approved assessment and
		// is offered, while d1 is used and is not.
		mvc.perform(get("/api/memberassessmentdetail/querynotuserd").session(admin).param("fetchProperties", "pkMemberAssessmentDetail,isUsed"))
				.andExpect(jsonPath("$[*].pkMemberAssessmentDetail", hasItem((int) d2)))
				.andExpect(jsonPath("$[*].pkMemberAssessmentDetail", not(hasItem((int) d1))));

		mvc.perform(post("/api/memberassessmentdetail/" + d2 + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// One detail, d1, remains on the assessment after d2 is deleted.
		assertEquals(1, count("select count(*) from mem_memberassessmentdetail where pkMemberAssessment = ?", a));
	}
}
