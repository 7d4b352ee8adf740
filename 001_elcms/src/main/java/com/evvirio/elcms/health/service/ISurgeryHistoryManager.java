/*
 * Service contract for surgery history records: generic Long-keyed persistence, plus a lookup of
 * all records for one member key.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.SurgeryHistory;

import java.util.List;

public interface ISurgeryHistoryManager extends IGenericManager<SurgeryHistory, Long>
{
    public List<SurgeryHistory> queryByPKMember(Long pkMember);
}
