/*
 * Adds user lookups to the generic User DAO, including loading a Spring Security UserDetails by
 * username and reading a user's stored password. loadUserByUsername runs in a transaction, while
 * getUserPassword runs outside any transaction and suspends one the caller has open.
 */
package com.evvirio.elcms.privilege.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.privilege.model.User;

import java.util.List;

import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public abstract interface IUserDao extends IGenericDao<User, Long> {
	@Transactional
	public UserDetails loadUserByUsername(String paramString) throws UsernameNotFoundException;

	@Transactional(propagation=Propagation.NOT_SUPPORTED)
	public String getUserPassword(Long paramLong);

	public List<User> queryAdmins();

	public List<User> queryUsers(Long pkRole);
	
	public List<User> queryUsers(List<Long> pkUsers);
	
	public List<User> queryUsersByBuilding(Long pkBuilding);
}
