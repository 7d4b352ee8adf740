/*
 * Finds a model's id by returning the value of the first field from
 * PropertyUtils.getAllDeclaredFields that carries @Id, or null if none does.
 */
package com.evvirio.elcms.core.model;

import com.evvirio.elcms.core.util.PropertyUtils;

import java.lang.reflect.Field;

import javax.persistence.Id;

/**
 * @类功能说明: Model的一些工具方法。
 */
public class ModelUtils {
    public static Long getId(BaseModel model){
        for (Field f : PropertyUtils.getAllDeclaredFields(model.getClass())) {
            if (null != f.getAnnotation(Id.class)) {
                // The cast throws ClassCastException if the id value is not a Long.
                return (Long) PropertyUtils.getProperty(model, f.getName());
            }
        }
        return null;
    }
}
