/*
 * A rule contract that returns a User for a model name and model, plus a string map of candidate
 * parameters.
 */
package com.evvirio.elcms.fp.service;

import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.privilege.model.User;

import java.util.Map;

public interface IApprovalRule{
	
	User getApproval(String modelName, BaseModel baseModel);
	Map<String,String> candidatePara();
}
