/*
 * Holds the paging, ordering, fetch and privilege settings a query condition carries alongside its
 * filter fields. Each one is marked @JsonIgnore, so Jackson neither writes it to JSON nor fills it
 * from JSON. All are nullable wrappers, letting null mean the setting was not given.
 */
package com.evvirio.elcms.core.dao.hibernate;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * <p>默认查询条件<p>
 *       <br/>
 */
public class DefaultQueryCondition implements IQueryCondition {

    @JsonIgnore
    private String orderString; // 默认排序

    @JsonIgnore
    private Integer firstResult; // 开始index

    @JsonIgnore
    private Integer maxResults; // 最大记录数

    @JsonIgnore
    private String fetchProperties; // 一次获取的多级属性

    @JsonIgnore
    private Boolean validatePrivilege; // 是否验证权限

    /**
     * The parameter is named order, but the bean property seen by introspection is orderString,
     * taken from the setter and getter names.
     */
    public void setOrderString(String order) {
        this.orderString = order;
    }

    public Integer getMaxResults() {
        return maxResults;
    }

    public void setMaxResults(Integer maxResults) {
        this.maxResults = maxResults;
    }

    public String getFetchProperties() {
        return fetchProperties;
    }

    public void setFetchProperties(String fetchProperties) {
        this.fetchProperties = fetchProperties;
    }

    public Integer getFirstResult() {
        return firstResult;
    }

    public String getOrderString() {
        return orderString;
    }

    public void setFirstResult(Integer firstResult) {
        this.firstResult = firstResult;
    }

    public Boolean getValidatePrivilege() {
        return validatePrivilege;
    }

    public void setValidatePrivilege(Boolean validatePrivilege) {
        this.validatePrivilege = validatePrivilege;
    }
}
