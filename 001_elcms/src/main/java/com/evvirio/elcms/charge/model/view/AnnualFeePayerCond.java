/*
 * Payer query condition that inherits every Payer field and, unlike the other condition classes
 * here, keeps the eager-fetch property string, returning whatever setFetchProperties last received
 * (null until set).
 */
package com.evvirio.elcms.charge.model.view;

import com.evvirio.elcms.charge.model.Payer;
import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;

/**
 * 年度费付款人查询实体
 */
public class AnnualFeePayerCond extends Payer implements
        IFetchPropertiesCondition {

    private static final long serialVersionUID = 4433803356525438166L;

    /**
     * 查询时需要立即获取的关联实体属性
     */
    private String eagerFetchProperties;

    /** 
     * @return the eagerFetchProperties
     */
    public String getFetchProperties() {
        return eagerFetchProperties;
    }

    /**
     * @param eagerFetchProperties
     *            the eagerFetchProperties to set
     */
    public void setFetchProperties(String eagerFetchProperties) {
        this.eagerFetchProperties = eagerFetchProperties;
    }

}
