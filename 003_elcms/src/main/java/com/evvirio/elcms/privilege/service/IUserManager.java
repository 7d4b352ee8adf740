/*
 * Declares user management beyond generic CRUD. It covers password change and update, recovery
 * e-mail and recovery token checks, password policy validation, credential validation and
 * freezing. It also lists users who are admins, users by role, by a list of keys, or by building.
 */
package com.evvirio.elcms.privilege.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.privilege.model.User;

import java.util.List;

public abstract interface IUserManager extends IGenericManager<User, Long> {
	public User changePassword(Long pkUser, String currentPassword, String newPassword);

	public abstract void sendPasswordRecoveryEmail(String email, String recoveryUrl);

	public List<User> queryAdmins();

	public List<User> queryUsers(Long pkRole);

	public List<User> queryUsers(List<Long> pkUsers);
	
	public List<User> queryUsersByBuilding(Long pkBuilding);
	
	public boolean isSuperAdmin(Long pkUser);

	public boolean isRecoveryTokenValid(User user ,String token);
	
	public User updatePassword(String username, String recoveryToken, String oldPasswd, String passwd, String rePasswd);

	public boolean isRecoveryTokenValid(String username, String recoveryToken);

	public User validate(String username, String passwd);
	
	public boolean passwordPolicyValidate(String passwd);
	
	public User freeze(Long pkUser);
}
