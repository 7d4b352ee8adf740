/*
 * A generic manager for RuleRegisterParam keyed by Long, adding no operations of its own.
 */
package com.evvirio.elcms.fp.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.fp.model.RuleRegisterParam;

public interface IRuleRegisterParamService extends IGenericManager<RuleRegisterParam, Long> {


}
