/*
 * Drives sign-in three ways and checks each against /api/user/me. A form login gives a session
 * that works until logout, a wrong password leaves the caller unauthenticated, and a token from
 * EvvirioTokenUtils, sent as a request parameter with no session at all, signs in as ADMIN.
 */
package com.evvirio.elcms.privilege;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.core.security.web.EvvirioTokenUtils;
import com.evvirio.elcms.test.WebTestBase;

/**
 * Sign in with the form and with a token, sign out.
 */
public class SignInTest extends WebTestBase {

	@Test
	public void formLoginThenMeThenLogout() throws Exception {
		MockHttpSession session = admin();
		mvc.perform(get("/api/user/me").session(session)).andExpect(status().isOk())
				.andExpect(jsonPath("$.code").value(ADMIN));
		mvc.perform(post("/j_spring_security_logout").session(session)).andExpect(status().isOk());
		// The same session object now gets 401, so logout dropped the authentication held in it.
		mvc.perform(get("/api/user/me").session(session)).andExpect(status().isUnauthorized());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		mvc.perform(post("/j_spring_security_check").param("j_username", ADMIN).param("j_password", "wrong"))
				.andExpect(status().isUnauthorized());
		// This request has no session, so the 401 shows the failed login left nothing behind to
		// reuse.
		mvc.perform(get("/api/user/me")).andExpect(status().isUnauthorized());
	}

	@Test
	public void tokenSignsIn() throws Exception {
		// The token is built from the ADMIN code alone, with no password, and below it is the only
		// credential sent.
		String token = EvvirioTokenUtils.createTempNoPasswordTokenString(ADMIN);
		mvc.perform(get("/api/user/me").param("token", token)).andExpect(status().isOk())
				.andExpect(jsonPath("$.code").value(ADMIN));
	}
}
