/*
 * Manager contract for going-out records keyed by Long, adding a dedicated save and a removal by
 * id.
 */
package com.evvirio.elcms.life.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.life.model.GoOutRecord;

public interface IGoOutRecordManager extends  IGenericManager<GoOutRecord, Long> {
	
	public GoOutRecord saveGoOutRecord(GoOutRecord goOutRecord);
	
	public void removeRecordAndAction(Long id);
	
}
