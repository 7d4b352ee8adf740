/*
 * Hibernate-backed repository for Department entities, bound to Department.class through the
 * GenericDaoHibernate constructor. add and update both delegate to the inherited save, delete to
 * remove, and queryAll to getAll. No method here holds state or adds logic beyond that delegation.
 */
package com.evvirio.elcms.community.dao.hibernate;

import com.evvirio.elcms.community.dao.IDepartmentDao;
import com.evvirio.elcms.community.model.Department;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import java.util.List;

import org.springframework.stereotype.Repository;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * DepartmentDaoHibernate.
 *
 * */
@Repository
public class DepartmentDaoHibernate extends
		GenericDaoHibernate<Department, Long> implements IDepartmentDao {
	public DepartmentDaoHibernate() {
		super(Department.class);
	}

	public Department add(@RequestBody Department department) {
		return save(department);
	}

	public void delete(@RequestBody Department department) {
		this.remove(department);
	}

	public Department update(@RequestBody Department department) {
		return save(department);
	}

	/**
	 * The result comes from getAll alone; the department passed in does not filter it.
	 */
	public List<Department> queryAll(@RequestBody Department department) {
		return getAll();
	}
}
