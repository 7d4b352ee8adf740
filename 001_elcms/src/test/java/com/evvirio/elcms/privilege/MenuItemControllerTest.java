package com.evvirio.elcms.privilege;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasItems;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.test.WebTestBase;

/**
 * Menu items (save, query, by role, search, delete) and the permission menu tree of a user.
 */
public class MenuItemControllerTest extends WebTestBase {

	/**
	 * The code has to be unique in sm_menuitem, because the key is read back by code.
	 */
	private Long save(MockHttpSession s, String code, String name) throws Exception {
		mvc.perform(post("/api/menuitem/save").session(s).param("code", code).param("name", name).param("url", "/" + code)
				.param("enabled", "true")).andExpect(status().isOk()).andExpect(jsonPath("$.code").value(code));
		return jdbc.queryForObject("select pkMenuItem from sm_menuitem where code = ?", Long.class, code);
	}

	@Test
	public void menuItemsMakeTheMenuTreeOfTheirRoles() throws Exception {
		MockHttpSession admin = admin();
		// The codes are fixed, not unique, so earlier rows under 93 are cleared first.
		clearMenuItems("93");
		// No parent is sent. 9301 and 9302 sit under 93 only by their code prefix, which is what
		// the tree below shows.
		Long top = save(admin, "93", "会员管理");
		Long child = save(admin, "9301", "会员档案");
		Long other = save(admin, "9302", "会员卡");

		mvc.perform(get("/api/menuitem/query").session(admin).param("code", "9301")).andExpect(jsonPath("$", hasSize(1)))
				.andExpect(jsonPath("$[0].name").value("会员档案"));
		mvc.perform(get("/api/menuitem/search").session(admin).param("s", "会员档案"))
				.andExpect(jsonPath("$[*].code", hasItem("9301")));
		// an ordinary user does not get the system menu (code 12) through querybyrole
		mvc.perform(get("/api/menuitem/querybyrole").session(admin)).andExpect(jsonPath("$[*].code", hasItems("93", "9301")));

		// a role granted the top and one child menu: its user gets a tree of one node with one sub item
		String role = unique("菜单角色");
		// The response is not checked. The role is found by its unique name.
		mvc.perform(post("/api/role/save").session(admin).param("name", role));
		Long pkRole = jdbc.queryForObject("select pkRole from sm_role where name = ?", Long.class, role);
		// Menu items are passed as one comma-separated list.
		mvc.perform(post("/api/role/privilege").session(admin).param("pkRole", pkRole.toString())
				.param("pkMenuItems", top + "," + child));
		String code = unique("menu");
		mvc.perform(post("/api/user/add").session(admin).param("code", code).param("password", "Passw0rd1")
				.param("roles", pkRole.toString())).andExpect(status().isOk());
		MockHttpSession user = login(code, "Passw0rd1");
		// subItems are only in the answer because fetchProperties asks for them. 9302 was not
		// granted, so the node has one sub item.
		mvc.perform(get("/api/rbac/permission/menuitems").session(user).param("fetchProperties", "*,subItems,subItems.*")).andExpect(jsonPath("$", hasSize(1)))
				.andExpect(jsonPath("$[0].code").value("93")).andExpect(jsonPath("$[0].subItems[0].code").value("9301"))
				.andExpect(jsonPath("$[0].subItems", hasSize(1)));

		// a menu granted to a role is still referenced and stays; a free one is deleted
		mvc.perform(post("/api/menuitem/" + child + "/delete").session(admin))
				.andExpect(jsonPath("$.exMessage").value("数据已经被引用，无法被删除"));
		// 9302 was never granted to a role, so it can be deleted.
		mvc.perform(post("/api/menuitem/" + other + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/menuitem/query").session(admin)).andExpect(jsonPath("$[*].code", not(hasItem("9302"))));
	}
}
