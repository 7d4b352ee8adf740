/*
 * Holds the parameters of one search: a keyword, the properties to search and to fetch, an
 * ordering string, and a model whose values act as query conditions. It is a plain bean with no
 * checks, so any field may be null.
 */
package com.evvirio.elcms.core.dao.hibernate.search;

import com.evvirio.elcms.core.model.BaseModel;

/**
 * @类功能说明: 搜索参数
 */
public class SearchCondition {

    // 查询关键词
    private String s;

    // 查询字段
    private String[] searchProperties;

    // 取回的字段
    private String[] fetchProperties;

    // 排序属性
    // 格式：属性名 排序类型
    // 例：permission.id asc,permisstion.name desc,role desc
    private String orderString;

    // 查询条件
    private BaseModel queryCondition;

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public BaseModel getQueryCondition() {
        return queryCondition;
    }

    public void setQueryCondition(BaseModel queryCondition) {
        this.queryCondition = queryCondition;
    }

    /**
     * Alias of getSearchProperties, and setProperties below is an alias of setSearchProperties;
     * both names read and write the same array.
     */
    public String[] getProperties() {
        return getSearchProperties();
    }

    public void setProperties(String[] properties) {
        setSearchProperties(properties);
    }

    public String[] getSearchProperties() {
        return searchProperties;
    }

    public void setSearchProperties(String[] searchProperties) {
        this.searchProperties = searchProperties;
    }

    public String[] getFetchProperties() {
        return fetchProperties;
    }

    public void setFetchProperties(String[] fetchProperties) {
        this.fetchProperties = fetchProperties;
    }

    public String getOrderString() {
        return orderString;
    }

    public void setOrderString(String orderString) {
        this.orderString = orderString;
    }
}
