package com.evvirio.elcms.privilege.service.impl;

import com.evvirio.elcms.privilege.model.User;

/**
 * 找回密码令牌：生成发给用户的一次性令牌，并校验用户提交回来的令牌。
 * <p>
 * 令牌在有效期内、且用户密码未改变时有效；用户改了密码之后，之前发出的令牌全部失效。
 */
public interface IPasswordTokenManager {

	/**
	 * 为用户生成找回密码令牌（可直接放在URL中）
	 */
	String generateRecoveryToken(User user);

	/**
	 * 令牌是否属于该用户并且仍然有效
	 */
	boolean isRecoveryTokenValid(User user, String token);
}
