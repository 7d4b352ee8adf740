/*
 * Service contract for ComOrgRelation entities; it adds nothing to the generic manager.
 */
package com.evvirio.elcms.basedoc.service;

import com.evvirio.elcms.basedoc.model.ComOrgRelation;
import com.evvirio.elcms.core.service.IGenericManager;

public interface IComOrgRelationManager extends IGenericManager<ComOrgRelation, Long>{

}
