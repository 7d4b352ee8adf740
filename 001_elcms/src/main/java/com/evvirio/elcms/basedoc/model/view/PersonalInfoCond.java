/*
 * Query-condition form of PersonalInfo: it keeps all of PersonalInfo's fields and adds a string of
 * properties to fetch eagerly, stored unchanged through IFetchPropertiesCondition's getter and
 * setter.
 */
package com.evvirio.elcms.basedoc.model.view;

import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;

public class PersonalInfoCond extends PersonalInfo implements IFetchPropertiesCondition{

    private static final long serialVersionUID = 8694864493965789170L;
    private String eagerFetchProperties;
	
	

	@Override
	public String getFetchProperties() {
		return eagerFetchProperties;
	}

	@Override
	public void setFetchProperties(String eagerFetchProperties) {
		this.eagerFetchProperties=eagerFetchProperties;		
	}

}
