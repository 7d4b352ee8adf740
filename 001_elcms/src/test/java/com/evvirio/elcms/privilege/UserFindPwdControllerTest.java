/*
 * Tests two password-recovery paths for a new role-3 user who has a phone and an email. For SMS, a
 * code is requested, read from the messages collected from the com.shcm.send.OpenApi logger, and
 * checked wrong, right and again. The right check runs in a fresh session, which then changes the
 * password. For mail, a link is sent to a GreenMail SMTP server started before each test and
 * stopped after it. The test pulls pkUser and activetoken from the mail body and follows the link
 * in a new session before changing the password again.
 */
package com.evvirio.elcms.privilege;

import static org.hamcrest.Matchers.endsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.test.WebTestBase;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * Finding a lost password: by a code sent by SMS (through the stand-in gateway, whose log carries
 * the message) and by a mailed link.
 */
public class UserFindPwdControllerTest extends WebTestBase {
	/**
	 * Created anew in start and stopped in stop, so each test gets an empty inbox.
	 */
	private GreenMail smtp;
	/** Held here: the log manager keeps loggers only weakly. */
	private final Logger smsLogger = Logger.getLogger("com.shcm.send.OpenApi");
	/**
	 * Collects every message the handler sees, one per line, for the regex search below.
	 */
	private final StringBuilder sms = new StringBuilder();
	private final Handler smsLog = new Handler() {
		@Override
		public void publish(LogRecord record) {
			sms.append(record.getMessage()).append('\n');
		}

		@Override
		public void flush() {
		}

		@Override
		public void close() {
		}
	};

	@Before
	public void start() {
		// Integer.getInteger reads the system property mail.port and falls back to 3026 when it is
		// unset or not a number. The server listens on loopback only.
		smtp = new GreenMail(new ServerSetup(Integer.getInteger("mail.port", 3026), "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		// The handler is attached per test and removed in stop, so handlers do not pile up on the
		// shared logger from one test to the next.
		smsLogger.addHandler(smsLog);
	}

	@After
	public void stop() {
		smsLogger.removeHandler(smsLog);
		smtp.stop();
	}

	/**
	 * Flattens mail content to text: a Multipart is walked part by part, recursing into nested
	 * multiparts, and anything else goes through String.valueOf.
	 */
	private static String text(Object content) throws Exception {
		if (content instanceof Multipart) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < ((Multipart) content).getCount(); i++) {
				sb.append(text(((Multipart) content).getBodyPart(i).getContent()));
			}
			return sb.toString();
		}
		return String.valueOf(content);
	}

	@Test
	public void passwordIsFoundBySmsCodeAndByMail() throws Exception {
		// The phone is 139 followed by the last eight digits of nanoTime, zero-padded, so a
		// remainder of 4512 gives 13900004512, eleven digits.
		String code = unique("find"), phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
		mvc.perform(post("/api/user/add").session(admin()).param("code", code).param("password", "Passw0rd1").param("roles", "3")
				.param("phone1", phone).param("email", code + "@localhost")).andExpect(status().isOk());
		Long pkUser = jdbc.queryForObject("select pkUser from sm_user where code = ?", Long.class, code);

		// The request has no session. An unknown user gives notRegister, a known user with another
		// phone gives notMatch, and a match gives success.
		mvc.perform(post("/api/user/getvalidatecode").param("username", unique("nobody")).param("phone", phone))
				.andExpect(jsonPath("$.msg").value("notRegister"));
		mvc.perform(post("/api/user/getvalidatecode").param("username", code).param("phone", "13000000000"))
				.andExpect(jsonPath("$.msg").value("notMatch"));
		mvc.perform(post("/api/user/getvalidatecode").param("username", code).param("phone", phone)).andExpect(jsonPath("$.msg").value("success"));
		// Captures the six digits logged after the phone number; the assertion prints the whole
		// log if no match is found.
		Matcher m = Pattern.compile("to " + phone + ": 验证码：(\\d{6})").matcher(sms);
		Assert.assertTrue(sms.toString(), m.find());
		String vcode = m.group(1);
		// The wrong code is chosen so it never equals the real one: 000000 unless that is the real
		// code, then 111111.
		String wrong = vcode.equals("000000") ? "111111" : "000000";
		mvc.perform(post("/api/user/validateCode").param("username", code).param("phone", phone).param("validatecode", wrong))
				.andExpect(jsonPath("$.msg").value("overdueOrError"));
		// the page that checks the code changes the password in the same session
		MockHttpSession page = new MockHttpSession();
		// On success msg carries the user's pkUser. This fresh session is the one the password
		// change below must use.
		mvc.perform(post("/api/user/validateCode").session(page).param("username", code).param("phone", phone).param("validatecode", vcode))
				.andExpect(jsonPath("$.msg").value(pkUser.toString()));
		// a code serves once
		mvc.perform(post("/api/user/validateCode").param("username", code).param("phone", phone).param("validatecode", vcode))
				.andExpect(jsonPath("$.msg").value("overdueOrError"));
		// The change is made in the session whose code check succeeded.
		mvc.perform(post("/api/user/updateuserpwd").session(page).param("pkUser", pkUser.toString()).param("passWord", "BySms2024"))
				.andExpect(jsonPath("$.msg").value("success"));
		login(code, "BySms2024");

		// by mail: a link with the user and a token
		mvc.perform(post("/api/user/sendfindpwdemail").param("email", code + "@localhost")).andExpect(jsonPath("$.msg").value("success"));
		// An email with no matching user gives error and sends nothing, so only one mail is
		// expected below.
		mvc.perform(post("/api/user/sendfindpwdemail").param("email", unique("none") + "@localhost")).andExpect(jsonPath("$.msg").value("error"));
		MimeMessage[] mails = smtp.getReceivedMessages();
		Assert.assertEquals(1, mails.length);
		// The pattern accepts the ampersand either raw or escaped as &amp; in HTML, and ends the
		// token at a <, a quote or whitespace.
		m = Pattern.compile("validatefindpwdemail\\?pkUser=(\\d+)&(?:amp;)?activetoken=([^<\"\\s]+)").matcher(text(mails[0].getContent()));
		Assert.assertTrue(m.find());
		Assert.assertEquals(pkUser.toString(), m.group(1));
		// The token is URL-decoded because param() takes the raw value and the request encodes it
		// again.
		String token = java.net.URLDecoder.decode(m.group(2), "UTF-8");
		// A made-up token redirects back with message=overdue.
		mvc.perform(get("/api/user/validatefindpwdemail").param("pkUser", pkUser.toString()).param("activetoken", "forged"))
				.andExpect(redirectedUrl("/html/findpwd.html?pkUser=" + pkUser + "&message=overdue"));
		page = new MockHttpSession();
		// The genuine token redirects with message=success, and this session is then used for the
		// change below.
		mvc.perform(get("/api/user/validatefindpwdemail").session(page).param("pkUser", pkUser.toString()).param("activetoken", token))
				.andExpect(redirectedUrl("/html/findpwd.html?pkUser=" + pkUser + "&message=success"));
		mvc.perform(post("/api/user/updateuserpwd").session(page).param("pkUser", pkUser.toString()).param("passWord", "ByMail2024"))
				.andExpect(jsonPath("$.msg", endsWith("success")));
		login(code, "ByMail2024");
	}
}
