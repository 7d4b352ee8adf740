/*
 * Serializes every JSON response body with the converter's object mapper, calling its writeValue
 * on a JsonGenerator opened over the response body in the encoding the response's content type
 * names, instead of the inherited write path.
 */
package com.evvirio.elcms.core.webapp.spring;

import java.io.IOException;
import java.lang.reflect.Type;

import org.springframework.http.HttpOutputMessage;
import org.springframework.http.converter.HttpMessageNotWritableException;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

import com.fasterxml.jackson.core.JsonGenerator;

/**
 * JSON converter that writes through {@link MyObjectMapper#writeValue(JsonGenerator, Object)},
 * so the fetchProperties filter is prepared for every response body.
 */
public class FetchPropertiesJsonConverter extends MappingJackson2HttpMessageConverter {

	@Override
	protected void writeInternal(Object object, Type type, HttpOutputMessage outputMessage)
			throws IOException, HttpMessageNotWritableException {
		JsonGenerator generator = getObjectMapper().getFactory().createGenerator(outputMessage.getBody(),
				getJsonEncoding(outputMessage.getHeaders().getContentType()));
		getObjectMapper().writeValue(generator, object);
		// Flush rather than close: the buffered JSON must reach the response stream, while closing
		// that stream is left to its owner.
		generator.flush();
	}
}
