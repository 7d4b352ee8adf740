/*
 * Condition object for querying Sos records. It subclasses Sos so the inherited fields can carry
 * filter values. It adds what Sos itself lacks: a fetch-properties string, an end time and a list
 * of SosDispose items.
 */
package com.evvirio.elcms.ward.model.view;

import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;
import com.evvirio.elcms.ward.model.Sos;
import com.evvirio.elcms.ward.model.SosDispose;

import java.util.Date;
import java.util.List;

public class SosCond extends Sos implements IFetchPropertiesCondition {
	private static final long serialVersionUID = -3253667208792466184L;
	
	/**
	 * Returned by getFetchProperties, the accessor IFetchPropertiesCondition asks for; the field
	 * name differs from the property name.
	 */
	private String eagerFetchProperties;
    private Date sosTimeEnd;
    
    private List<SosDispose> listsParams;
	
	public String getFetchProperties() {
        return eagerFetchProperties;
    }

    public void setFetchProperties(String eagerFetchProperties) {
        this.eagerFetchProperties = eagerFetchProperties;
    }
    
    public List<SosDispose> getListsParams() {
		return listsParams;
	}

	public void setListsParams(List<SosDispose> listsParams) {
		this.listsParams = listsParams;
	}
	
	public Date getSosTimeEnd() {
		return sosTimeEnd;
	}

	public void setSosTimeEnd(Date sosTimeEnd) {
		this.sosTimeEnd = sosTimeEnd;
	}
}
