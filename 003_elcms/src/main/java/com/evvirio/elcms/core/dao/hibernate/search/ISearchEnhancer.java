package com.evvirio.elcms.core.dao.hibernate.search;

import org.hibernate.search.FullTextQuery;

/**
 * @类功能说明: ISearchEnhancer 的匹配规则增强接口定义
 */
public interface ISearchEnhancer {
    
    /**
     * 实现该方法对基本数据库查询语句作进一步的匹配规则增强
     * @param fullTextQuery
     * @param sc
     * @return 被增强的查询语句
     */
    FullTextQuery enhance(FullTextQuery fullTextQuery, SearchCondition sc);
}
