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
		String newName = unique("新药");
		long app = pk(post("/api/buymedicineapplication/save").param("member", m).param("description", "每月常规")
				.param("buymedicinepapers", String.valueOf(paperType))
				.param("itemsParams[0].medicine.pkMedicine", String.valueOf(known)).param("itemsParams[0].quantity", "2")
				.param("itemsParams[1].medicine.name", newName + "/通用名甲").param("itemsParams[1].quantity", "1"), admin,
				"$.pkBuyMedicineApplication");
		Assert.assertEquals(1, count("select count(*) from health_medicine where name = ? and generalName = '通用名甲' and status = 'Temporary'", newName));
		Assert.assertEquals(1, count("select count(*) from health_buymedicinepaper where pkBuyMedicine = ? and checked = 0", app));

		mvc.perform(post("/api/buymedicineapplication/medicineitemsave").session(admin).param("pkBuyMedicineApplication", String.valueOf(app))
				.param("quantity", "3").param("medicine_name", unique("散装药")).param("medicine_code", "Z9"))
				.andExpect(jsonPath("$.pkBuyMedicineApplication").value((int) app));
		mvc.perform(get("/api/buymedicineapplication/itemsqueryall").session(admin).param("pkBuyMedicineApplication", String.valueOf(app)))
				.andExpect(jsonPath("$[*].quantity", containsInAnyOrder(2, 1, 3)));
		mvc.perform(get("/api/buymedicineapplication/query").session(admin).param("member.pkMember", m).param("flowStatus", "Temporary"))
				.andExpect(jsonPath("$[*].pkBuyMedicineApplication", contains((int) app)));

		mvc.perform(post("/api/buymedicineapplication/submitapplication").session(admin).param("pkBuyMedicineApplication", String.valueOf(app)))
				.andExpect(jsonPath("$.msg").value("提交成功"));
		long other = pk(post("/api/buymedicineapplication/save").param("member", m).param("description", "临时加药")
				.param("buymedicinepapers", String.valueOf(paperType)), admin, "$.pkBuyMedicineApplication");
		mvc.perform(post("/api/buymedicineapplication/batchsubmitapplication").session(admin).param("pks", String.valueOf(other)))
				.andExpect(jsonPath("$.msg").value("提交成功"));
		mvc.perform(get("/api/buymedicineapplication/printQuery").session(admin).param("member.pkMember", m).param("flowStatus", "Commited"))
				.andExpect(jsonPath("$[*].pkBuyMedicineApplication", containsInAnyOrder((int) app, (int) other)));
		mvc.perform(get("/api/buymedicineapplication/search").session(admin).param("s", "临时加药")).andExpect(jsonPath("$").isArray());

		mvc.perform(post("/api/buymedicineapplication/" + other + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/buymedicineapplication/query").session(admin).param("member.pkMember", m).param("description", "临时加药"))
				.andExpect(jsonPath("$", empty()));
	}
}
