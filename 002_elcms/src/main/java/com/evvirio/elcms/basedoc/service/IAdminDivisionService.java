/*
 * Service contract for administrative divisions: it adds to the generic manager a lookup of the
 * divisions under a parent code.
 */
package com.evvirio.elcms.basedoc.service;

import com.evvirio.elcms.basedoc.model.AdministrativeDivision;
import com.evvirio.elcms.core.service.IGenericManager;

import java.util.List;

public interface IAdminDivisionService extends IGenericManager<AdministrativeDivision, Long>{
    
    /**
     * 查询行政区划延伸一级
     * */
    public List<AdministrativeDivision> queryByParent(String parentCode);
    
}
