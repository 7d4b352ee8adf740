package com.evvirio.elcms.sale;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.checkin.CheckInTestBase;

/**
 * Card types: added, listed, updated from JSON, deleted.
 */
public class MemberShipCardTypeControllerTest extends CheckInTestBase {

	/**
	 * Adds two card types through form parameters. It then replaces the first with a JSON body
	 * sent to update, and deletes it. Update reads the whole entity from JSON rather than from
	 * form fields, so the nested community object and the version are written out by hand.
	 */
	@Test
	public void cardTypesAreAddedUpdatedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String gold = unique("金卡"), silver = unique("银卡"), platinum = unique("白金卡");
		long pk = pk(mvc.perform(post("/api/cardtype/add").session(admin).param("name", gold).param("community", String.valueOf(community()))
				.param("isBindRoom", "true").param("isExperience", "false").param("cardTypeMoney", "800000")), "pkMemberShipCardType");
		mvc.perform(post("/api/cardtype/add").session(admin).param("name", silver).param("community", String.valueOf(community()))
				.param("isBindRoom", "false").param("isExperience", "true").param("cardTypeMoney", "300000"));
		mvc.perform(get("/api/cardtype/query").session(admin)).andExpect(jsonPath("$[*].name", hasItem(gold)))
				.andExpect(jsonPath("$[*].name", hasItem(silver)));

		// The body carries the key and version 0 so that update changes the gold type in place.
		// Its name becomes the platinum name and its money 900000.
		String json = "{\"pkMemberShipCardType\":" + pk + ",\"version\":0,\"name\":\"" + platinum + "\",\"community\":{\"pkCommunity\":"
				+ community() + "},\"isBindRoom\":true,\"isExperience\":false,\"cardTypeMoney\":900000}";
		// cardTypeMoney comes back as 900000.0, so the field is written as a floating-point number
		// although an integer was sent.
		mvc.perform(post("/api/cardtype/update").session(admin).contentType(MediaType.APPLICATION_JSON).content(json))
				.andExpect(jsonPath("$.name").value(platinum)).andExpect(jsonPath("$.cardTypeMoney").value(900000.0));

		mvc.perform(post("/api/cardtype/" + pk + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// Neither name remains: the update replaced the gold name, and the delete removed the
		// platinum one. The silver type is not checked and stays.
		mvc.perform(get("/api/cardtype/query").session(admin)).andExpect(jsonPath("$[*].name", not(hasItem(platinum))))
				.andExpect(jsonPath("$[*].name", not(hasItem(gold))));
	}
}
