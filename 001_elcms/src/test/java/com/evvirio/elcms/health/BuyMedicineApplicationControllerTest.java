/*
 * Covers buy medicine applications from draft to hand-out in two tests that depend on their order.
 * The first saves an application with one paper and two items, adds a third item, checks the
 * listings and the medicine choices, and submits it on its own. It then submits a second
 * application in a batch and deletes it. The second test puts one application into a summary and
 * finishes its single transfer step so the application becomes Bought. It then goes through the
 * building-level checks of papers, invoice and item quantities before receice closes both the
 * application and the summary. Assertions read the tables directly where a response shows nothing.
 */
package com.evvirio.elcms.health;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.empty;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Applications to buy medicine for a member: saved with papers and items (an unknown medicine
 * becomes a temporary one), items added, queried, submitted one by one and in a batch, deleted.
 */
public class BuyMedicineApplicationControllerTest extends HealthTestBase {

	@Test
	public void applicationsAreSavedFilledSubmittedAndDeleted() throws Exception {
		long a = member(unique("购药"), null);
		String m = String.valueOf(a);
		MockHttpSession admin = admin();
		long paperType = pk(post("/api/papertype/save").param("name", unique("医保卡")), admin, "$.pkPaperType");
		long known = pk(post("/api/medicine/save").param("name", unique("氨氯地平")).param("status", "Normal"), admin, "$.pkMedicine");
		long spare = pk(post("/api/medicine/save").param("name", unique("备选药")).param("status", "Normal"), admin, "$.pkMedicine");
		String newName = unique("新药");
		// The second item has no key, only a name and a general name joined by a slash. The save
		// creates a Temporary medicine from it, split at the slash, as the first count confirms.
		// The paper type gives one paper row with checked = 0.
		long app = pk(post("/api/buymedicineapplication/save").param("member", m).param("description", "每月常规")
				.param("buymedicinepapers", String.valueOf(paperType))
				.param("itemsParams[0].medicine.pkMedicine", String.valueOf(known)).param("itemsParams[0].quantity", "2")
				.param("itemsParams[1].medicine.name", newName + "/通用名甲").param("itemsParams[1].quantity", "1"), admin,
				"$.pkBuyMedicineApplication");
		Assert.assertEquals(1, count("select count(*) from health_medicine where name = ? and generalName = '通用名甲' and status = 'Temporary'", newName));
		Assert.assertEquals(1, count("select count(*) from health_buymedicinepaper where pkBuyMedicine = ? and checked = 0", app));

		// medicineitemsave adds a third item by medicine name and code rather than by key, so the
		// item listing then shows quantities 2, 1 and 3.
		mvc.perform(post("/api/buymedicineapplication/medicineitemsave").session(admin).param("pkBuyMedicineApplication", String.valueOf(app))
				.param("quantity", "3").param("medicine_name", unique("散装药")).param("medicine_code", "Z9"))
				.andExpect(jsonPath("$.pkBuyMedicineApplication").value((int) app));
		mvc.perform(get("/api/buymedicineapplication/itemsqueryall").session(admin).param("pkBuyMedicineApplication", String.valueOf(app)))
				.andExpect(jsonPath("$[*].quantity", containsInAnyOrder(2, 1, 3)));
		// the medicines still to choose from leave out those already in the application
		mvc.perform(get("/api/medicine/queryapplicationpk").session(admin).param("pkBuyMedicineApplication", String.valueOf(app)))
				.andExpect(jsonPath("$[*].pkMedicine", org.hamcrest.Matchers.not(org.hamcrest.Matchers.hasItem((int) known))))
				.andExpect(jsonPath("$[*].pkMedicine", org.hamcrest.Matchers.hasItem((int) spare)));
		// Before it is submitted, the application is still Temporary, so the filtered query finds
		// it. Submitting moves it to Commited, which is the status printQuery filters on below.
		mvc.perform(get("/api/buymedicineapplication/query").session(admin).param("member.pkMember", m).param("flowStatus", "Temporary"))
				.andExpect(jsonPath("$[*].pkBuyMedicineApplication", contains((int) app)));

		mvc.perform(post("/api/buymedicineapplication/submitapplication").session(admin).param("pkBuyMedicineApplication", String.valueOf(app)))
				.andExpect(jsonPath("$.msg").value("提交成功"));
		// The second application has papers but no items. It is submitted through the batch
		// endpoint, which takes a list of keys.
		long other = pk(post("/api/buymedicineapplication/save").param("member", m).param("description", "临时加药")
				.param("buymedicinepapers", String.valueOf(paperType)), admin, "$.pkBuyMedicineApplication");
		mvc.perform(post("/api/buymedicineapplication/batchsubmitapplication").session(admin).param("pks", String.valueOf(other)))
				.andExpect(jsonPath("$.msg").value("提交成功"));
		mvc.perform(get("/api/buymedicineapplication/printQuery").session(admin).param("member.pkMember", m).param("flowStatus", "Commited"))
				.andExpect(jsonPath("$[*].pkBuyMedicineApplication", containsInAnyOrder((int) app, (int) other)));
		mvc.perform(get("/api/buymedicineapplication/search").session(admin).param("s", "临时加药")).andExpect(jsonPath("$").isArray());

		// Deleting the second application leaves nothing for its description, while the first
		// stays in place.
		mvc.perform(post("/api/buymedicineapplication/" + other + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/buymedicineapplication/query").session(admin).param("member.pkMember", m).param("description", "临时加药"))
				.andExpect(jsonPath("$", empty()));
	}

	@Test
	public void boughtApplicationsAreCheckedAndHandedOut() throws Exception {
		long a = member(unique("取药"), null);
		String m = String.valueOf(a);
		MockHttpSession admin = admin();
		String paperName = unique("医保本");
		String paperType = String.valueOf(pk(post("/api/papertype/save").param("name", paperName), admin, "$.pkPaperType"));
		long medicine = pk(post("/api/medicine/save").param("name", unique("阿卡波糖")).param("status", "Normal"), admin, "$.pkMedicine");
		// The application is never submitted; here it goes straight into a summary.
		long app = pk(post("/api/buymedicineapplication/save").param("member", m).param("buymedicinepapers", paperType)
				.param("itemsParams[0].medicine.pkMedicine", String.valueOf(medicine)).param("itemsParams[0].quantity", "2"), admin,
				"$.pkBuyMedicineApplication");
		// bought: summed up, and its one step done
		String summary = String.valueOf(pk(post("/api/buymedicineapplicationsummary/createsummary").param("pks", String.valueOf(app)), admin,
				"$.pkBuyMedicineApplicationSummary"));
		// One transfer log row is created for the summary, with no step definition and no next
		// row. Doing that step alone marks the application Bought.
		long step = pk(post("/api/buymedicinetransferlog/save").param("summary", summary).param("flowStatus", "Transaction"), admin,
				"$.pkBuyMedicineTransferLog");
		mvc.perform(post("/api/buymedicinetransferlog/updateflowstatusdown").session(admin).param("pkBuyMedicineTransferLog", String.valueOf(step))
				.param("description", "已买回")).andExpect(jsonPath("$.msg").value("办理成功"));
		Assert.assertEquals("Bought", jdbc.queryForObject("select flowStatus from health_buymedicine where pkBuyMedicineApplication = ?", String.class, app));
		// The member's building is found by joining the member to its signing and the signing to
		// its room, because buildingquery filters by building.
		String building = String.valueOf(jdbc.queryForObject("select r.pkBuilding from mem_member m join sale_membersigning s"
				+ " on s.pkMemberSigning = m.pkMemberSigning join cm_room r on r.pkRoom = s.pkRoom where m.pkMember = ?", Long.class, a));

		// With datatype 0 the Bought application is listed before any checks. After papers,
		// invoice and item quantities are checked below, datatype 3 lists it.
		mvc.perform(get("/api/buymedicineapplication/buildingquery").session(admin).param("pkBuilding", building).param("datatype", "0"))
				.andExpect(jsonPath("$[*].pkBuyMedicineApplication", contains((int) app)));
		// checkquery returns the member's paper rows. The first row carries the paper type name
		// and the row key under pkBuyMedicinePaer, and paperschecked takes that key.
		String papers = body(get("/api/buymedicineapplication/checkquery").param("member.pkMember", m), admin);
		Assert.assertEquals(paperName, com.jayway.jsonpath.JsonPath.read(papers, "$[0].papersname"));
		long paper = ((Number) com.jayway.jsonpath.JsonPath.read(papers, "$[0].pkBuyMedicinePaer")).longValue();
		mvc.perform(post("/api/buymedicineapplication/paperschecked").session(admin).param("pkTypes", String.valueOf(paper)))
				.andExpect(jsonPath("$.msg").value("操作成功"));
		mvc.perform(get("/api/buymedicineapplication/ticketquery").session(admin).param("member.pkMember", m))
				.andExpect(jsonPath("$[*].pkBuyMedicineApplication", contains((int) app)));
		// ticketchecked takes the application key with its tickets and moneys values.
		// medicinechecked then takes the item key from medicinequery with an actual quantity of 2.
		mvc.perform(post("/api/buymedicineapplication/ticketchecked").session(admin).param("pkTypes", String.valueOf(app))
				.param("tickets", "3").param("moneys", "88.5")).andExpect(jsonPath("$.msg").value("操作成功"));
		String items = body(get("/api/buymedicineapplication/medicinequery").param("member.pkMember", m), admin);
		long item = ((Number) com.jayway.jsonpath.JsonPath.read(items, "$[0].pkBuyMedicineItem")).longValue();
		mvc.perform(post("/api/buymedicineapplication/medicinechecked").session(admin).param("pkType", String.valueOf(item))
				.param("actualquantitys", "2")).andExpect(jsonPath("$.msg").value("操作成功"));
		mvc.perform(get("/api/buymedicineapplication/buildingquery").session(admin).param("pkBuilding", building).param("datatype", "3"))
				.andExpect(jsonPath("$[*].pkBuyMedicineApplication", contains((int) app)));
		// After all the checks, the application appears in receivequery for the member and in
		// medicinereceicequery for the building.
		mvc.perform(get("/api/buymedicineapplication/receivequery").session(admin).param("member.pkMember", m))
				.andExpect(jsonPath("$[*].pkBuyMedicineApplication", contains((int) app)));
		mvc.perform(get("/api/buymedicineapplication/medicinereceicequery").session(admin).param("pkBuilding", building))
				.andExpect(jsonPath("$[*].pkBuyMedicineApplication", contains((int) app)));

		// receice closes the application and also the summary, which held only this application.
		mvc.perform(post("/api/buymedicineapplication/receice").session(admin).param("pkTypes", String.valueOf(app)))
				.andExpect(jsonPath("$.msg").value("操作成功"));
		Assert.assertEquals("Closed", jdbc.queryForObject("select flowStatus from health_buymedicine where pkBuyMedicineApplication = ?", String.class, app));
		Assert.assertEquals("Closed", jdbc.queryForObject("select flowStatus from health_buymedicinesummary"
				+ " where pkBuyMedicineApplicationSummary = ?", String.class, Long.valueOf(summary)));
		// cancelcheck still answers with the application's key after the application is Closed.
		mvc.perform(post("/api/buymedicineapplication/cancelcheck").session(admin).param("pkBuyMedicineApplication", String.valueOf(app)))
				.andExpect(jsonPath("$.pkBuyMedicineApplication").value((int) app));
	}
}
