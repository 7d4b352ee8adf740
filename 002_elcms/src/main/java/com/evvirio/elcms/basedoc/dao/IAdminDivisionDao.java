/*
 * Data-access contract for administrative divisions: it adds to the generic DAO a lookup of the
 * divisions under a parent code.
 */
package com.evvirio.elcms.basedoc.dao;

import com.evvirio.elcms.basedoc.model.AdministrativeDivision;
import com.evvirio.elcms.core.dao.IGenericDao;

import java.util.List;

public interface IAdminDivisionDao extends IGenericDao<AdministrativeDivision, Long>{
    
    /**
     * 查询行政区划延伸一级
     * */
    public List<AdministrativeDivision> queryByParent(String parentCode);
    
}
