/*
 * User service for ElcmsUser built on the generic manager. Saves go through the shared privilege
 * IUserManager after new users are flagged for login-IP checks. Queries use the ElcmsUser DAO,
 * which is also installed as the inherited generic dao. A nested listener rejects sealing a
 * department while users still reference it.
 */
package com.evvirio.elcms.system.service.impl;

import com.evvirio.elcms.community.event.DepartmentAfterSealUnSealEvent;
import com.evvirio.elcms.core.event.IEventListener;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.privilege.model.Role;
import com.evvirio.elcms.privilege.service.IUserManager;
import com.evvirio.elcms.system.dao.IElcmsUserDao;
import com.evvirio.elcms.system.model.ElcmsUser;
import com.evvirio.elcms.system.service.IElcmsUserManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 用于系统用户的持久化操作, 以模块形式提供. 该类为系统中其它模块提供服务
 */
@Service
public class ElcmsUserManagerImpl extends GenericManagerImpl<ElcmsUser, Long> implements IElcmsUserManager {
	
	private IElcmsUserDao elcmsUserDao;
	
	@Autowired
	public void setElcmsUserDao(IElcmsUserDao dao) {
		// Setting both the inherited dao and the typed field makes generic methods such as query
		// and the building lookup use the same DAO.
		this.dao = dao;
		this.elcmsUserDao =dao;
	}
	
	@Autowired
	private IUserManager userManager;
	
	@Override
	public ElcmsUser save(ElcmsUser user) {
		// A null key marks a user not yet persisted; existing users keep their stored flag.
		if(null==user.getPkUser()){
			// 第一次创建用户，默认需要校验登陆IP
			user.setCheckLoginIp(true);
		}
		
		// Persistence is delegated to IUserManager, and its result is cast back to ElcmsUser.
		return (ElcmsUser) userManager.save(user);
	}
	
	@Override
	public List<ElcmsUser> queryUsersByBuilding(Long pkBuilding, Long pkRole) {
		return elcmsUserDao.queryUsersByBuilding(pkBuilding, pkRole);
	}
	
	@Override
	public List<ElcmsUser> queryUsersByRole(Role role) {
		ElcmsUser cond = new ElcmsUser();
		Set<Role> roles = new HashSet<Role>();
		roles.add(role);
		cond.setRoles(roles);
		// The condition object carries only the requested role, and super.query returns the users
		// that match it.
		List<ElcmsUser> users = super.query(cond);
		Iterator<ElcmsUser> it = users.iterator();
		while (it.hasNext()){
			ElcmsUser user = it.next();
			for (Role r : user.getRoles()) {
				int pkR = r.getPkRole().intValue();
				// A user holding role key 1, 2 or 7 is dropped even if they also hold the
				// requested role. Removal goes through the iterator so the loop does not fail with
				// ConcurrentModificationException.
				if (pkR == 1 || pkR == 2 || pkR == 7) {
					it.remove();
					break;
				}
			}
		}
		return users;
	}

	@Service
	public static class DepartmentSealEventListener implements IEventListener<DepartmentAfterSealUnSealEvent> {

		@Autowired
		IElcmsUserDao elcmsUserDao;

		@Override
		public void doEvent(DepartmentAfterSealUnSealEvent event) {
			// Only sealing is checked; unsealing passes untouched.
			if (event.getDepartment().getSeal()) {
				ElcmsUser elcmsuser = new ElcmsUser();
				elcmsuser.setDepartment(event.getDepartment());
				List<ElcmsUser> users = elcmsUserDao.query(elcmsuser);
				String userNames = ""; 
				if(users.size() == 0){
					return;
				}
				// At most five user codes are listed, joined by 、, with ... appended when there
				// are more. For example, seven users give c1、c2、c3、c4、c5...
				for(int i=0; i<users.size()&&i<5;i++){
					if(i>0){
						userNames = userNames + "、";
					}
					userNames = userNames + users.get(i).getCode();
				}
				if(users.size()>5){
					userNames = userNames+"...";
				}
				// The exception carries the department name and the user codes, and reports that
				// the department cannot be sealed.
				throw new BusinessException(event.getDepartment().getName()+" 在用户配置中被用户: ‘ "+ userNames+" ’ 引用,不能被封存");
			}
		}

	}
}
