/*
 * Data access contract for RuleRegisterParam entities keyed by Long.
 */
package com.evvirio.elcms.fp.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.fp.model.RuleRegisterParam;

public interface IRuleRegisterParamDao extends IGenericDao<RuleRegisterParam,Long>{

}
