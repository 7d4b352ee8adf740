/*
 * Inserts a small tree of divisions over JDBC under a fresh province code, then checks the
 * read-only division endpoints. It checks the children of a code through both mappings, and the
 * query by a list of ids or by code.
 */
package com.evvirio.elcms.basedoc;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.test.WebTestBase;

/**
 * Administrative divisions (read only; the rows are reference data): the children of a code, and
 * the query by condition.
 */
public class AdminDivisionControllerTest extends WebTestBase {

	/**
	 * The full name is 全称 followed by the name. Returns the generated id; queryForObject fails if
	 * the code matches more or fewer than one row.
	 */
	private Long division(String code, String name) {
		jdbc.update("insert into bd_administrativedivision (code, name, fullName) values (?, ?, ?)", code, name, "全称" + name);
		return jdbc.queryForObject("select id from bd_administrativedivision where code = ?", Long.class, code);
	}

	@Test
	public void childrenOfADivisionAreTheCodesTwoLonger() throws Exception {
		MockHttpSession admin = admin();
		String province = unique("P");
		// Children are exactly two characters longer: P has P01 and P02, and P01 has P0101. The
		// grandchild must therefore not appear under the province.
		String city = province + "01", other = province + "02", district = city + "01";
		division(province, "省");
		Long pkCity = division(city, "市");
		Long pkOther = division(other, "州");
		division(district, "区");

		// Only the two direct children come back, in any order.
		mvc.perform(get("/api/admindivision").session(admin).param("parentCode", province))
				.andExpect(jsonPath("$[*].code", containsInAnyOrder(city, other)));
		// The plural mapping lists children in the same way; the city has only the district.
		mvc.perform(get("/api/admindivisions").session(admin).param("parentCode", city)).andExpect(jsonPath("$[*].code", contains(district)));

		// idIn takes several values, and both ids match.
		mvc.perform(get("/api/admindivision/query").session(admin).param("idIn", pkCity.toString(), pkOther.toString()))
				.andExpect(jsonPath("$", hasSize(2)));
		// Querying by code gives the single division with that code, whose full name is 全称州.
		mvc.perform(get("/api/admindivision/query").session(admin).param("code", other))
				.andExpect(jsonPath("$[*].fullName", contains("全称州")));
	}
}
