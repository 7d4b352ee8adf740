/*
 * Files two documents under a new document type, then queries them by that type with a narrowed
 * property set and finds one by search. It renames one document through save with its key and
 * version, deletes the other, and checks that the type query no longer returns the deleted key.
 * The type's key links every later step, so it is created first.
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
 * Documents: filed under a type, queried by type, searched, renamed, deleted.
 */
public class DocumentManagementControllerTest extends CommunityTestBase {

	@Test
	public void documentsAreFiledQueriedRenamedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String tag = unique("doc");
		// The type comes first because both documents are attached to it by key through ref.
		long type = pk(post("/api/documentType/add").param("name", tag + "制度"), admin, "$.pkDocumentType");
		long d1 = pk(ref(post("/api/documentmanagement/save").param("name", tag + "消防制度"), "documentType", "cm_documenttype", "pkDocumentType", type),
				admin, "$.pkDocumentManagement");
		long d2 = pk(ref(post("/api/documentmanagement/save").param("name", tag + "值班制度"), "documentType", "cm_documenttype", "pkDocumentType", type),
				admin, "$.pkDocumentManagement");
		// Exactly two rows are expected because the type is new and only d1 and d2 belong to it.
		// fetchProperties limits the JSON to the listed paths, which is how the nested
		// documentType.name is present.
		mvc.perform(get("/api/documentmanagement/query").session(admin).param("documentType.pkDocumentType", String.valueOf(type))
				.param("fetchProperties", "pkDocumentManagement,name,documentType.name"))
				.andExpect(jsonPath("$", hasSize(2))).andExpect(jsonPath("$[0].documentType.name").value(tag + "制度"));
		mvc.perform(get("/api/documentmanagement/search").session(admin).param("s", tag + "值班制度").param("fetchProperties", "pkDocumentManagement"))
				.andExpect(jsonPath("$[*].pkDocumentManagement", hasItem((int) d2)));
		// The rename sends the type reference again along with the key and current version of d1.
		body(ref(post("/api/documentmanagement/save").param("pkDocumentManagement", String.valueOf(d1))
				.param("version", version("cm_documentmanagement", "pkDocumentManagement", d1)).param("name", tag + "消防安全制度"),
				"documentType", "cm_documenttype", "pkDocumentType", type), admin);
		// Only one row carries the new name, so a name query with hasSize(1) confirms the update
		// reached d1.
		mvc.perform(get("/api/documentmanagement/query").session(admin).param("name", tag + "消防安全制度")).andExpect(jsonPath("$", hasSize(1)));
		mvc.perform(post("/api/documentmanagement/" + d2 + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// This check only asserts that d2 is absent, not the list size, so it does not depend on
		// d1's state.
		mvc.perform(get("/api/documentmanagement/query").session(admin).param("documentType.pkDocumentType", String.valueOf(type))
				.param("fetchProperties", "pkDocumentManagement"))
				.andExpect(jsonPath("$[*].pkDocumentManagement", not(hasItem((int) d2))));
	}
}
