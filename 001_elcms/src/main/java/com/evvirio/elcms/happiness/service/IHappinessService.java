/*
 * Loads a member's HpyBaseData bundle by member id and saves it back.
 */
package com.evvirio.elcms.happiness.service;

import com.evvirio.elcms.happiness.model.view.HpyBaseData;

public interface IHappinessService {
	
	public HpyBaseData queryBaseData(Long memberId);
	
	public void saveBaseData(HpyBaseData baseData);
}
