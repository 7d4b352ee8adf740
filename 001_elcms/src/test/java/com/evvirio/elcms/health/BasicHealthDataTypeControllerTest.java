/*
 * Registers two health exam data types under unique names and saves both as basic types in one
 * post of an indexed list. Their new keys are read from the returned array. A new member is then
 * given two height readings a month apart, and the test checks that the member view pairs the
 * basic types with the latest reading. Deleting the pulse type ends the test, and that type must
 * then drop out of the full query.
 */
package com.evvirio.elcms.health;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasItems;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * The basic kinds of health reading shown for every member: saved as a list, queried, searched,
 * each with the member's latest reading; deleted.
 */
public class BasicHealthDataTypeControllerTest extends HealthTestBase {

	@Test
	public void basicTypesAreSavedAndShowTheMembersLatestReading() throws Exception {
		MockHttpSession admin = admin();
		String height = unique("身高"), pulse = unique("脉搏");
		long pkHeight = pk(post("/api/healthexamdatatype/save").param("name", height).param("name1", "身高"), admin, "$.pkHealthExamDataType");
		long pkPulse = pk(post("/api/healthexamdatatype/save").param("name", pulse).param("name1", "脉搏"), admin, "$.pkHealthExamDataType");
		// Each indexed basicTypes entry carries a data type key and an iorder. The response array
		// is read by position, $[0] for height and $[1] for pulse, which matches the order they
		// were sent in.
		String saved = body(post("/api/basichealthdatatype/save").param("basicTypes[0].healthDataType", String.valueOf(pkHeight))
				.param("basicTypes[0].iorder", "1").param("basicTypes[1].healthDataType", String.valueOf(pkPulse))
				.param("basicTypes[1].iorder", "2"), admin);
		long basicHeight = ((Number) com.jayway.jsonpath.JsonPath.read(saved, "$[0].pkBasicHealthDataType")).longValue();
		long basicPulse = ((Number) com.jayway.jsonpath.JsonPath.read(saved, "$[1].pkBasicHealthDataType")).longValue();

		// The query by the pulse data type finds only that basic type, with iorder 2 as saved.
		mvc.perform(get("/api/basichealthdatatype/query").session(admin).param("healthDataType.pkHealthExamDataType", String.valueOf(pkPulse)))
				.andExpect(jsonPath("$[*].iorder", contains(2)));
		// The search by the unique height name must include the height basic type among its
		// results.
		mvc.perform(get("/api/basichealthdatatype/search").session(admin).param("s", height))
				.andExpect(jsonPath("$[*].pkBasicHealthDataType", hasItem((int) basicHeight)));

		long m = member(unique("基础"), null);
		// Two height readings are saved, 168 and then 167 a month later, with the same value in
		// createDate and recordDate, so the later one is the latest by either date.
		for (String[] r : new String[][] { { "2026-01-01", "168" }, { "2026-02-01", "167" } }) {
			pk(post("/api/healthexamdata/save").param("member", String.valueOf(m)).param("type", String.valueOf(pkHeight))
					.param("value1", r[1]).param("source", "Manual").param("createDate", r[0]).param("recordDate", r[0]), admin, "$.pkHealthExamData");
		}
		// fetchProperties asks for the nested lists and each reading's type. The filter on
		// memDatas keeps the height readings and expects only 167, the later value, so the view
		// carries one latest reading for each type.
		mvc.perform(get("/api/basichealthdatatype/queryMemberBasicData").session(admin).param("pkMember", String.valueOf(m))
				.param("fetchProperties", "basicTypes,basicTypes.*,memDatas,memDatas.*,memDatas.type,memDatas.type.*"))
				.andExpect(jsonPath("$.basicTypes[*].pkBasicHealthDataType", hasItems((int) basicHeight, (int) basicPulse)))
				.andExpect(jsonPath("$.memDatas[?(@.type.pkHealthExamDataType == " + pkHeight + ")].value1", contains("167")));

		mvc.perform(post("/api/basichealthdatatype/" + basicPulse + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/basichealthdatatype/query").session(admin))
				.andExpect(jsonPath("$[*].pkBasicHealthDataType", not(hasItem((int) basicPulse))));
	}
}
