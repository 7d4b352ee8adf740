/*
 * Extends BuyMedicineApplication with a dateEnd value, a list of FlowStatus values, a list of
 * BuyMedicineItem entries and the fetch-properties string that IFetchPropertiesCondition asks for.
 * Each accessor only stores or returns its field, so a list passed in is kept by reference and
 * later changes to it show through the getter.
 */
package com.evvirio.elcms.health.model.view;

import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;
import com.evvirio.elcms.health.model.BuyMedicineApplication;
import com.evvirio.elcms.health.model.BuyMedicineItem;

import java.util.Date;
import java.util.List;

public class BuyMedicineApplicationCond extends BuyMedicineApplication implements IFetchPropertiesCondition {
	private static final long serialVersionUID = 1L;

	
	private Date dateEnd;
	/**
	 * Null until set; null and an empty list are distinct values here.
	 */
	private List<FlowStatus> flowStatusIn;
	private String eagerFetchProperties;
	private List<BuyMedicineItem> itemsParams;
	public Date getDateEnd() {
		return dateEnd;
	}

	public void setDateEnd(Date dateEnd) {
		this.dateEnd = dateEnd;
	}
	
	

	public List<FlowStatus> getFlowStatusIn() {
		return flowStatusIn;
	}

	public void setFlowStatusIn(List<FlowStatus> flowStatusIn) {
		this.flowStatusIn = flowStatusIn;
	}

	@Override
	public String getFetchProperties() {
		return eagerFetchProperties;
	}

	@Override
	public void setFetchProperties(String eagerFetchProperties) {
		this.eagerFetchProperties = eagerFetchProperties;
		
	}

	public List<BuyMedicineItem> getItemsParams() {
		return itemsParams;
	}

	public void setItemsParams(List<BuyMedicineItem> itemsParams) {
		this.itemsParams = itemsParams;
	}

}
