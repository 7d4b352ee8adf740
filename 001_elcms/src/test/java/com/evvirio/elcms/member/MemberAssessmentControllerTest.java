/*
 * Takes check-in assessments through save, duplicate refusal, queries, submission and the
 * not-contracted list, then deletes one. Each assessment is saved with one named person, who is
 * put on file. A second save naming the same person for the same room is answered with HTTP 600
 * and an error message. Submission needs a leader row in cm_infopushsetting, which the test
 * inserts under a unique description and removes in a finally block, leaving the shared table as
 * it was found. Approval is simulated by setting flowStatus directly.
 */
package com.evvirio.elcms.member;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.basedoc.BasedocTestBase;

/**
 * Check-in assessments of the people who would live in a room: saved with their details (new
 * people are put on file), refused for a person already assessed for the room, queried by room
 * and grading, searched, submitted to the leader set for assessments (refused while none is
 * set), listed while approved without a contract, deleted.
 */
public class MemberAssessmentControllerTest extends BasedocTestBase {

	@Test
	public void assessmentsAreSavedSubmittedQueriedAndDeleted() throws Exception {
		long room = room(unique("R")), other = room(unique("R"));
		MockHttpSession admin = admin();
		String n1 = unique("评"), n2 = unique("估"), no1 = unique("PG"), no2 = unique("PG");
		// The two assessments are on different rooms, so each room query below can expect exactly
		// one result.
		long a1 = assessment(admin, room, no1, n1);
		long a2 = assessment(admin, other, no2, n2);
		// The detail row links a1 to a personal-info record holding the name sent, which shows the
		// person was put on file.
		assertEquals(1, count("select count(*) from mem_memberassessmentdetail d join bd_personalinfo p on p.pkPersonalInfo = d.pkPersonalInfo"
				+ " where d.pkMemberAssessment = ? and p.name = ?", a1, n1));

		// The room and the person n1 are the same as for a1, so the save is refused with status
		// 600 and a message that names n1, even though the assessment number is new.
		mvc.perform(post("/api/memberassessment/save").session(admin).param("room.pkRoom", String.valueOf(room))
				.param("room.version", "0").param("assessmentNumber", unique("PG")).param("flowStatus", "Initial")
				.param("list[0].gradeStatus", "UnGrade").param("lists[0].name", n1)).andExpect(status().is(600))
				.andExpect(jsonPath("$.exMessage").value(n1 + "已经提交过会员评估申请，不能重复提交！"));

		mvc.perform(get("/api/memberassessment/query").session(admin).param("room.pkRoom", String.valueOf(room)))
				.andExpect(jsonPath("$[*].pkMemberAssessment", contains((int) a1)));
		mvc.perform(get("/api/memberassessment/query").session(admin).param("room.pkRoom", String.valueOf(room))
				.param("gradeStatus", "UnGrade")).andExpect(jsonPath("$[*].pkMemberAssessment", contains((int) a1)));
		// a1's only person is UnGrade, so filtering by Grade must leave a1 out.
		mvc.perform(get("/api/memberassessment/query").session(admin).param("room.pkRoom", String.valueOf(room))
				.param("gradeStatus", "Grade")).andExpect(jsonPath("$[*].pkMemberAssessment", not(hasItem((int) a1))));
		mvc.perform(get("/api/memberassessment/search").session(admin).param("s", no2))
				.andExpect(jsonPath("$[*].pkMemberAssessment", contains((int) a2)));

		// submitted: refused without a leader set for assessments, then handed to the one set
		String cond = "select count(*) from cm_infopushsetting where serviceType = 'MemberAssessment' and taskType = 'AssessmentLeader'";
		// The refusal can be checked only while the shared table has no such leader row; if one
		// already exists, submission would pass, so this branch is skipped.
		if (count(cond) == 0) {
			submit(admin, a1).andExpect(status().is(600)).andExpect(jsonPath("$.exMessage").value("没有评估申请提交相应的负责人设置，无法提交"));
		}
		String mark = unique("leader");
		// The unique description is the handle the finally block uses to delete just this row.
		jdbc.update("insert into cm_infopushsetting (serviceType, taskType, description, pkToUser) values ('MemberAssessment', 'AssessmentLeader', ?, 1)", mark);
		try {
			// flowStatus is returned as an object, and its key must read Commited.
			submit(admin, a1).andExpect(jsonPath("$.flowStatus.key").value("Commited"));
		} finally {
			jdbc.update("delete from cm_infopushsetting where description = ?", mark);
		}
		// count reads pkLeading here, which must be 1: the pkToUser of the row inserted above.
		assertEquals(1, count("select pkLeading from mem_memberassessment where pkMemberAssessment = ?", a1));

		// approved (by the approval part) and not yet on a contract
		jdbc.update("update mem_memberassessment set flowStatus = 'Approved' where pkMemberAssessment = ?", a2);
		// a2 is Approved and has no contract, so it is listed; a1 is only Commited and must be
		// absent.
		mvc.perform(get("/api/memberassessment/querynotcontract").session(admin))
				.andExpect(jsonPath("$[*].pkMemberAssessment", hasItem((int) a2)))
				.andExpect(jsonPath("$[*].pkMemberAssessment", not(hasItem((int) a1))));

		mvc.perform(post("/api/memberassessment/" + a2 + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// Deleting the assessment also removes its detail rows, as the zero count shows.
		assertEquals(0, count("select count(*) from mem_memberassessmentdetail where pkMemberAssessment = ?", a2));
	}

	/**
	 * Submits with the version currently stored, read back through count, so the request carries
	 * the row's present version whatever saves came before.
	 */
	private org.springframework.test.web.servlet.ResultActions submit(MockHttpSession admin, long assessment) throws Exception {
		return mvc.perform(post("/api/memberassessment/submit").session(admin).param("pkMemberAssessment", String.valueOf(assessment))
				.param("version", String.valueOf(count("select version from mem_memberassessment where pkMemberAssessment = ?", assessment))));
	}

	/**
	 * Saves an assessment on room with one UnGrade, unused person named name; list[0] holds the
	 * detail fields and lists[0] the person's name.
	 */
	private long assessment(MockHttpSession admin, long room, String number, String name) throws Exception {
		return pk(postJson(admin, "/api/memberassessment/save", "room.pkRoom", String.valueOf(room), "room.version", "0",
				"assessmentNumber", number, "flowStatus", "Initial", "peopleQuantity", "1", "list[0].gradeStatus", "UnGrade",
				"list[0].isUsed", "false", "lists[0].name", name), "pkMemberAssessment");
	}
}
