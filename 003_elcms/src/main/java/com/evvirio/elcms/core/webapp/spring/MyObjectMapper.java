/*
 * Jackson mapper that lets a per-value set of properties decide which fields of model objects and
 * maps are written. The custom introspector gives BaseModel, Map and EnumSerializer.Pojo types
 * that lack their own filter id their class name as an id, so every such value passes through the
 * filter provider. writeValue first has FetchPropertiesHolder prepare property sets from the root
 * value, and the provider then looks up each serialized value there.
 */
package com.evvirio.elcms.core.webapp.spring;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.model.BaseModel;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.introspect.Annotated;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;
import com.fasterxml.jackson.databind.ser.PropertyFilter;
import com.fasterxml.jackson.databind.ser.impl.SimpleBeanPropertyFilter;
import com.fasterxml.jackson.databind.ser.impl.SimpleFilterProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;

public class MyObjectMapper extends ObjectMapper {
	private static final long serialVersionUID = -416645022449652094L;

	public MyObjectMapper() {
		setAnnotationIntrospector(new JacksonAnnotationIntrospector() {
			private static final long serialVersionUID = 1L;

			@Override
			public Object findFilterId(Annotated a) {
				Object id = super.findFilterId(a);
				// An explicitly declared filter id wins. Types outside these three keep no filter.
				if(null == id 
						&& (BaseModel.class.isAssignableFrom(a.getRawType()) 
								|| Map.class.isAssignableFrom(a.getRawType())
								|| EnumSerializer.Pojo.class.isAssignableFrom(a.getRawType()))) {
					return a.getRawType().getName();
				}
				return id;
			}
		});
		
		setFilters(new SimpleFilterProvider() {
			private static final long serialVersionUID = 1L;
			
			@Override
			public PropertyFilter findPropertyFilter(Object filterId,
					Object valueToFilter) {
				// Enum wrapper objects are always written in full, whatever the fetch map holds.
				if(valueToFilter instanceof EnumSerializer.Pojo) {
					return SimpleBeanPropertyFilter.serializeAllExcept();
				}
				
				Map<Object, Set<String>> objFetchMap = FetchPropertiesHolder
						.getFetchPropsOfObject();
				if(null != objFetchMap) {
					// The lookup uses the value itself as the map key. With a set such as {id,
					// name}, only those two properties are written.
					Set<String> props = objFetchMap.get(valueToFilter);
					if(null != props) {
						return SimpleBeanPropertyFilter.filterOutAllExcept(props);
					}
					
					// A model missing from the map is written with no properties at all, while
					// maps and other values are written whole.
					if(valueToFilter instanceof BaseModel) {
						return SimpleBeanPropertyFilter.filterOutAllExcept();
					} else {
						return SimpleBeanPropertyFilter.serializeAllExcept();
					}
				} else {
					return SimpleBeanPropertyFilter.serializeAllExcept();
				}
			}
		});
	}
	
	@Override
	public void writeValue(JsonGenerator jgen, Object value)
			throws IOException, JsonGenerationException, JsonMappingException {
		// Must run before serialization so that the filter provider sees the sets for this value
		// tree.
		FetchPropertiesHolder.prepareFetchPropsOfObject(value);
		super.writeValue(jgen, value);
	}
	
	@Override
	public <T> T readValue(InputStream src, JavaType valueType)
			throws IOException, JsonParseException, JsonMappingException {
		return super.readValue(src, valueType);
	}
}
