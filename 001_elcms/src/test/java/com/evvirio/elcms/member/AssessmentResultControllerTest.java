/*
 * Builds an assessment with two ungraded people and grades the first through
 * assessmentresult/save. It checks the grade status, the result link and the score in the tables,
 * then queries the result three ways. It tries to grade the second person, and finally deletes the
 * result. The order matters: the delete is refused while a detail row still points at the result,
 * so the link is cleared with jdbc before the second delete.
 */
package com.evvirio.elcms.member;

import static org.hamcrest.Matchers.contains;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.basedoc.BasedocTestBase;

/**
 * Results of the assessment of one person: saved with the items chosen (the person is then
 * graded), queried, deleted once no person holds it; grading the last person of an assessment sends it for
 * approval, which is refused while no approval flow is set.
 */
public class AssessmentResultControllerTest extends BasedocTestBase {

	@Test
	public void resultsGradeThePeopleOfAnAssessment() throws Exception {
		long room = room(unique("R"));
		MockHttpSession admin = admin();
		// These item names are not unique; only the returned keys are used afterwards, so older
		// items with the same names do not interfere.
		long age = pk(postJson(admin, "/api/assessitem/save", "assessItem", "七十岁以下", "assessValue", "10", "assessType", "Age"), "pkAssessItem");
		long edu = pk(postJson(admin, "/api/assessitem/save", "assessItem", "本科", "assessValue", "8", "assessType", "Education"), "pkAssessItem");
		String n1 = unique("pa"), n2 = unique("pb");
		// The list[i] fields describe each detail row and lists[i].name names its person. Both
		// start UnGrade, and the assessment starts Initial.
		long a = pk(postJson(admin, "/api/memberassessment/save", "room.pkRoom", String.valueOf(room), "room.version", "0",
				"assessmentNumber", unique("PG"), "flowStatus", "Initial", "list[0].gradeStatus", "UnGrade", "list[0].isUsed",
				"false", "lists[0].name", n1, "list[1].gradeStatus", "UnGrade", "list[1].isUsed", "false", "lists[1].name", n2),
				"pkMemberAssessment");
		String byName = "select d.pkMemberAssessmentDetail from mem_memberassessmentdetail d join bd_personalinfo p"
				+ " on p.pkPersonalInfo = d.pkPersonalInfo where p.name = ?";
		// Here count reads a single value, the detail key; the unique person names make the join
		// return one row each.
		long d1 = count(byName, n1), d2 = count(byName, n2);
		String disease = unique("hx");

		// The score 18 is sent as given; it matches the chosen items, 10 for age plus 8 for
		// education.
		postJson(admin, "/api/assessmentresult/save", "pkMemberAssessment", String.valueOf(a),
				"pkMemberAssessmentDetail", String.valueOf(d1), "age.pkAssessItem", String.valueOf(age), "age.version", "0",
				"education.pkAssessItem", String.valueOf(edu), "education.version", "0", "score", "18", "diseaseHistory", disease);
		// The unique disease history identifies the new result row.
		long r1 = count("select pkAssessmentResult from mem_assessmentresult where diseaseHistory = ?", disease);
		assertEquals("Grade", jdbc.queryForObject("select gradeStatus from mem_memberassessmentdetail where pkMemberAssessmentDetail = ?", String.class, d1));
		assertEquals(r1, count("select pkAssessmentResult from mem_memberassessmentdetail where pkMemberAssessmentDetail = ?", d1));
		assertEquals(18, count("select score from mem_assessmentresult where pkAssessmentResult = ?", r1));
		// With d2 still ungraded, the assessment stays Initial.
		assertEquals("Initial", jdbc.queryForObject("select flowStatus from mem_memberassessment where pkMemberAssessment = ?", String.class, a));

		mvc.perform(get("/api/assessmentresult/query").session(admin).param("diseaseHistory", disease))
				.andExpect(jsonPath("$[*].pkAssessmentResult", contains((int) r1))).andExpect(jsonPath("$[0].score").value(18));
		// Results can be filtered by the key of a nested item.
		mvc.perform(get("/api/assessmentresult/query").session(admin).param("age.pkAssessItem", String.valueOf(age)))
				.andExpect(jsonPath("$[*].pkAssessmentResult", contains((int) r1)));
		mvc.perform(get("/api/assessmentresult/search").session(admin).param("s", disease).param("fetchProperties", "pkAssessmentResult"))
				.andExpect(jsonPath("$[*].pkAssessmentResult", contains((int) r1)));

		// the last person graded: the assessment goes for approval
		if (count("select count(*) from fp_approvaldefine where serviceType = 'MemberCheckinAssessment'") == 0) {
			// This runs only when no approval definition exists for MemberCheckinAssessment.
			// Grading d2, the last ungraded person, then fails with status 600 and this message.
			mvc.perform(post("/api/assessmentresult/save").session(admin).param("pkMemberAssessment", String.valueOf(a))
					.param("pkMemberAssessmentDetail", String.valueOf(d2)).param("score", "12")).andExpect(status().is(600))
					.andExpect(jsonPath("$.exMessage").value("没有对应审批流程设置!"));
			// The failed approval leaves the grade unsaved, so d2 is still UnGrade.
			assertEquals("UnGrade", jdbc.queryForObject("select gradeStatus from mem_memberassessmentdetail where pkMemberAssessmentDetail = ?", String.class, d2));
		}

		// a result still held by its person is not deleted
		mvc.perform(post("/api/assessmentresult/" + r1 + "/delete").session(admin)).andExpect(jsonPath("$.exMessage").value("数据已经被引用，无法被删除"));
		// Clearing the detail's link is what lets the next delete succeed.
		jdbc.update("update mem_memberassessmentdetail set pkAssessmentResult = null where pkMemberAssessmentDetail = ?", d1);
		mvc.perform(post("/api/assessmentresult/" + r1 + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		assertEquals(0, count("select count(*) from mem_assessmentresult where pkAssessmentResult = ?", r1));
	}
}
