/*
 * Returns an object's "display" property as text for the search index, so enum values are matched
 * by their display label; null gives an empty string.
 */
package com.evvirio.elcms.core.dao.hibernate.search;

import com.evvirio.elcms.core.util.PropertyUtils;

import org.hibernate.search.bridge.StringBridge;

/**
 * @类功能说明: 使枚举能够被搜索到
 */
public class EnumBridge implements StringBridge {
    
    @Override
    public String objectToString(Object object) {
        if (null == object){
            return "";
        }
        
        // 获取枚举的显示名称
        return PropertyUtils.getProperty(object, "display").toString();
    }
}
