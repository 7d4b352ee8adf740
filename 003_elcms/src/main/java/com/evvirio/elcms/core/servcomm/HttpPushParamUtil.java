/*
 * Helpers that prepare data for HttpPush. They read settings from the app.properties classpath
 * resource and flatten a model into name/value push parameters through a JSON round trip. They
 * also build an encoded token from the configured user, password and lifetime. getPropertiesValue
 * and getDefaultELToken reload the properties file on every call.
 */
package com.evvirio.elcms.core.servcomm;

import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.core.security.web.EvvirioToken;
import com.evvirio.elcms.core.security.web.EvvirioTokenUtils;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class HttpPushParamUtil {
	/**
	 * A new Properties is built and loaded on every call, with no caching. An IOException is
	 * printed, and the object is returned holding whatever was loaded, possibly nothing.
	 */
	public static Properties getServerConfig() {
		Properties config = null;
		try {
			if (config == null) {
				config = new Properties();
				config.load(HttpPushParamUtil.class.getClassLoader().getResourceAsStream("app.properties"));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return config;
	}
	
	public static String getPropertiesValue(String property){
		return getServerConfig().getProperty(property);
	}


	/**实体对象转成键值对
	 */
	public static List<IPushParams> getModelToParamsList(BaseModel paramObj){
		// Serializes the model to JSON with null fields left out, then reads it back as a tree.
		// Each top-level field becomes a DefaultPushParams of its key and text value, in output
		// order. Any Jackson or IO failure is printed, and null is returned instead of a list.
		try {
			ObjectMapper om = new ObjectMapper();
			om.setSerializationInclusion(JsonInclude.Include.NON_NULL);
			StringWriter os = new StringWriter();
			om.writeValue(os, paramObj);
			
			List<IPushParams> params = new ArrayList<>();
			JsonNode jn = om.readTree(os.toString());              //// 转换成Json对象
			Iterator<Map.Entry<String, JsonNode>> nodes = jn.fields(); //遍历key, value
			while(nodes.hasNext()) {
				Map.Entry<String, JsonNode> e = nodes.next();
				if (e.getValue().asText() != null)
				{
					params.add(new DefaultPushParams(e.getKey(), e.getValue().asText()));
				}
		    }
			return params;
		} catch (JsonGenerationException e1) {
			e1.printStackTrace();
		} catch (JsonMappingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return null;
		
	}
	
	/**
	 * The expiry is the current millisecond time plus servcomm.tokentime parsed as a long, so a
	 * value of 60000 gives now + 60000. A missing or non-numeric value throws
	 * NumberFormatException before any token is built.
	 */
	public static String getDefaultELToken() {
		EvvirioToken token = new EvvirioToken(System.currentTimeMillis()
				+ Long.valueOf(getPropertiesValue("servcomm.tokentime")));
		token.setUserCode(getPropertiesValue("servcomm.defaultuser"));
		token.setPassword(getPropertiesValue("servcomm.password"));
		token.setScope("none_scope");
		return EvvirioTokenUtils.encodeToken(token);
	}

}
