/*
 * Extends the AccompanyHospitalize model with a dateEnd value and the string that
 * IFetchPropertiesCondition requires, so one object carries the inherited record fields and these
 * extras; every member is a plain accessor with no checks.
 */
package com.evvirio.elcms.health.model.view;

import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;
import com.evvirio.elcms.health.model.AccompanyHospitalize;

import java.util.Date;

public class AccompanyHospitalizeCond extends AccompanyHospitalize implements IFetchPropertiesCondition {
	
	private static final long serialVersionUID = 1L;
	
	private Date dateEnd;
    private String eagerFetchProperties;

    public Date getDateEnd() {
		return dateEnd;
	}

	public void setDateEnd(Date dateEnd) {
		this.dateEnd = dateEnd;
	}

	public String getFetchProperties() {
        return eagerFetchProperties;
    }

    public void setFetchProperties(String eagerFetchProperties) {
        this.eagerFetchProperties = eagerFetchProperties;
    }
   

}
