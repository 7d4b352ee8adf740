/*
 * Reads a TargetType from JSON given either as a bare string like "Role" or as an object like
 * {"key":"Role"}; both give TargetType.Role.
 */
package com.evvirio.elcms.basedoc.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.TreeNode;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.node.TextNode;

import java.io.IOException;

class TargetTypeDeserializer extends JsonDeserializer<Object> {

	@Override
	public Object deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
		TreeNode node = jp.readValueAsTree();
		String key;
		if (node.isObject()) {
			key = ((TextNode) (node.get("key"))).asText();
		} else {
			key = ((TextNode) node).asText();
		}
		// valueOf needs the exact, case-sensitive constant name, so "role" or an unknown name
		// throws IllegalArgumentException.
		return TargetType.valueOf(key);
	}

}
