/*
 * Exercises the data-storage endpoints under one new type with two keys: a value is saved, read
 * back as the plain response body, overwritten, then removed. The row count after overwriting
 * shows that saving to an existing type and key replaces that row instead of adding one.
 */
package com.evvirio.elcms.basedoc;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.test.WebTestBase;

/**
 * Data storage: a value under (type, key) is saved, read, replaced and removed.
 */
public class DataStorageControllerTest extends WebTestBase {

	@Test
	public void valuesAreKeptPerTypeAndKey() throws Exception {
		MockHttpSession admin = admin();
		String type = unique("page");
		mvc.perform(post("/api/datastorage/save").session(admin).param("type", type).param("key", "columns").param("value", "a,b"))
				.andExpect(jsonPath("$.msg").value("保存成功"));
		mvc.perform(post("/api/datastorage/save").session(admin).param("type", type).param("key", "order").param("value", "asc"));

		mvc.perform(get("/api/datastorage/queryvalue").session(admin).param("type", type).param("key", "columns"))
				.andExpect(content().string("a,b"));
		// saving the same key again replaces the value
		mvc.perform(post("/api/datastorage/save").session(admin).param("type", type).param("key", "columns").param("value", "c"));
		// After three saves there are two rows for the type, one per key, so the second save of
		// columns did not add a third.
		Assert.assertEquals(Integer.valueOf(2), jdbc.queryForObject("select count(*) from bd_datastorage where type = ?", Integer.class, type));
		mvc.perform(get("/api/datastorage/queryvalue").session(admin).param("type", type).param("key", "columns"))
				.andExpect(content().string("c"));

		// Remove answers with the value it took away, here asc. A later read of that key then
		// gives an empty body.
		mvc.perform(get("/api/datastorage/remove").session(admin).param("type", type).param("key", "order")).andExpect(content().string("asc"));
		mvc.perform(get("/api/datastorage/queryvalue").session(admin).param("type", type).param("key", "order")).andExpect(content().string(""));
	}
}
