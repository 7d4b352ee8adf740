/*
 * Schedules two nights on random days with the admin session, signs for the first, and reads the
 * period back. The reply must list the sign together with the scheduled night that has no sign. It
 * then shows that a sign attempt with a bad password is refused, and that deleting the sign turns
 * its night back into an unsigned entry.
 */
package com.evvirio.elcms.life;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.happiness.HappinessTestBase;

/**
 * Night secretaries signing in and out: signs recorded and listed for a period together with the
 * scheduled nights nobody signed for, deleted; signing with a wrong password is refused.
 */
public class NightSecretarySignControllerTest extends HappinessTestBase {

	@Test
	public void signsAreListedWithUnsignedNightsAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		// nights of their own (a night has one schedule)
		LocalDate night = LocalDate.of(2100, 1, 1).plusDays(ThreadLocalRandom.current().nextInt(300000));
		// n1 and n2 are consecutive days, so a query from n1 to n2 covers both schedules.
		String n1 = night.toString(), n2 = night.plusDays(1).toString();
		pk(post("/api/nightsecretaryscheduling/save").param("workDate", n1).param("nightSecretary", "1"), admin,
				"$.pkNightSecretaryScheduling");
		pk(post("/api/nightsecretaryscheduling/save").param("workDate", n2).param("nightSecretary", "1"), admin,
				"$.pkNightSecretaryScheduling");
		// The sign-out falls at 8:00 on the next day, after the sign-in at 20:00 on n1.
		long signed = pk(post("/api/nightsecretarysign/save").param("nightSecretary", "1").param("workDate", n1)
				.param("signInDate", n1 + " 20:00").param("signOutDate", night.plusDays(1) + " 8:00"), admin,
				"$.pkNightSecretarySign");

		// night 1 was signed, night 2 is listed as scheduled but unsigned
		List<Map<String, Object>> signs = list(get("/api/nightsecretarysign/query").param("workDate", n1).param("workDateEnd", n2)
				.param("fetchProperties", "pkNightSecretarySign,signInDate,workDate"), admin);
		// Two entries come back: the sign for n1 and the unsigned schedule for n2.
		assertEquals(2, signs.size());
		// The sign comes first in the list, and the unsigned night second.
		assertEquals(signed, ((Number) signs.get(0).get("pkNightSecretarySign")).longValue());
		// The unsigned entry has no sign key and no sign-in time.
		assertEquals(null, signs.get(1).get("pkNightSecretarySign"));
		assertEquals(null, signs.get(1).get("signInDate"));

		// The correct user name with a wrong password is refused with this exMessage.
		mvc.perform(post("/api/nightsecretarysign/sign").session(admin).param("username", ADMIN).param("password", "wrong")
				.param("status", "signIn")).andExpect(jsonPath("$.exMessage").value("您的用户名或密码输入错误，请重新输入！"));

		mvc.perform(post("/api/nightsecretarysign/" + signed + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// After the delete, both nights still appear, now both as unsigned schedules.
		assertEquals(2, list(get("/api/nightsecretarysign/query").param("workDate", n1).param("workDateEnd", n2), admin).size());
		// The sign row itself is gone from life_nightsecretarysign.
		assertEquals(0, count("select count(*) from life_nightsecretarysign where pkNightSecretarySign = ?", signed));
	}
}
