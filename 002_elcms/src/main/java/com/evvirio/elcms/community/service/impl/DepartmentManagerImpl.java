/*
 * Service layer for departments. Its seal method flips the department's seal flag, saves the
 * department, and then dispatches a DepartmentAfterSealUnSealEvent so other parts can react.
 */
package com.evvirio.elcms.community.service.impl;

import com.evvirio.elcms.community.dao.IDepartmentDao;
import com.evvirio.elcms.community.event.DepartmentAfterSealUnSealEvent;
import com.evvirio.elcms.community.model.Department;
import com.evvirio.elcms.community.service.IDepartmentManager;
import com.evvirio.elcms.core.event.EventEngine;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** DepartmentManagerImpl.
 *
 * */
@Service
public class DepartmentManagerImpl extends GenericManagerImpl<Department, Long>
		implements IDepartmentManager{

	@Autowired
	public void setDepartmentDao(IDepartmentDao dao) {
		this.dao = dao;
	}

	@Override
	public Department seal(Long pkDepartment) {
				// The department is loaded first so its current flag can be read and inverted.
				Department department = get(pkDepartment);
        Department departmentsave;
        // The flag is toggled: a sealed department becomes unsealed and the reverse, so calling
        // seal twice restores the original state.
        if (department.getSeal()) {
            department.setSeal(false);
            departmentsave =save(department);
        } else {
            department.setSeal(true);
            departmentsave =save(department);

        }
        // The event carries the instance loaded above with its flag already changed, while the
        // method returns the object that save produced.
        DepartmentAfterSealUnSealEvent susEvent = new DepartmentAfterSealUnSealEvent(department);
        EventEngine.dispatch(susEvent);

		return departmentsave;
	}
}
