/*
 * Creates three menu items through the save endpoint and checks them through query by code, search
 * by name, an update by key, and the endpoint that sets which items are default. Codes and i3's
 * name come from unique, so the query by c2 and the search by i3's name each match one row. The
 * test ends by checking in the table that making i3 default cleared the flag on every other item,
 * not only on i1 and i2.
 */
package com.evvirio.elcms.system;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItems;
import static org.hamcrest.Matchers.not;
import static org.hamcrest.Matchers.hasItem;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.basedoc.BasedocTestBase;

/**
 * Child items of the WeChat menu: saved, queried by code, searched by name, renamed, and the
 * default ones chosen (all others stop being default).
 */
public class WeChatChildMenuItemControllerTest extends BasedocTestBase {

	@Test
	public void menuItemsAreSavedQueriedRenamedAndMadeDefault() throws Exception {
		MockHttpSession admin = admin();
		String c1 = unique("20"), c2 = unique("10"), c3 = unique("20");
		long i1 = item(admin, c1, "日常记录"), i2 = item(admin, c2, "健康数据"), i3 = item(admin, c3, unique("tj"));

		mvc.perform(get("/api/wechatchildmenuitem/query").session(admin).param("code", c2))
				.andExpect(jsonPath("$[*].pkWeChatChildMenuItem", contains((int) i2)));
		// The search term is i3's stored name read back from the table; it is unique because it
		// was built with unique.
		mvc.perform(get("/api/wechatchildmenuitem/search").session(admin).param("s", jdbc.queryForObject("select name from sm_wechatchildmenuitem where pkWeChatChildMenuItem = ?", String.class, i3)))
				.andExpect(jsonPath("$[*].pkWeChatChildMenuItem", contains((int) i3)));

		// Sends the key with version 0 and the unchanged code c3; the answer must carry the new
		// name.
		mvc.perform(post("/api/wechatchildmenuitem/save").session(admin).param("pkWeChatChildMenuItem", String.valueOf(i3))
				.param("version", "0").param("code", c3).param("name", "体检报告")).andExpect(jsonPath("$.name").value("体检报告"));

		mvc.perform(post("/api/wechatchildmenuitem/updateisdefault").session(admin)
				.param("pkWeChatChildMenuItems", i1 + "," + i2)).andExpect(jsonPath("$.msg").value("保存成功"));
		// The checks allow other keys in the answer; they only require i1 and i2 to be present and
		// i3 to be absent.
		mvc.perform(get("/api/wechatchildmenuitem/query").session(admin).param("isDefault", "true"))
				.andExpect(jsonPath("$[*].pkWeChatChildMenuItem", hasItems((int) i1, (int) i2)))
				.andExpect(jsonPath("$[*].pkWeChatChildMenuItem", not(hasItem((int) i3))));
		mvc.perform(post("/api/wechatchildmenuitem/updateisdefault").session(admin)
				.param("pkWeChatChildMenuItems", String.valueOf(i3))).andExpect(jsonPath("$.msg").value("保存成功"));
		// Counts default rows other than i3 across the whole table, so i1, i2 and any item from
		// elsewhere must all have lost the flag.
		assertEquals(0, count("select count(*) from sm_wechatchildmenuitem where isDefault = 1 and pkWeChatChildMenuItem <> ?", i3));
	}

	private long item(MockHttpSession admin, String code, String name) throws Exception {
		return pk(postJson(admin, "/api/wechatchildmenuitem/save", "code", code, "name", name, "isDefault", "false"),
				"pkWeChatChildMenuItem");
	}
}
