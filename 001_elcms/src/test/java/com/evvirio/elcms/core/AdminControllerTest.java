package com.evvirio.elcms.core;

import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.test.WebTestBase;

/**
 * Admin: rebuild the search indexes (all, one model) and invoke a service method, for the super
 * administrator only. The reindexing runs in the background; WebTestBase waits for its end before
 * the next test.
 */
public class AdminControllerTest extends WebTestBase {

	@Test
	public void onlyTheSuperAdministratorReindexesAndInvokes() throws Exception {
		MockHttpSession admin = admin();
		// The reply comes at once with a message, while the reindexing itself goes on in the
		// background.
		mvc.perform(get("/api/admin/reindex").session(admin)).andExpect(jsonPath("$.msg", startsWith("正在重建全部索引")));
		mvc.perform(get("/api/admin/reindex/com.evvirio.elcms.privilege.model.User").session(admin))
				.andExpect(jsonPath("$.msg", startsWith("正在索引模型“com.evvirio.elcms.privilege.model.User”")));
		mvc.perform(get("/api/admin/invoke/com.evvirio.elcms.privilege.service.IUserManager.reindex").session(admin))
				.andExpect(jsonPath("$.msg", startsWith("正在执行方法")));

		String code = unique("adm");
		// The reply is not checked; the new user only has to exist so it can log in below.
		mvc.perform(post("/api/user/add").session(admin).param("code", code).param("password", "Passw0rd1").param("roles", "3"));
		MockHttpSession other = login(code, "Passw0rd1");
		// A user without super-administrator rights gets a refusal message in the body for both
		// reindexing and invoking.
		mvc.perform(get("/api/admin/reindex").session(other)).andExpect(jsonPath("$.msg").value("无权限"));
		mvc.perform(get("/api/admin/invoke/com.evvirio.elcms.privilege.service.IUserManager.reindex").session(other))
				.andExpect(jsonPath("$.msg").value("无权限"));
	}
}
