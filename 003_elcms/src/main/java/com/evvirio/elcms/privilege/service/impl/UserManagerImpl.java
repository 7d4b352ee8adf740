/*
 * Manages user accounts on top of the generic manager. Saving encodes passwords and fills in
 * fields a form left out. Password changes and resets confirm the user's identity and check the
 * policy before encoding the new password. Recovery mail carries a token from the password token
 * manager. Lookups go through findByCode, which trims the account name and takes the first match.
 * A reset token stops verifying once a save changes the stored encoded password, because the token
 * manager signs that value. Freezing toggles the seal flag and dispatches an event after the user
 * is saved.
 */
package com.evvirio.elcms.privilege.service.impl;

import com.evvirio.elcms.core.event.EventEngine;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.service.MailEngine;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.privilege.dao.IUserDao;
import com.evvirio.elcms.privilege.model.Role;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.privilege.service.IUserManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户管理：保存（密码编码）、改密码、找回密码、冻结、校验、按角色/楼栋查询。
 * <p>
 * 密码一律经 {@link PasswordEncoder} 编码后保存。密码策略：长度 8 到 32 位，至少含一个字母和一个数字，不含空白字符。
 */
@Service
@Transactional
public class UserManagerImpl extends GenericManagerImpl<User, Long> implements IUserManager {
	public static final int			PASSWORD_MIN_LENGTH		= 8;
	public static final int			PASSWORD_MAX_LENGTH		= 32;
	public static final String		PASSWORD_POLICY			= "密码须为8到32位，至少包含一个字母和一个数字，且不能含空格";
	/**
	 * Only ASCII letters count here, so a password made of Chinese characters and digits fails the
	 * letter check.
	 */
	private static final Pattern	LETTER					= Pattern.compile("[A-Za-z]");
	private static final Pattern	DIGIT					= Pattern.compile("[0-9]");
	private static final Pattern	WHITESPACE				= Pattern.compile("\\s");

	/**
	 * Kept next to the inherited dao for the user-specific queries; setUserDao assigns both
	 * fields.
	 */
	private IUserDao				userDao;

	@Autowired
	private PasswordEncoder			passwordEncoder;

	@Autowired
	private IPasswordTokenManager	passwordTokenManager;

	@Autowired
	private MailEngine				mailEngine;

	@Autowired
	public void setUserDao(IUserDao userDao) {
		this.dao = userDao;
		this.userDao = userDao;
	}

	/* ------------------------------------------------------------ saving */

	/**
	 * 保存用户。
	 * <ul>
	 * <li>账号不能与其他用户重复；</li>
	 * <li>新用户的密码保存时编码；新用户默认未冻结；</li>
	 * <li>已有用户：未提交密码时保留原密码，提交了与库中不同的密码时编码后保存；未提交的版本号、冻结标志取库中的值。</li>
	 * </ul>
	 */
	@Override
	public User save(User user) {
		// The same account code is allowed only for the same key, so an update keeps its own code.
		// A new user (null key) whose code is already taken always throws.
		User sameCode = findByCode(user.getCode());
		if (null != sameCode && !sameCode.getPkUser().equals(user.getPkUser())) {
			throw new BusinessException("账号“" + user.getCode() + "”已被使用");
		}

		if (null == user.getPkUser()) {
			user.setPassword(this.passwordEncoder.encode(user.getPassword()));
			if (null == user.getSeal()) {
				user.setSeal(Boolean.FALSE);
			}
		} else {
			// A form that sends back the stored encoded value unchanged matches stored and is not
			// encoded a second time. Any other non-blank text is treated as a new raw password.
			String stored = this.userDao.getUserPassword(user.getPkUser());
			if (StringUtils.isBlank(user.getPassword())) {
				user.setPassword(stored);
			} else if (!user.getPassword().equals(stored)) {
				user.setPassword(this.passwordEncoder.encode(user.getPassword()));
			}
			// The current row is loaded only when version or seal is missing, so a form that omits
			// them neither clears the freeze flag nor drops the version.
			if (null == user.getVersion() || null == user.getSeal()) {
				User current = this.userDao.get(user.getPkUser());
				if (null == user.getVersion()) {
					user.setVersion(current.getVersion());
				}
				if (null == user.getSeal()) {
					user.setSeal(current.getSeal());
				}
			}
		}
		return this.dao.save(user);
	}

	/**
	 * 删除用户；不能删除当前登录的自己
	 */
	/* ---------------------------------------------------------- password */

	@Override
	public User changePassword(Long pkUser, String currentPassword, String newPassword) {
		// Returns null for a null key or a wrong current password. The policy is checked only
		// after the current password matches, and a policy failure throws BusinessException.
		if (null == pkUser) {
			return null;
		}
		User user = this.userDao.get(pkUser);
		if (!passwordMatches(currentPassword, user.getPassword())) {
			log.info("用户 " + user.getCode() + " 修改密码失败：原密码不正确");
			return null;
		}
		checkPasswordPolicy(newPassword);
		user.setPassword(this.passwordEncoder.encode(newPassword));
		return this.dao.save(user);
	}

	/**
	 * 校验密码是否满足密码策略
	 */
	@Override
	public boolean passwordPolicyValidate(String passwd) {
		// Both bounds are inclusive. "abcdefg1" (8 characters) passes, "abcdefgh" fails for lack
		// of a digit, and "abc 12345" fails because of the space.
		if (null == passwd || passwd.length() < PASSWORD_MIN_LENGTH || passwd.length() > PASSWORD_MAX_LENGTH) {
			return false;
		}
		return LETTER.matcher(passwd).find() && DIGIT.matcher(passwd).find() && !WHITESPACE.matcher(passwd).find();
	}

	private void checkPasswordPolicy(String passwd) {
		if (!passwordPolicyValidate(passwd)) {
			throw new BusinessException(PASSWORD_POLICY);
		}
	}

	private boolean passwordMatches(String raw, String encoded) {
		// A null raw password or a blank stored value fails without calling the encoder.
		if (null == raw || StringUtils.isBlank(encoded)) {
			return false;
		}
		try {
			return this.passwordEncoder.matches(raw, encoded);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	/**
	 * 给用户发送重置密码邮件。
	 *
	 * @param usercode 用户账号（也可是用户登记的邮箱）
	 * @param recoveryUrl 重置页面地址模板，其中 {username} 和 {cptoken} 会替换为账号和令牌
	 * @throws UsernameNotFoundException 没有这个用户
	 * @throws BusinessException 用户没有登记邮箱
	 */
	@Override
	@Transactional(readOnly = true)
	public void sendPasswordRecoveryEmail(String usercode, String recoveryUrl) {
		// The account code is tried first. Only if that finds nothing is the input used as an
		// email, and the email is accepted only when exactly one user matches it; zero or several
		// matches end in UsernameNotFoundException.
		User user = findByCode(usercode);
		if (null == user && StringUtils.isNotBlank(usercode)) {
			User cond = new User();
			cond.setEmail(usercode.trim());
			List<User> byEmail = this.dao.query(cond);
			if (byEmail.size() == 1) {
				user = byEmail.get(0);
			}
		}
		if (null == user) {
			throw new UsernameNotFoundException("用户不存在：" + usercode);
		}
		if (StringUtils.isBlank(user.getEmail())) {
			throw new BusinessException("用户“" + user.getCode() + "”没有登记邮箱，无法发送重置密码邮件");
		}

		String token = this.passwordTokenManager.generateRecoveryToken(user);
		// A null template becomes an empty link. The account code and the token are URL-encoded
		// before they replace the placeholders.
		String url = StringUtils.replaceEach(StringUtils.defaultString(recoveryUrl),
				new String[] { "{username}", "{cptoken}" }, new String[] { urlEncode(user.getCode()), urlEncode(token) });
		// A blank name falls back to the account code. All user text and the link are HTML-escaped
		// before going into the mail body.
		String name = StringEscapeUtils.escapeHtml4(StringUtils.defaultIfBlank(user.getName(), user.getCode()));
		String link = StringEscapeUtils.escapeHtml4(url);
		String html = "<html><head><meta http-equiv='Content-Type' content='text/html; charset=utf-8' /></head><body>"
				+ "<p>" + name + "，您好！</p>"
				+ "<p>您申请了重置账号“" + StringEscapeUtils.escapeHtml4(user.getCode()) + "”的密码，请点击以下链接设置新密码：</p>"
				+ "<p><a href=\"" + link + "\">" + link + "</a></p>"
				+ "<p>链接在24小时内有效，且只能使用一次。如果您没有申请重置密码，请忽略本邮件。</p>"
				+ "</body></html>";
		this.mailEngine.sendHtmlEmail(new String[] { user.getEmail() }, null, "重置密码", html);
		log.info("已向用户 " + user.getCode() + " 发送重置密码邮件");
	}

	@Override
	@Transactional(readOnly = true)
	public boolean isRecoveryTokenValid(User user, String token) {
		return this.passwordTokenManager.isRecoveryTokenValid(user, token);
	}

	/**
	 * Resolves the account code the same way as the reset flow; an unknown code gives false
	 * without consulting the token manager.
	 */
	@Override
	@Transactional(readOnly = true)
	public boolean isRecoveryTokenValid(String username, String recoveryToken) {
		User user = findByCode(username);
		return null != user && this.passwordTokenManager.isRecoveryTokenValid(user, recoveryToken);
	}

	/**
	 * 更新密码：有找回密码令牌时凭令牌，否则凭原密码。
	 * <p>
	 * 参数按 UpdatePasswordController 的调用次序：账号、原密码（凭令牌时为空）、令牌（凭原密码时为空）、新密码、应用地址。
	 *
	 * @return 更新后的用户；用户不存在、令牌无效或原密码不对时返回null
	 * @throws BusinessException 新密码不满足密码策略
	 */
	@Override
	public User updatePassword(String username, String currentPassword, String recoveryToken, String newPassword,
			String applicationUrl) {
		User user = findByCode(username);
		if (null == user) {
			return null;
		}
		// A non-blank token decides the path. When a token is present, currentPassword is ignored
		// entirely, even if the token fails.
		if (StringUtils.isNotBlank(recoveryToken)) {
			if (!this.passwordTokenManager.isRecoveryTokenValid(user, recoveryToken)) {
				return null;
			}
		} else if (!passwordMatches(currentPassword, user.getPassword())) {
			return null;
		}
		// The policy is checked only after the user is authenticated. The save that follows
		// changes the encoded password, which makes the token just used stop verifying.
		checkPasswordPolicy(newPassword);
		user.setPassword(this.passwordEncoder.encode(newPassword));
		user = this.dao.save(user);
		// Because the notification catches its own runtime errors, a mail failure does not
		// propagate out of this transactional method and so does not undo the saved password.
		sendPasswordUpdatedEmail(user, applicationUrl);
		return user;
	}

	/**
	 * 通知用户密码已修改（尽力而为，失败只记日志）
	 */
	private void sendPasswordUpdatedEmail(User user, String applicationUrl) {
		// A user without an email is skipped silently.
		if (StringUtils.isBlank(user.getEmail())) {
			return;
		}
		try {
			String app = StringEscapeUtils.escapeHtml4(StringUtils.defaultString(applicationUrl));
			String html = "<html><head><meta http-equiv='Content-Type' content='text/html; charset=utf-8' /></head><body>"
					+ "<p>账号“" + StringEscapeUtils.escapeHtml4(user.getCode()) + "”的密码已经修改。</p>"
					+ (app.isEmpty() ? "" : "<p>登录地址：<a href=\"" + app + "\">" + app + "</a></p>")
					+ "<p>如果不是您本人操作，请立即联系管理员。</p></body></html>";
			this.mailEngine.sendHtmlEmail(new String[] { user.getEmail() }, null, "密码已修改", html);
		} catch (RuntimeException e) {
			log.warn("发送密码修改通知邮件失败：" + e.getMessage());
		}
	}

	/* ------------------------------------------------------------- other */

	/**
	 * 校验账号和密码；账号不存在、已冻结或密码不对时返回null
	 */
	@Override
	@Transactional(readOnly = true)
	public User validate(String username, String passwd) {
		User user = findByCode(username);
		// A sealed user is rejected before the password is even checked.
		if (null == user || user.isSeal().booleanValue()) {
			return null;
		}
		return passwordMatches(passwd, user.getPassword()) ? user : null;
	}

	/**
	 * 冻结或解冻用户（切换冻结状态），之后发出 {@link UserAfterSealUnSealEvent}。
	 */
	@Override
	public User freeze(Long pkUser) {
		User user = this.userDao.get(pkUser);
		// Toggles the flag both ways: a sealed user becomes unsealed and the reverse.
		user.setSeal(Boolean.valueOf(!user.isSeal().booleanValue()));
		user = this.dao.save(user);
		// The event carries the instance returned by save, so listeners see the new state.
		EventEngine.dispatch(new UserAfterSealUnSealEvent(user));
		return user;
	}

	/**
	 * 是否具有超级管理员角色
	 */
	@Override
	@Transactional(readOnly = true)
	public boolean isSuperAdmin(Long pkUser) {
		if (null == pkUser) {
			return false;
		}
		// Loads the user by key through a query, then returns true on the first role whose key
		// equals Role.ROLE_BACKSTAGE. A user with null roles counts as false.
		User cond = new User();
		cond.setPkUser(pkUser);
		for (User user : this.dao.query(cond)) {
			if (null != user.getRoles()) {
				for (Role role : user.getRoles()) {
					if (Role.ROLE_BACKSTAGE.equals(role.getPkRole())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	@Transactional(readOnly = true)
	public List<User> queryAdmins() {
		return this.userDao.queryAdmins();
	}

	@Override
	@Transactional(readOnly = true)
	public List<User> queryUsers(Long pkRole) {
		return this.userDao.queryUsers(pkRole);
	}

	/**
	 * 具有所列角色中任一角色的用户（参数为角色主键）
	 */
	@Override
	@Transactional(readOnly = true)
	public List<User> queryUsers(List<Long> pkRoles) {
		return this.userDao.queryUsers(pkRoles);
	}

	@Override
	@Transactional(readOnly = true)
	public List<User> queryUsersByBuilding(Long pkBuilding) {
		return this.userDao.queryUsersByBuilding(pkBuilding);
	}

	/**
	 * Blank input returns null without querying. When several users match the trimmed code, the
	 * first one returned wins.
	 */
	private User findByCode(String code) {
		if (StringUtils.isBlank(code)) {
			return null;
		}
		User cond = new User();
		cond.setCode(code.trim());
		List<User> users = this.dao.query(cond);
		return users.isEmpty() ? null : users.get(0);
	}

	/**
	 * A null value is encoded as an empty string. UTF-8 is always supported, so the catch only
	 * returns the raw value as a fallback.
	 */
	private static String urlEncode(String value) {
		try {
			return URLEncoder.encode(StringUtils.defaultString(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
