/*
 * Issues and checks password recovery tokens without storing them. generateRecoveryToken fixes an
 * expiry and signs it together with the user's current fields. isRecoveryTokenValid takes the
 * expiry text back out of the token, re-signs it against the user as loaded now, and compares the
 * result with the token's signature. The signing key and the lifetime are per-instance state: the
 * Spring setters fill them in, and the constructor seeds a random key first.
 */
package com.evvirio.elcms.privilege.service.impl;

import com.evvirio.elcms.core.exception.AppException;
import com.evvirio.elcms.privilege.model.User;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 无状态的找回密码令牌。
 * <p>
 * 令牌 = 过期时间（36进制毫秒数） + "-" + HMAC-SHA256(密钥, 用户主键:账号:当前密码密文:过期时间) 的十六进制串。
 * 由于签名中含有当前密码密文，密码一旦修改（密文每次都不同），之前发出的令牌即失效，所以令牌只能用一次。
 * <p>
 * 设置：password.recovery.secret（签名密钥，不设置时每次启动随机生成，重启后旧令牌失效），
 * password.recovery.expireHours（有效小时数，默认24）。
 */
@Service
public class PasswordTokenManagerImpl implements IPasswordTokenManager {
	private static final Logger	log				= LoggerFactory.getLogger(PasswordTokenManagerImpl.class);
	private static final String	ALGORITHM		= "HmacSHA256";
	private static final String	SEPARATOR		= "-";
	/**
	 * One hour in milliseconds, 3,600,000; the lifetime is always a whole number of these.
	 */
	private static final long	HOUR			= 60L * 60L * 1000L;

	private byte[]				secret;
	private long				expireMillis	= 24L * HOUR;

	public PasswordTokenManagerImpl() {
		// Seeds a random key so the instance can sign even if Spring never calls the setter.
		setSecret(null);
	}

	@Value("${password.recovery.secret:}")
	public void setSecret(String secret) {
		// An unresolved "${...}" placeholder is treated the same as an unset property.
		if (StringUtils.isBlank(secret) || secret.startsWith("${")) {
			byte[] random = new byte[32];
			// This key exists only inside this instance, so tokens issued by another running
			// instance will not verify here.
			new SecureRandom().nextBytes(random);
			this.secret = random;
		} else {
			this.secret = secret.getBytes(StandardCharsets.UTF_8);
		}
	}

	@Value("${password.recovery.expireHours:24}")
	public void setExpireHours(String expireHours) {
		// Input that does not parse falls back to 24 hours, and so does zero or a negative number.
		// Examples: "48" gives 48 × 3,600,000 = 172,800,000 ms, while "abc", "0" and "-5" all give
		// 24 hours.
		long hours = NumberUtils.toLong(StringUtils.trimToEmpty(expireHours), 24L);
		this.expireMillis = (hours > 0 ? hours : 24L) * HOUR;
	}

	@Override
	public String generateRecoveryToken(User user) {
		if (null == user || null == user.getPkUser()) {
			throw new AppException("无法为未保存的用户生成找回密码令牌");
		}
		// The expiry is written as base-36 text, and it is that exact text that gets signed.
		// Validation therefore signs the text taken from the token, not a reformatted number.
		String expire = Long.toString(System.currentTimeMillis() + this.expireMillis, 36);
		return expire + SEPARATOR + sign(user, expire);
	}

	@Override
	public boolean isRecoveryTokenValid(User user, String token) {
		if (null == user || null == user.getPkUser() || StringUtils.isBlank(token)) {
			return false;
		}
		String trimmed = token.trim();
		int sep = trimmed.indexOf(SEPARATOR);
		// Three cases are rejected here: no separator at all (sep is -1), a separator at the start
		// (sep is 0, so the expiry is empty), and a separator at the end (the signature is empty).
		if (sep <= 0 || sep == trimmed.length() - 1) {
			return false;
		}
		String expire = trimmed.substring(0, sep);
		long expireAt;
		try {
			expireAt = Long.parseLong(expire, 36);
		} catch (NumberFormatException e) {
			return false;
		}
		// An expiry equal to the current millisecond still passes; only an expiry strictly in the
		// past fails.
		if (expireAt < System.currentTimeMillis()) {
			log.debug("用户 {} 的找回密码令牌已过期", user.getCode());
			return false;
		}
		byte[] expected = sign(user, expire).getBytes(StandardCharsets.US_ASCII);
		// The hex encoder produces lowercase text, so the submitted signature is lowercased before
		// comparing. MessageDigest.isEqual returns false when the two lengths differ.
		byte[] given = trimmed.substring(sep + 1).toLowerCase().getBytes(StandardCharsets.US_ASCII);
		return MessageDigest.isEqual(expected, given);
	}

	private String sign(User user, String expire) {
		// A null code or password is signed as an empty string. Because the stored encoded
		// password is part of the signed data, any save that changes it makes earlier tokens stop
		// verifying.
		String data = user.getPkUser() + ":" + StringUtils.defaultString(user.getCode()) + ":"
				+ StringUtils.defaultString(user.getPassword()) + ":" + expire;
		try {
			Mac mac = Mac.getInstance(ALGORITHM);
			mac.init(new SecretKeySpec(this.secret, ALGORITHM));
			return Hex.encodeHexString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
		} catch (GeneralSecurityException e) {
			throw new AppException("生成找回密码令牌失败", e);
		}
	}
}
