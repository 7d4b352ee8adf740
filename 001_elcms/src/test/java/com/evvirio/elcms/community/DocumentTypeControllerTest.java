/*
 * Exercises the document-type endpoints with an admin session. Two types are added, one is found
 * by exact name and the other by search. The first is renamed, and the second is deleted. The same
 * add endpoint serves both insert and update. A type key plus its current version turns the call
 * into a rename.
 */
package com.evvirio.elcms.community;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Document types: added, queried, searched, renamed, deleted.
 */
public class DocumentTypeControllerTest extends CommunityTestBase {

	@Test
	public void typesAreAddedQueriedRenamedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String a = unique("制度"), b = unique("合同");
		// The keys come from $.pkDocumentType in each add response.
		long pa = pk(post("/api/documentType/add").param("name", a), admin, "$.pkDocumentType");
		long pb = pk(post("/api/documentType/add").param("name", b), admin, "$.pkDocumentType");
		mvc.perform(get("/api/documentType/query").session(admin).param("name", a))
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].pkDocumentType").value((int) pa));
		mvc.perform(get("/api/documentType/search").session(admin).param("s", b))
				.andExpect(jsonPath("$[*].pkDocumentType", hasItem((int) pb)));
		// The add endpoint is reused for the rename. Passing pkDocumentType with the version read
		// from cm_documenttype makes it update pa rather than create a third type.
		body(post("/api/documentType/add").param("pkDocumentType", String.valueOf(pa))
				.param("version", version("cm_documenttype", "pkDocumentType", pa)).param("name", a + "汇编"), admin);
		mvc.perform(get("/api/documentType/query").session(admin).param("name", a + "汇编")).andExpect(jsonPath("$", hasSize(1)));
		mvc.perform(post("/api/documentType/" + pb + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// After deletion the exact-name query for b is empty.
		mvc.perform(get("/api/documentType/query").session(admin).param("name", b)).andExpect(jsonPath("$", hasSize(0)));
	}
}
