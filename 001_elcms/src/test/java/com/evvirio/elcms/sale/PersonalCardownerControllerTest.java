/*
 * Drives the personal card owner endpoints through MockMvc and checks each step in the JSON
 * replies and by JDBC reads of the tables. An admin session builds a card type, a card and a
 * contract. Two owners are saved on that contract, then listed, read by key, recounted, renamed,
 * taken off the contract and deleted. Each step uses keys taken from the replies of earlier steps,
 * so the order of the calls matters.
 */
package com.evvirio.elcms.sale;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.checkin.CheckInTestBase;

/**
 * Personal card owners (权益人) of a membership contract: saved on the contract with their
 * personal info, listed by the contract, read by key, renamed, completion degrees recounted,
 * deleted.
 */
public class PersonalCardownerControllerTest extends CheckInTestBase {

	// fetchProperties names the paths the JSON writes: "personalInfo" alone writes each owner's
	// personal info as {} (FetchPropertiesHolder), so the names are asked for as personalInfo.name
	@Test
	public void savedOnTheContractListedRenamedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		// The card key is read from the JSON node that createCard returns, and the contract is
		// then saved on this card with NotIn as its check-in type.
		long card = createCard(admin, createCardType(admin)).get("pkMemberShipCard").asLong();
		String no = unique("HT");
		long contract = pk(mvc.perform(post("/api/membershipcontract/save").session(admin).param("membershipCard", String.valueOf(card))
				.param("checkInType", "NotIn").param("contractNo", no).param("signDate", "2026-12-01")), "pkMembershipContract");
		String first = unique("权益人"), second = unique("权益人"), renamed = unique("权益人");
		// Each owner save carries the contract key, and the count below shows that each save also
		// writes one link row into sale_contract_cardowner.
		long pk = pk(mvc.perform(post("/api/personalCardowner/save").session(admin).param("pkMembershipContract", String.valueOf(contract))
				.param("name", first).param("mobilePhone", "13900000001")), "pkPersonalCardowner");
		long other = pk(mvc.perform(post("/api/personalCardowner/save").session(admin).param("pkMembershipContract", String.valueOf(contract))
				.param("name", second)), "pkPersonalCardowner");
		Assert.assertEquals(2, (int) jdbc.queryForObject("select count(*) from sale_contract_cardowner where pkContract = ?", Integer.class, contract));

		mvc.perform(get("/api/personalCardowner/querybymembershipcontract").session(admin).param("pkMembershipContract", String.valueOf(contract))
				.param("fetchProperties", "pkPersonalCardowner,personalInfo.name")).andExpect(jsonPath("$[*].personalInfo.name", containsInAnyOrder(first, second)));
		mvc.perform(get("/api/personalCardowner/query").session(admin).param("fetchProperties", "pkPersonalCardowner,personalInfo.name"))
				.andExpect(jsonPath("$[*].personalInfo.name", hasItem(first)));
		mvc.perform(get("/api/personalCardowner/queryByPK/" + pk).session(admin)).andExpect(jsonPath("$.pkPersonalCardowner").value((int) pk));
		// The count is read before the recount because the reply of updateallinfocompletedegree
		// must equal the number of owner rows in the whole table, not only this contract's two.
		int all = jdbc.queryForObject("select count(*) from sale_personalcardowner", Integer.class);
		mvc.perform(post("/api/personalCardowner/updateallinfocompletedegree").session(admin)).andExpect(jsonPath("$").value(all));

		// A rename goes through the owner's personal info: its key and current version from
		// bd_personalinfo are sent with the owner key, so the new name lands in bd_personalinfo,
		// as the query after the save checks.
		long person = jdbc.queryForObject("select pkPersonalInfo from sale_personalcardowner where pkPersonalCardowner = ?", Long.class, pk);
		mvc.perform(post("/api/personalCardowner/save").session(admin).param("pkMembershipContract", String.valueOf(contract))
				.param("pkPersonalCardowner", String.valueOf(pk))
				.param("pkPersonalInfo", String.valueOf(person)).param("name", renamed)
				.param("version", version("bd_personalinfo", "pkPersonalInfo", person)))
				.andExpect(jsonPath("$.pkPersonalCardowner").value((int) pk));
		Assert.assertEquals(renamed, jdbc.queryForObject("select name from bd_personalinfo where pkPersonalInfo = ?", String.class, person));

		// taken off the contract first (the delete leaves the contract's link, which refers to it), searched by the contract number
		mvc.perform(post("/api/membershipcontract/removeCardowner").session(admin).param("pkPersonalCardowner", String.valueOf(other))
				.param("s", no)).andExpect(jsonPath("$[*].pkMembershipContract", hasItem((int) contract)));
		// After the delete, containsInAnyOrder with one name proves the contract lists exactly one
		// owner, the renamed first one.
		mvc.perform(post("/api/personalCardowner/" + other + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/personalCardowner/querybymembershipcontract").session(admin).param("pkMembershipContract", String.valueOf(contract))
				.param("fetchProperties", "pkPersonalCardowner,personalInfo.name")).andExpect(jsonPath("$[*].personalInfo.name", containsInAnyOrder(renamed)))
				.andExpect(jsonPath("$[*].personalInfo.name", not(hasItem(second))));
	}
}
