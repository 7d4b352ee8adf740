/*
 * Extends IGenericManager typed by DeceasedMemberRegistration and Long. It confirms a batch of
 * Long ids with a String result, saves one registration and builds a DeceasedMemberView.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.DeceasedMemberRegistration;
import com.evvirio.elcms.health.model.view.DeceasedMemberView;

/**
 * DeceasedMember操作类：
 * 
 */
public interface IDeceasedMemberRegistrationManager extends IGenericManager<DeceasedMemberRegistration, Long> {

	 /**
	  * 登记
	  */
	String confirm(Long[] ids);
	
	DeceasedMemberRegistration saveDeceasedMemberRegistration(DeceasedMemberRegistration bean);
	
	/**
	 * Takes no arguments, so whatever the view covers is decided by the implementation.
	 */
	DeceasedMemberView forReport();
}
