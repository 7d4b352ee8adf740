/*
 * Extends PhysicalExaminationScheme with a fetch-properties string, a sosTimeEnd date and a list
 * of PhysicalExaminationSchemeDetail entries. All three are plain fields behind accessors with no
 * validation, and the class satisfies IFetchPropertiesCondition through the first.
 */
package com.evvirio.elcms.health.model.view;

import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;
import com.evvirio.elcms.health.model.PhysicalExaminationScheme;
import com.evvirio.elcms.health.model.PhysicalExaminationSchemeDetail;

import java.util.Date;
import java.util.List;

public class PhysicalExaminationSchemeCond extends PhysicalExaminationScheme implements IFetchPropertiesCondition {
	
	private static final long serialVersionUID = -3253667208792466184L;
	
	private String eagerFetchProperties; //支持关联查询的别名
	private Date sosTimeEnd;	//结束时间
	/**
	 * The setter keeps the caller's list reference, so edits the caller makes afterwards are
	 * visible through getListsParams; null and an empty list stay distinct.
	 */
	private List<PhysicalExaminationSchemeDetail> listsParams; //健康体检方案详细（批量操作体检方案详细的参数封装）
	
	@Override
	public String getFetchProperties() {
		return eagerFetchProperties;
	}

	@Override
	public void setFetchProperties(String eagerFetchProperties) {
		this.eagerFetchProperties = eagerFetchProperties;
		
	}

	public Date getSosTimeEnd() {
		return sosTimeEnd;
	}

	public void setSosTimeEnd(Date sosTimeEnd) {
		this.sosTimeEnd = sosTimeEnd;
	}

	public List<PhysicalExaminationSchemeDetail> getListsParams() {
		return listsParams;
	}

	public void setListsParams(List<PhysicalExaminationSchemeDetail> listsParams) {
		this.listsParams = listsParams;
	}

	
}
