package com.evvirio.elcms.core.dao;

import com.evvirio.elcms.core.model.OperationRecord;

/**
 * <p>操作记录Dao<p>
 *       <br/>
 */
public interface IOperationRecordDao extends IGenericDao<OperationRecord, Long>{

}
