/*
 * Hibernate-backed repository for Community entities, built on GenericDaoHibernate bound to
 * Community.class. The extra methods are thin wrappers over inherited calls. add and update both
 * go to the same save, delete goes to remove, and queryAll returns the full getAll list.
 */
package com.evvirio.elcms.community.dao.hibernate;

import com.evvirio.elcms.community.dao.ICommunityDao;
import com.evvirio.elcms.community.model.Community;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import java.util.List;

import org.springframework.stereotype.Repository;
import org.springframework.web.bind.annotation.RequestBody;

/** CommunityDaoHibernate.
 *
 * */
@Repository
public class CommunityDaoHibernate extends GenericDaoHibernate<Community, Long> implements ICommunityDao {

	public CommunityDaoHibernate() {
		super(Community.class);
	}


	/**
	 * add and update both call the same inherited save, so which one a caller picks does not
	 * change the result.
	 */
	public  Community add(@RequestBody Community user){
		return save(user);
	}
	public  void delete(@RequestBody Community  user){
		this.remove(user);
	}

	public  Community  update(@RequestBody Community  user){
		return save(user);
	}
	public  List<Community> queryAll(@RequestBody Community  user){
		return getAll();
	}
}
