/*
 * Query condition for refund apportionment that inherits every AnnualfeeApportion field and adds a
 * list of AnnualfeeApportionDetail items, which IAnnualFeeApportionManager.saveApportion receives
 * alongside the apportionment.
 */
package com.evvirio.elcms.charge.model.view;

import com.evvirio.elcms.charge.model.AnnualfeeApportion;
import com.evvirio.elcms.charge.model.AnnualfeeApportionDetail;
import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;

import java.util.List;

/**
 * 年度维修费退款分摊明细查询实体
 */
public class AnnualFeeApportionCond extends AnnualfeeApportion implements
		IFetchPropertiesCondition {

	private static final long serialVersionUID = 4878542628725141080L;

	private List<AnnualfeeApportionDetail> itemsList;
	public List<AnnualfeeApportionDetail> getItemsList() {
		return itemsList;
	}

	public void setItemsList(List<AnnualfeeApportionDetail> itemsList) {
		this.itemsList = itemsList;
	}

	@Override
	public String getFetchProperties() {
		// Always null, and setFetchProperties discards its argument, so this condition never names
		// eager-fetch properties.
		return null;
	}

	@Override
	public void setFetchProperties(String eagerFetchProperties) {
	}

}
