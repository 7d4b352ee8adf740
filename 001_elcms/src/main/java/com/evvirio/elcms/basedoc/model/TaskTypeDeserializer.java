/*
 * Converts JSON into a TaskType. It reads the value as a tree, takes the text either directly or
 * from an object's "key" field, and looks up the constant by its name.
 */
package com.evvirio.elcms.basedoc.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.TreeNode;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.node.TextNode;

import java.io.IOException;

class TaskTypeDeserializer extends JsonDeserializer<Object> {

    @Override
    public Object deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
        String key = null;
        TreeNode node = jp.readValueAsTree();
        if (node.isObject()) {
            // In the object form, "key" must be a text node. Otherwise the cast fails, or the
            // lookup fails on null when "key" is absent.
            key = ((TextNode) node.get("key")).asText();
        } else {
            key = ((TextNode) node).asText();
        }
        // The match is case-sensitive, and an unknown name throws IllegalArgumentException.
        return TaskType.valueOf(key);
    }
}
