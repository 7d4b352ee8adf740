/*
 * Walks paper types through their endpoints. Two are made through paperType, then found by exact
 * name and by search. The first is renamed by saving its key with version 0, and the second is
 * deleted. Each check compares keys rather than names, which shows that a rename keeps the same
 * key.
 */
package com.evvirio.elcms.basedoc;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Paper types: saved, queried by name, searched, renamed, deleted.
 */
public class PaperTypeControllerTest extends BasedocTestBase {

	@Test
	public void paperTypesAreSavedQueriedSearchedRenamedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String n1 = unique("sfz"), n2 = unique("hkb");
		long p1 = paperType(admin, n1);
		long p2 = paperType(admin, n2);

		mvc.perform(get("/api/papertype/query").session(admin).param("name", n1))
				.andExpect(jsonPath("$[*].pkPaperType", contains((int) p1)));
		mvc.perform(get("/api/papertype/search").session(admin).param("s", n2))
				.andExpect(jsonPath("$[*].pkPaperType", contains((int) p2)));

		String renamed = unique("护照");
		// Saving with the existing key and version 0 renames the row in place. The later query by
		// the new name must return p1 and nothing else.
		mvc.perform(post("/api/papertype/save").session(admin).param("pkPaperType", String.valueOf(p1))
				.param("name", renamed).param("version", "0")).andExpect(jsonPath("$.name").value(renamed));
		mvc.perform(get("/api/papertype/query").session(admin).param("name", renamed))
				.andExpect(jsonPath("$[*].pkPaperType", contains((int) p1)));

		mvc.perform(post("/api/papertype/" + p2 + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// The unfiltered list must no longer hold the deleted key.
		mvc.perform(get("/api/papertype/query").session(admin))
				.andExpect(jsonPath("$[*].pkPaperType", not(hasItem((int) p2))));
	}
}
