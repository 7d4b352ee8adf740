/*
 * Runs the whole password-recovery path against an in-process GreenMail SMTP server, started
 * before each test and stopped after it. A user with a mailbox is created and a token is
 * requested. The mail body is flattened by text and the cptoken is read from its link. That token
 * then opens the form and sets a new password. The checks after that show the token cannot be
 * reused, and that an unknown user gets the same answer without any mail.
 */
package com.evvirio.elcms.privilege;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import com.evvirio.elcms.test.WebTestBase;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * Password recovery: the mail with the link, the form it opens, and setting a new password with it.
 */
public class PasswordRecoveryTest extends WebTestBase {
	/**
	 * A fresh server per test, so the count of received mails starts at zero in each test.
	 */
	private GreenMail smtp;

	@Before
	public void startSmtp() {
		// Listens on the port given by the mail.port system property, falling back to 3026.
		smtp = new GreenMail(new ServerSetup(Integer.getInteger("mail.port", 3026), "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
	}

	@After
	public void stopSmtp() {
		smtp.stop();
	}

	/**
	 * Flattens a mail body. A Multipart's parts are read in order and recursed into, since parts
	 * may nest, and any other content goes through String.valueOf.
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
	public void recoveryMailLeadsToANewPassword() throws Exception {
		String code = unique("rec");
		// The mail address is built from the unique code, so the recipient check can match it.
		mvc.perform(post("/api/user/add").session(admin()).param("code", code).param("password", "Passw0rd1")
				.param("email", code + "@localhost").param("roles", "3")).andExpect(status().isOk());

		mvc.perform(get("/requestRecoveryToken").param("usercode", code)).andExpect(jsonPath("$.msg").value("重置密码邮件发送成功"));
		MimeMessage[] mails = smtp.getReceivedMessages();
		Assert.assertEquals(1, mails.length);
		Assert.assertEquals(code + "@localhost", mails[0].getAllRecipients()[0].toString());
		String body = text(mails[0].getContent());
		// the link names the program's address (app.url), not the one the request's Host header gives
		Assert.assertTrue(body, body.contains(System.getProperty("app.url", "http://127.0.0.1:8080") + "/updatePassword"));
		// The token ends at a quote, &, < or whitespace, whichever comes first. It is URL-decoded
		// because it sits in a link.
		Matcher m = Pattern.compile("cptoken=([^\"&<\\s]+)").matcher(body);
		Assert.assertTrue(m.find());
		String token = URLDecoder.decode(m.group(1), "UTF-8");

		mvc.perform(get("/updatePassword").param("username", code).param("cptoken", token))
				.andExpect(forwardedUrl("/WEB-INF/views/updatePasswordForm.jsp"));
		// A token that was never issued sends the request back to the root instead of to the form.
		mvc.perform(get("/updatePassword").param("username", code).param("cptoken", "forged")).andExpect(redirectedUrl("/"));

		mvc.perform(post("/updatePassword").param("username", code).param("cptoken", token).param("password", "Recover123"))
				.andExpect(redirectedUrl("/"));
		// Logging in with the new password shows that it was set.
		login(code, "Recover123");
		// the token served once
		mvc.perform(get("/updatePassword").param("username", code).param("cptoken", token)).andExpect(redirectedUrl("/"));
		// an unknown user gets the same answer and no mail
		int sent = smtp.getReceivedMessages().length;
		// The unknown user gets the same success message, and the mail count taken before is
		// unchanged.
		mvc.perform(get("/requestRecoveryToken").param("usercode", unique("nobody"))).andExpect(jsonPath("$.msg").value("重置密码邮件发送成功"));
		Assert.assertEquals(sent, smtp.getReceivedMessages().length);
	}
}
