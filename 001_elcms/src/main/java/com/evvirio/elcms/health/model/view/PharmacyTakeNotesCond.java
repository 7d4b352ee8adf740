/*
 * Extends PharmacyTakeNotes with the fetchProperties string that IFetchPropertiesCondition
 * requires; the overriding getter and setter only hold that value.
 */
package com.evvirio.elcms.health.model.view;

import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;
import com.evvirio.elcms.health.model.PharmacyTakeNotes;

/**
* @ClassName: PharmacyTakeNotesCond
* @Description: 药房领药备注
*
 */
public class PharmacyTakeNotesCond extends PharmacyTakeNotes implements IFetchPropertiesCondition{
	
	/**
	 * Fixed Java serialization id; changing it breaks deserialization of instances serialized
	 * earlier.
	 */
	private static final long serialVersionUID = -8702434200413262926L;
	
	private  String  fetchProperties;
	@Override
	public String getFetchProperties() {
	  return fetchProperties;
	}

	@Override
	public void setFetchProperties(String fetchProperties) {
	this.fetchProperties=fetchProperties;
	}
	
}
