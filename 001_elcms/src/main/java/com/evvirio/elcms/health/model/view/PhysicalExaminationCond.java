/*
 * Extends PhysicalExamination with a fetch-properties string and a list of HealthExamData entries,
 * and implements IFetchPropertiesCondition through the first of these.
 */
package com.evvirio.elcms.health.model.view;

import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;
import com.evvirio.elcms.health.model.HealthExamData;
import com.evvirio.elcms.health.model.PhysicalExamination;

import java.util.List;

public class PhysicalExaminationCond extends PhysicalExamination  implements IFetchPropertiesCondition{
	
	private static final long serialVersionUID = -3087457413426012692L;
	private String     eagerFetchProperties;
	/**
	 * Kept by reference as passed in, and null until setListsParams is called.
	 */
	private List<HealthExamData>  listsParams;
	@Override
	public String getFetchProperties() {
		return eagerFetchProperties;
	}

	@Override
	public void setFetchProperties(String eagerFetchProperties) {
		this.eagerFetchProperties=eagerFetchProperties;
		
	}

	/**
	 * Reads and writes the same field as getFetchProperties and setFetchProperties, so both pairs
	 * always see one value, and a call to either setter replaces it for both getters.
	 */
	public String getEagerFetchProperties() {
		return eagerFetchProperties;
	}

	public void setEagerFetchProperties(String eagerFetchProperties) {
		this.eagerFetchProperties = eagerFetchProperties;
	}

	public List<HealthExamData> getListsParams() {
		return listsParams;
	}

	public void setListsParams(List<HealthExamData> listsParams) {
		this.listsParams = listsParams;
	}

}
