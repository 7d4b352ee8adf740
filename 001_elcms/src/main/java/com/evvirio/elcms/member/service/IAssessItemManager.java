/*
 * Generic Long-keyed manager for Assessitem that adds no operations of its own.
 */
package com.evvirio.elcms.member.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.member.model.Assessitem;

public interface IAssessItemManager  extends IGenericManager<Assessitem, Long> {
}
