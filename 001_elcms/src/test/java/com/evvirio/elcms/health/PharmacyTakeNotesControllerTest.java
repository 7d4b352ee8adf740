/*
 * Sets up one medicine, a disease detail and two members. It records an ongoing course of the
 * medicine for the first member and an ended course for the second. querystatistics with no flag
 * returns both courses, with pharmacying only the course without endTime, and with stopPharmacy
 * only the ended one. The spreadsheet export is checked cell by cell for the ongoing course and by
 * name order for all courses, and the final delete must leave the ongoing course in place.
 */
package com.evvirio.elcms.health;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Arrays;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Members' medication: recorded, counted as still taken or stopped, exported per medicine, deleted.
 */
public class PharmacyTakeNotesControllerTest extends HealthTestBase {

	@Test
	public void medicationIsRecordedSplitByStateExportedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String medicine = unique("二甲双胍");
		long pkMedicine = pk(post("/api/medicine/save").param("name", medicine).param("status", "Normal"), admin, "$.pkMedicine");
		String med = String.valueOf(pkMedicine);
		long pkDisease = disease(admin, unique("代谢病"), false);
		String diabetes = unique("糖尿病");
		long pkDiabetes = diseaseDetail(admin, pkDisease, diabetes);
		String nameA = unique("a服药"), nameB = unique("b停药");
		long a = member(nameA, null), b = member(nameB, null);
		// No endTime is sent, so this course counts as still being taken.
		long taking = pk(post("/api/pharmacytakenotes/add").param("member", String.valueOf(a)).param("medicine", med)
				.param("diseaseDetails", String.valueOf(pkDiabetes)).param("direction", "口服").param("dosage", "0.5g")
				.param("startTime", "2026-01-01").param("recordDate", "2026-01-01"), admin, "$.pkPharmacyTakeNotes");
		// With an endTime this course counts as stopped; it also carries no disease details.
		long stopped = pk(post("/api/pharmacytakenotes/add").param("member", String.valueOf(b)).param("medicine", med)
				.param("direction", "口服").param("dosage", "0.25g").param("startTime", "2025-01-01").param("endTime", "2025-12-01")
				.param("recordDate", "2025-01-01"), admin, "$.pkPharmacyTakeNotes");

		mvc.perform(get("/api/pharmacytakenotes/querystatistics").session(admin).param("medicine", med))
				.andExpect(jsonPath("$[*].pkPharmacyTakeNotes", containsInAnyOrder((int) taking, (int) stopped)));
		mvc.perform(get("/api/pharmacytakenotes/querystatistics").session(admin).param("medicine", med).param("flag", "pharmacying"))
				.andExpect(jsonPath("$[*].pkPharmacyTakeNotes", contains((int) taking)));
		mvc.perform(get("/api/pharmacytakenotes/querystatistics").session(admin).param("medicine", med).param("flag", "stopPharmacy"))
				.andExpect(jsonPath("$[*].pkPharmacyTakeNotes", contains((int) stopped)));
		// The per-member query returns only member a's course, identified by its dosage.
		mvc.perform(get("/api/pharmacytakenotes/query").session(admin).param("member.pkMember", String.valueOf(a)))
				.andExpect(jsonPath("$[*].dosage", contains("0.5g")));

		List<List<String>> sheet = rows(get("/api/pharmacytakenotes/toexcel").param("medicine", med).param("toExcelType", "pharmacying"), admin);
		// One header row plus one data row: with toExcelType pharmacying only the ongoing course
		// is exported.
		Assert.assertEquals(2, sheet.size());
		// The first ten cells are the sequence, the member's name twice, gender and two further
		// member values, the disease detail names each followed by a space, then direction, dosage
		// and start time.
		Assert.assertEquals(Arrays.asList("1", nameA, nameA, "男", "86", "2020-01-15", diabetes + " ", "口服", "0.5g", "2026-01-01"),
				sheet.get(1).subList(0, 10));
		List<List<String>> all = rows(get("/api/pharmacytakenotes/toexcel").param("medicine", med), admin);
		// Without toExcelType both courses are exported, and column 2 of rows 1 and 2 puts member
		// a before member b.
		Assert.assertEquals(Arrays.asList(nameA, nameB), Arrays.asList(all.get(1).get(2), all.get(2).get(2)));

		mvc.perform(post("/api/pharmacytakenotes/" + stopped + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// After deleting the stopped course, the unfiltered statistics hold only the ongoing one.
		mvc.perform(get("/api/pharmacytakenotes/querystatistics").session(admin).param("medicine", med))
				.andExpect(jsonPath("$[*].pkPharmacyTakeNotes", contains((int) taking)));
	}
}
