/*
 * Sends UTF-8 HTML mail through a single JavaMailSender: the one Spring injects or, when none
 * exists, one built on first use from the mail.* settings. sendHtmlEmail checks the recipients,
 * obtains the sender through getMailSender, builds a MimeMessage (multipart only when both an
 * inline image and its id are given), falls back to the default sender address, then sends. Errors
 * while building the message become AppException; send failures pass up as Spring's MailException.
 */
package com.evvirio.elcms.core.service;

import com.evvirio.elcms.core.exception.AppException;

import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.Resource;
import org.springframework.mail.MailException;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Component;

/**
 * 发送邮件（纯文本或HTML）。
 * <p>
 * 使用容器中的 {@link JavaMailSender}；没有定义时按以下设置自建一个：mail.host（默认 localhost）、mail.port（默认 25）、
 * mail.username、mail.password（为空则不认证）、mail.smtp.auth、mail.smtp.starttls.enable。
 * 发件人缺省为 mail.default.from（默认 support@localhost）。
 */
@Component("mailEngine")
public class MailEngine {
	private static final Logger	log	= LoggerFactory.getLogger(MailEngine.class);

	@Autowired(required = false)
	private JavaMailSender		mailSender;

	@Value("${mail.host:localhost}")
	private String				host;
	@Value("${mail.port:25}")
	private String				port;
	@Value("${mail.username:}")
	private String				username;
	@Value("${mail.password:}")
	private String				password;
	@Value("${mail.smtp.auth:false}")
	private String				smtpAuth;
	@Value("${mail.smtp.starttls.enable:false}")
	private String				startTls;
	@Value("${mail.default.from:support@localhost}")
	private String				defaultFrom;

	public void setMailSender(JavaMailSender mailSender) {
		this.mailSender = mailSender;
	}

	public JavaMailSender getMailSender() {
		// Double-checked creation: the second null test inside the lock stops two threads that
		// both saw null from each building a sender.
		if (null == this.mailSender) {
			synchronized (this) {
				if (null == this.mailSender) {
					this.mailSender = createMailSender();
				}
			}
		}
		return this.mailSender;
	}

	private JavaMailSender createMailSender() {
		JavaMailSenderImpl sender = new JavaMailSenderImpl();
		sender.setHost(setting(this.host, "localhost"));
		// A port that is not a number, such as "smtp", falls back to 25 instead of failing.
		sender.setPort(NumberUtils.toInt(setting(this.port, "25"), 25));
		String user = setting(this.username, "");
		// Credentials are set only when the user name is non-blank; a password without a user name
		// is ignored.
		if (StringUtils.isNotBlank(user)) {
			sender.setUsername(user);
			sender.setPassword(setting(this.password, ""));
		}
		sender.setDefaultEncoding(StandardCharsets.UTF_8.name());
		Properties props = new Properties();
		props.setProperty("mail.smtp.auth", setting(this.smtpAuth, "false"));
		props.setProperty("mail.smtp.starttls.enable", setting(this.startTls, "false"));
		// Connect and read timeouts are in milliseconds (10 seconds each), so a send cannot wait
		// forever on an unreachable server.
		props.setProperty("mail.smtp.connectiontimeout", "10000");
		props.setProperty("mail.smtp.timeout", "10000");
		sender.setJavaMailProperties(props);
		log.info("邮件发送使用 SMTP {}:{}", sender.getHost(), sender.getPort());
		return sender;
	}

	/**
	 * 未解析的占位符（没有配置属性解析器时）按未设置处理
	 */
	private static String setting(String value, String defaultValue) {
		// Example: a blank value or an unresolved "${mail.host}" returns the default, while "
		// host1 " returns "host1".
		if (StringUtils.isBlank(value) || value.startsWith("${")) {
			return defaultValue;
		}
		return value.trim();
	}

	/**
	 * 缺省发件人
	 */
	public String getDefaultFrom() {
		return setting(this.defaultFrom, "support@localhost");
	}

	/**
	 * 发送HTML邮件，可带一张内嵌图片（正文中以 cid:图片ID 引用）
	 *
	 * @param recipients 收件人，可为 "名字 &lt;地址&gt;" 或 "&lt;地址&gt;" 形式
	 * @param sender 发件人，为空时使用缺省发件人
	 * @param subject 主题
	 * @param inlineImage 内嵌图片，可为空
	 * @param htmlBody HTML正文
	 * @param inlineImageId 内嵌图片的ID；图片为空时不使用
	 */
	public void sendHtmlEmail(String[] recipients, String sender, String subject, Resource inlineImage, String htmlBody,
			String inlineImageId) throws MailException {
		// Recipients are checked first, so a null or empty array fails before a sender is built or
		// a message is created.
		checkRecipients(recipients);
		JavaMailSender ms = getMailSender();
		MimeMessage message = ms.createMimeMessage();
		try {
			// An image given with a blank id yields a single-part message, and the image is
			// dropped.
			boolean multipart = null != inlineImage && StringUtils.isNotBlank(inlineImageId);
			MimeMessageHelper helper = new MimeMessageHelper(message, multipart, StandardCharsets.UTF_8.name());
			helper.setTo(recipients);
			// A blank sender falls back to mail.default.from.
			helper.setFrom(StringUtils.isBlank(sender) ? getDefaultFrom() : sender);
			helper.setSubject(subject);
			// A null body becomes empty text; true marks the text as HTML.
			helper.setText(StringUtils.defaultString(htmlBody), true);
			if (multipart) {
				helper.addInline(inlineImageId, inlineImage);
			}
		} catch (MessagingException e) {
			throw new AppException("邮件内容有误：" + e.getMessage(), e);
		}
		// The send happens outside the try, so its MailException reaches the caller unwrapped.
		ms.send(message);
		log.debug("已发送邮件“{}”给 {}", subject, StringUtils.join(recipients, ","));
	}

	/**
	 * 发送HTML邮件（无内嵌图片）
	 */
	public void sendHtmlEmail(String[] recipients, String sender, String subject, String htmlBody) throws MailException {
		// A null image and id make the message single-part.
		sendHtmlEmail(recipients, sender, subject, null, htmlBody, null);
	}

	private static void checkRecipients(String[] recipients) {
		if (ArrayUtils.isEmpty(recipients)) {
			throw new AppException("邮件没有收件人");
		}
	}
}
