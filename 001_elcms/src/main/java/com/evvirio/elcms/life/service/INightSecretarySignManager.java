/*
 * Manager contract for night secretary sign-in records keyed by Long, adding a sign confirmation
 * that takes String ids and reports its outcome as a boolean.
 */
package com.evvirio.elcms.life.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.life.model.NightSecretarySign;
import com.evvirio.elcms.life.model.view.NightSecretarySignCond;

import java.util.List;

public interface INightSecretarySignManager extends IGenericManager<NightSecretarySign, Long>{
	/**
	 * Filters with a separate condition view type rather than with an entity.
	 */
	public List<NightSecretarySign> query(NightSecretarySignCond cond);
	
	/**
	 * 确认签到
	 * @param id
	 * @param secretaryId
	 * @param memo
	 * @return
	 */
	public boolean secretarySign(String id,String secretaryId,String memo);
}
