/*
 * User DAO that also serves as Spring Security's UserDetailsService: login loads a user by trimmed
 * account code and initializes every association so the principal can be read after the session
 * closes. The queries select users by role or building; the role-list and building ones return an
 * empty list for null or empty input. Removing a user first deletes its session logs and clears
 * feedback references through bulk HQL, then deletes the row.
 */
package com.evvirio.elcms.privilege.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.privilege.dao.IUserDao;
import com.evvirio.elcms.privilege.model.Role;
import com.evvirio.elcms.privilege.model.User;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Hibernate;
import org.hibernate.FlushMode;
import org.hibernate.metadata.ClassMetadata;
import org.hibernate.proxy.HibernateProxyHelper;
import org.hibernate.type.Type;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户DAO，同时是Spring Security的 {@link UserDetailsService}（按账号 code 加载用户）。
 */
@Repository
public class UserDaoHibernate extends GenericDaoHibernate<User, Long> implements IUserDao, UserDetailsService {

	public UserDaoHibernate() {
		super(User.class);
	}

	/**
	 * 按登录账号加载用户（多态：社区用户返回其子类实例）。
	 * <p>
	 * 加载出的对象会作为认证主体长期保存在会话中，所以在此把它的关联（角色、子类的社区、部门、楼栋等）都初始化，
	 * 离开Hibernate会话后仍可读取。
	 */
	@Override
	@Transactional(readOnly = true)
	public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException {
		if (StringUtils.isBlank(username)) {
			throw new UsernameNotFoundException("用户名为空");
		}
		@SuppressWarnings("unchecked")
		List<User> users = getSession().createQuery("from User u where u.code = :code")
				.setParameter("code", username.trim()).list();
		if (users.isEmpty()) {
			throw new UsernameNotFoundException("用户不存在：" + username);
		}
		// code is unique in sm_user, so at most one row matches; the HQL is polymorphic, so a
		// subclass row comes back as its subclass.
		User user = users.get(0);
		initializeAssociations(user);
		return user;
	}

	private void initializeAssociations(User user) {
		// The class is read from the proxy without loading it, so the subclass's metadata is used;
		// each association, such as roles, is loaded inside the read-only transaction, since
		// reading it later on a detached user throws LazyInitializationException.
		Class<?> clz = HibernateProxyHelper.getClassWithoutInitializingProxy(user);
		ClassMetadata metadata = getSessionFactory().getClassMetadata(clz);
		if (null == metadata) {
			return;
		}
		String[] names = metadata.getPropertyNames();
		Type[] types = metadata.getPropertyTypes();
		for (int i = 0; i < names.length; i++) {
			if (types[i].isAssociationType()) {
				Hibernate.initialize(metadata.getPropertyValue(user, names[i]));
			}
		}
	}

	/**
	 * 读取数据库中已保存的密码。
	 * <p>
	 * 查询不触发自动flush，读到的是数据库中的值，而不是会话中尚未写入的修改（保存用户时据此判断密码是否改过）。
	 */
	@Override
	@Transactional(propagation = Propagation.NOT_SUPPORTED)
	public String getUserPassword(Long pkUser) {
		if (null == pkUser) {
			return null;
		}
		// MANUAL flush stops the query from first writing pending changes, so an edited but
		// unflushed user still yields the stored password.
		return (String) getSession().createQuery("select u.password from User u where u.pkUser = :pkUser")
				.setFlushMode(FlushMode.MANUAL).setParameter("pkUser", pkUser).uniqueResult();
	}

	/**
	 * 管理员：具有部门领导（机构管理员）角色的用户
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<User> queryAdmins() {
		return getSession()
				.createQuery("select distinct u from User u join u.roles r where r.pkRole = :pkRole order by u.pkUser")
				.setParameter("pkRole", Role.ROLE_DEPARTMENT).list();
	}

	/**
	 * 具有指定角色的用户；不指定角色时为除超级管理员以外的全部用户
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<User> queryUsers(Long pkRole) {
		if (null == pkRole) {
			// With no role given, a subquery picks users holding Role.ROLE_BACKSTAGE and every
			// other user is returned, including users with no role at all, which a join would
			// drop.
			return getSession()
					.createQuery("from User u where u.pkUser not in "
							+ "(select u2.pkUser from User u2 join u2.roles r where r.pkRole = :superAdmin) "
							+ "order by u.pkUser")
					.setParameter("superAdmin", Role.ROLE_BACKSTAGE).list();
		}
		return getSession()
				.createQuery("select distinct u from User u join u.roles r where r.pkRole = :pkRole order by u.pkUser")
				.setParameter("pkRole", pkRole).list();
	}

	/**
	 * 具有所列角色中任一角色的用户（调用方传入的是角色主键：/api/user/role?roleIn=...、销售人员查询）
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<User> queryUsers(List<Long> pkRoles) {
		// Null ids are dropped; if none remain, an empty list returns without a query, avoiding a
		// query with an empty IN list.
		List<Long> pks = nonNull(pkRoles);
		if (pks.isEmpty()) {
			return new ArrayList<User>();
		}
		return getSession()
				.createQuery("select distinct u from User u join u.roles r where r.pkRole in (:pkRoles) order by u.pkUser")
				.setParameterList("pkRoles", pks).list();
	}

	/**
	 * 负责某楼栋的用户（用户与楼栋的关联表 sm_user_building 由社区用户维护）
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<User> queryUsersByBuilding(Long pkBuilding) {
		if (null == pkBuilding) {
			return new ArrayList<User>();
		}
		List<Object> rows = getSession()
				.createSQLQuery("select distinct ub.pkUser from sm_user_building ub where ub.pkBuilding = :pkBuilding")
				.setParameter("pkBuilding", pkBuilding).list();
		List<Long> pkUsers = new ArrayList<Long>();
		// The native query's column type depends on the JDBC driver, so numbers are read through
		// Number and anything else is parsed as a decimal string, e.g. "42" gives 42; null rows
		// are skipped.
		for (Object row : rows) {
			if (row instanceof Number) {
				pkUsers.add(((Number) row).longValue());
			} else if (null != row) {
				pkUsers.add(new BigInteger(row.toString()).longValue());
			}
		}
		if (pkUsers.isEmpty()) {
			return new ArrayList<User>();
		}
		return getSession().createQuery("from User u where u.pkUser in (:pkUsers) order by u.pkUser")
				.setParameterList("pkUsers", pkUsers).list();
	}

	/**
	 * 删除用户时一并删除其登录记录，并清除问题反馈中对其的引用
	 */
	@Override
	public void remove(User user) {
		// The references go first so no session log or feedback row still points at the user when
		// its row is deleted.
		if (null != user) {
			removeReferences(user.getPkUser());
		}
		super.remove(user);
	}

	@Override
	public void remove(Long pkUser) {
		remove(get(pkUser));
	}

	private void removeReferences(Long pkUser) {
		if (null == pkUser) {
			return;
		}
		// Bulk HQL goes straight to the database and bypasses the session, so SessionLog or
		// Feedback objects already loaded in this session keep their old values.
		getSession().createQuery("delete from SessionLog s where s.user.pkUser = :pkUser")
				.setParameter("pkUser", pkUser).executeUpdate();
		getSession().createQuery("update Feedback f set f.creator = null where f.creator.pkUser = :pkUser")
				.setParameter("pkUser", pkUser).executeUpdate();
		getSession().createQuery("update Feedback f set f.dealer = null where f.dealer.pkUser = :pkUser")
				.setParameter("pkUser", pkUser).executeUpdate();
	}

	private static List<Long> nonNull(Collection<Long> values) {
		List<Long> result = new ArrayList<Long>();
		if (null != values) {
			for (Long v : values) {
				if (null != v) {
					result.add(v);
				}
			}
		}
		return result;
	}
}
