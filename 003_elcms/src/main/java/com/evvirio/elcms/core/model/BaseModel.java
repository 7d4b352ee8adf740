/*
 * Serializable base class for the model classes, with no fields of its own.
 */
package com.evvirio.elcms.core.model;

import java.io.Serializable;

/**
 * @类功能说明: POJO类基类。
 */
public class BaseModel implements Serializable {
    
	private static final long serialVersionUID = 1L;

}
