/*
 * Runs the business contact mappings in one admin session. One contact is saved by form, and two
 * more are imported from a workbook built by xlsx() with five header columns. The three are then
 * queried by company and searched by name. The first contact is updated and deleted, and finally a
 * zip archive holding no workbook is posted to the import to check that it is refused.
 */
package com.evvirio.elcms.oa;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.property.PropertyTestBase;

/**
 * Business contacts: saved, imported from a workbook laid out like businesscontacts.xlsx, queried,
 * searched, updated, deleted.
 */
public class BusinessContactsControllerTest extends PropertyTestBase {

	@Test
	public void contactsAreSavedImportedQueriedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String company = unique("养老服务公司"), first = unique("张经理"), second = unique("李主任"), third = unique("王会计");
		// pk() reads the new key from $.pkBusinessContacts in the reply.
		long pk = pk(post("/api/businesscontacts/save").param("name", first).param("company", company)
				.param("mobilePhone", "13800000001"), admin, "$.pkBusinessContacts");

		// The first row is the header; each further row gives name, company, phone, mobile phone
		// and email, in that order.
		byte[] book = xlsx(new String[] { "姓名", "单位", "电话", "手机", "邮箱" },
				new String[] { second, company, "010-1234", "13900000002", "li@example.com" },
				new String[] { third, company, "010-5678", "13900000003", "wang@example.com" });
		mvc.perform(upload("/api/businesscontacts/import", "file", book).session(admin))
				.andExpect(jsonPath("$.msg").value("导入成功"));
		Assert.assertEquals("li@example.com",
				jdbc.queryForObject("select email from oa_businesscontacts where name = ?", String.class, second));

		// All three contacts share the company, so the filter returns the saved contact and the
		// two imported ones.
		mvc.perform(get("/api/businesscontacts/query").session(admin).param("company", company))
				.andExpect(jsonPath("$.length()").value(3)).andExpect(jsonPath("$[*].name", hasItem(third)));
		// A search by the second name must not return the first contact.
		mvc.perform(get("/api/businesscontacts/search").session(admin).param("s", second))
				.andExpect(jsonPath("$[*].name", hasItem(second))).andExpect(jsonPath("$[*].name", not(hasItem(first))));

		// The update sends the key and version 0. The save reply is not asserted, so the new phone
		// is checked through queryByPk.
		mvc.perform(post("/api/businesscontacts/save").session(admin).param("pkBusinessContacts", String.valueOf(pk))
				.param("version", "0").param("name", first).param("company", company).param("phone", "010-0000"));
		mvc.perform(get("/api/businesscontacts/queryByPk").session(admin).param("pkBusinessContacts", String.valueOf(pk)))
				.andExpect(jsonPath("$.phone").value("010-0000"));

		mvc.perform(post("/api/businesscontacts/" + pk + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// Only the two imported contacts are left after the delete.
		mvc.perform(get("/api/businesscontacts/query").session(admin).param("company", company))
				.andExpect(jsonPath("$.length()").value(2));

		// a zip archive that is no xlsx workbook
		java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
		// The bytes form a valid zip with a CSV entry, yet the import must still answer status 600
		// with the expected exMessage.
		try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
			out.putNextEntry(new java.util.zip.ZipEntry("contacts.csv"));
			out.write("姓名,单位".getBytes("UTF-8"));
		}
		mvc.perform(upload("/api/businesscontacts/import", "file", zip.toByteArray()).session(admin))
				.andExpect(status().is(600)).andExpect(jsonPath("$.exMessage").value("您导入的不是格式为xlsx的Excel(2007/2010)文件!"));
	}
}
