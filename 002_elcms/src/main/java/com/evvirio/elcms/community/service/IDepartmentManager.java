/*
 * Service contract for departments. It adds seal, which the implementation uses to flip a
 * department's seal flag.
 */
package com.evvirio.elcms.community.service;

import com.evvirio.elcms.community.model.Department;
import com.evvirio.elcms.core.service.IGenericManager;

/** IDepartmentManager.
 *
 * */

public interface IDepartmentManager extends IGenericManager<Department, Long> {
     Department seal(Long pkDepartment);
}
