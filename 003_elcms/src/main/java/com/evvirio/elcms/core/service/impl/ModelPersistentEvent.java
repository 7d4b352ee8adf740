/*
 * Event pairing a model with whether it was new, updated or deleted; both fields are set once in
 * the constructor and have no setters.
 */
package com.evvirio.elcms.core.service.impl;

import com.evvirio.elcms.core.event.IEvent;
import com.evvirio.elcms.core.model.BaseModel;

public class ModelPersistentEvent implements IEvent {

	private BaseModel model;
	private Type type;
	public ModelPersistentEvent(BaseModel model, Type type) {
		this.model = model;
		this.type = type;
	}
	public BaseModel getModel() {
		return model;
	}
	public Type getType() {
		return type;
	}

	public enum Type {
		New,Update,Delete;
	}
}
