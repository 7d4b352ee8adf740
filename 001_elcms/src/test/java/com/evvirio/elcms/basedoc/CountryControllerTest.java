/*
 * Inserts two countries directly with JDBC and checks the country query endpoint. Without a filter
 * both appear among the results, and filtered by the first name only the first one's key is
 * returned.
 */
package com.evvirio.elcms.basedoc;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItems;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Countries (seed data with no mapping to save them): listed whole and by name.
 */
public class CountryControllerTest extends BasedocTestBase {

	@Test
	public void countriesAreListedAndQueriedByName() throws Exception {
		MockHttpSession admin = admin();
		String c1 = unique("国"), c2 = unique("国");
		jdbc.update("insert into bd_country (name, version) values (?, 0)", c1);
		jdbc.update("insert into bd_country (name, version) values (?, 0)", c2);
		long pk1 = count("select pkCountry from bd_country where name = ?", c1);

		mvc.perform(get("/api/country/query").session(admin)).andExpect(jsonPath("$[*].name", hasItems(c1, c2)));
		// The long key is cast to int to compare with the JSON number. contains also requires that
		// no other country shares the name.
		mvc.perform(get("/api/country/query").session(admin).param("name", c1))
				.andExpect(jsonPath("$[*].pkCountry", contains((int) pk1)));
	}
}
