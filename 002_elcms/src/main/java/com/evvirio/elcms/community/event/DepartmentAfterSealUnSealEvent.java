package com.evvirio.elcms.community.event;

import com.evvirio.elcms.community.model.Department;
import com.evvirio.elcms.core.event.IEvent;

/**
 * department sealed or unsealed happen event.
 */
public class DepartmentAfterSealUnSealEvent implements IEvent{
    /**
     * The department as it stood after its seal flag was flipped.
     */
    private Department department;

    /**
     * init.
     * @param department
     */
    public DepartmentAfterSealUnSealEvent(Department department) {
        this.department = department;
    }

    /**
     *  get department.
     */
    public Department getDepartment() {
        return department;
    }
}
