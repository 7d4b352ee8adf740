/*
 * Sets up one medicine taken by two members for the same disease detail, then checks the
 * statistics query and the Excel export for it. The first note has no end time and the second ends
 * in 2025, so the single expected row reads a total of 2, with 1 still being taken and 1 stopped.
 * Filtering by that disease detail keeps the row, and filtering by a second detail of the same
 * disease empties the answer.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.hamcrest.Matchers;
import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Medication per medicine, still taken or stopped, with the diseases it is taken for: medicine,
 * disease and disease detail through /api/medicine/save, /api/disease/add and
 * /api/diseasedetail/save, members through /api/member/save, medication through
 * /api/pharmacytakenotes/add; the building and the signing have no plain mapping and are
 * inserted with jdbc.
 */
public class PharmacyStatisticsControllerTest extends ReportTestBase {

	@Test
	public void medicationIsCountedPerMedicineAndExported() throws Exception {
		MockHttpSession s = admin();
		// Members need a signing, and the signing needs a room in a building the administrator is
		// linked to.
		long sign = signing(room(s, building(unique("用药楼")), unique("R")));
		String medicine = unique("二甲双胍");
		String med = String.valueOf(h3pk(post("/api/medicine/save").param("name", medicine).param("status", "Normal"), s, "pkMedicine"));
		long disease = h3pk(post("/api/disease/add").param("name", unique("代谢病")).param("critical", "false"), s, "pkDisease");
		String diabetes = unique("糖尿病");
		long pkDiabetes = h3pk(post("/api/diseasedetail/save").param("name", diabetes).param("disease", String.valueOf(disease)), s, "pkDiseaseDetail");
		// This second detail is never used in a note, so it only serves the empty-filter check
		// below.
		long otherDetail = h3pk(post("/api/diseasedetail/save").param("name", unique("高血压")).param("disease", String.valueOf(disease)), s,
				"pkDiseaseDetail");
		// Without an endTime, this note is the one counted under pharmacying.
		h3pk(post("/api/pharmacytakenotes/add").param("member", String.valueOf(member(s, sign, unique("甲")))).param("medicine", med)
				.param("diseaseDetails", String.valueOf(pkDiabetes)).param("direction", "口服").param("dosage", "0.5g")
				.param("startTime", "2026-01-01").param("recordDate", "2026-01-01"), s, "pkPharmacyTakeNotes");
		// The endTime of 2025-12-01 makes this note the stopped one.
		h3pk(post("/api/pharmacytakenotes/add").param("member", String.valueOf(member(s, sign, unique("乙")))).param("medicine", med)
				.param("diseaseDetails", String.valueOf(pkDiabetes)).param("direction", "口服").param("dosage", "0.25g")
				.param("startTime", "2025-01-01").param("endTime", "2025-12-01").param("recordDate", "2025-01-01"), s, "pkPharmacyTakeNotes");

		// Filtering by this medicine leaves out other data in the database, and both notes share
		// one medicine and detail, so exactly one row is expected.
		JsonNode r = json(mvc.perform(get("/api/pharmacystatistics/query").session(s).param("pkMedicine", med)).andExpect(status().isOk()).andReturn());
		Assert.assertEquals(r.toString(), 1, r.size());
		JsonNode row = r.get(0);
		// The counts are joined as JsonNode text, so numeric fields print bare, while text values
		// would print quoted and fail the match. "无" is expected because the medicine was saved
		// without a specification.
		Assert.assertEquals(medicine + "/无/" + diabetes + "/2/1/1", row.get("medicineName").asText() + "/" + row.get("specification").asText() + "/"
				+ row.get("diseaseName").asText() + "/" + row.get("allPharmacy") + "/" + row.get("pharmacying") + "/" + row.get("stopPharmacy"));
		// by disease: taken for diabetes, not for the other one
		mvc.perform(get("/api/pharmacystatistics/query").session(s).param("pkMedicine", med).param("pkDiseaseDetail", String.valueOf(pkDiabetes)))
				.andExpect(jsonPath("$[*].medicineName", Matchers.contains(medicine)));
		mvc.perform(get("/api/pharmacystatistics/query").session(s).param("pkMedicine", med).param("pkDiseaseDetail", String.valueOf(otherDetail)))
				.andExpect(jsonPath("$.length()").value(0));

		String sheet = sheet(mvc.perform(get("/api/pharmacystatistics/toexcel").session(s).param("pkMedicine", med)).andExpect(status().isOk()).andReturn());
		// The sheet helper puts a tab after every cell, so the trailing tab marks the end of the
		// stopPharmacy cell.
		Assert.assertThat(sheet, Matchers.containsString(medicine + "\t无\t" + diabetes + "\t2\t1\t1\t"));
	}
}
