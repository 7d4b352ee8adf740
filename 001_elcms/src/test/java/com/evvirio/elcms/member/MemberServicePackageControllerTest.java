/*
 * Builds a general package straight in the database with two items allowed 10 and 5 times, then
 * assigns it to one member twice through the save mapping, with different effective dates. The two
 * keys are checked against the queries by member, by building and effective state, and by search
 * text. A charge and a deduction of 3 uses of the first item are then inserted by JDBC, and the
 * package-condition report is checked for what is left of each item. Finally the second package is
 * deleted.
 */
package com.evvirio.elcms.member;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.basedoc.BasedocTestBase;

/**
 * Service packages of members: saved, queried by member, by building and state (in force or
 * not yet), searched, deleted; and what is left of each item of a package once the services
 * charged to it are deducted.
 */
public class MemberServicePackageControllerTest extends BasedocTestBase {

	@Test
	public void packagesAreSavedQueriedAndWhatIsLeftIsCounted() throws Exception {
		String number = unique("R"), packageName = unique("pkg");
		long room = room(number), building = buildingOf(room), signing = signing(room);
		// a general package of two items (the service part makes them)
		jdbc.update("insert into svm_generalservicepackage (name, version) values (?, 0)", packageName);
		// count() reads back the generated key of the row just inserted, found by its unique name.
		long gp = count("select pkGeneralServicePackage from svm_generalservicepackage where name = ?", packageName);
		// i1 allows 10 uses and i2 allows 5; these are the totals the report later deducts from.
		long i1 = item(gp, "保洁", 10), i2 = item(gp, "理发", 5);
		MockHttpSession admin = admin();
		String name = unique("秦");
		long member = member(admin, signing, name);

		// The two packages differ only in their effective dates, which is what the effective-state
		// query below separates them by.
		long inForce = save(admin, member, gp, "2026-01-01", "2099-12-31");
		long later = save(admin, member, gp, "2099-01-01", "2099-12-31");
		mvc.perform(get("/api/memberservicepackage/query").session(admin).param("member.pkMember", String.valueOf(member)))
				.andExpect(jsonPath("$[*].pkMemberServicePackage", containsInAnyOrder((int) inForce, (int) later)));
		String b = String.valueOf(building);
		// The start and end window covers both packages, so the effective value alone decides:
		// Unarrange returns only inForce, and Init only later.
		mvc.perform(get("/api/memberservicepackage/queryByEffectiveState").session(admin).param("pkBuilding", b)
				.param("effective", "Unarrange").param("start", "2000-01-01").param("end", "2100-01-01"))
				.andExpect(jsonPath("$[*].pkMemberServicePackage", contains((int) inForce)));
		mvc.perform(get("/api/memberservicepackage/queryByEffectiveState").session(admin).param("pkBuilding", b)
				.param("effective", "Init").param("start", "2000-01-01").param("end", "2100-01-01"))
				.andExpect(jsonPath("$[*].pkMemberServicePackage", contains((int) later)));
		mvc.perform(get("/api/memberservicepackage/search").session(admin).param("s", packageName))
				.andExpect(jsonPath("$[*].pkMemberServicePackage", containsInAnyOrder((int) inForce, (int) later)));

		// three cleanings were charged to the package in force
		jdbc.update("insert into charge_generalservicecharge (pkMemberServicePackage, pkMember, version) values (?, ?, 0)", inForce, member);
		// The charge row ties the package to the member, and the deduction below charges 3 uses of
		// item i1 to that charge.
		long charge = count("select pkGeneralServiceCharge from charge_generalservicecharge where pkMemberServicePackage = ?", inForce);
		jdbc.update("insert into svm_packagededuction (number, pkGeneralcharges, pkGeneralServiceItem, version) values (3, ?, ?, 0)", charge, i1);
		// Surplus is the item's count minus its deductions: i1 gives 10 - 3 = 7, and i2 has none,
		// so it stays at 5.
		mvc.perform(get("/api/report/memberpackagecondition").session(admin).param("pkBuilding", b).param("effective", "Unarrange"))
				.andExpect(jsonPath("$[*].name", contains(name))).andExpect(jsonPath("$[0].roomNumber").value(number))
				.andExpect(jsonPath("$[0].packageName").value(packageName))
				.andExpect(jsonPath("$[0].surplusList[?(@.pkGeneralServiceItem == " + i1 + ")].surplus", contains(7)))
				.andExpect(jsonPath("$[0].surplusList[?(@.pkGeneralServiceItem == " + i2 + ")].surplus", contains(5)));
		// Without effective, the sc text matches both packages because they share one general
		// package; neither has deductions on i2, so each shows surplus 5.
		mvc.perform(get("/api/report/memberpackagecondition").session(admin).param("pkBuilding", b).param("sc", packageName)
				.param("pkServiceItem", String.valueOf(i2))).andExpect(jsonPath("$[*].surplusList[*].surplus", contains(5, 5)));

		mvc.perform(post("/api/memberservicepackage/" + later + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// Here count() reads a select count(*), so 0 means the row is gone from the table.
		assertEquals(0, count("select count(*) from mem_memberservicepackage where pkMemberServicePackage = ?", later));
	}

	/**
	 * Inserts a general service item under a unique code with unit 次, links it to the package with
	 * the given allowed count, and returns the item's key.
	 */
	private long item(long pkPackage, String name, int times) {
		String code = unique("I");
		jdbc.update("insert into svm_generalserviceitem (code, name, unit, version) values (?, ?, '次', 0)", code, name);
		long item = count("select pkGeneralServiceItem from svm_generalserviceitem where code = ?", code);
		jdbc.update("insert into svm_servicepackage_item (count, version, pkGeneralServiceItem, pkGeneralServicePackage) values (?, 0, ?, ?)",
				times, item, pkPackage);
		return item;
	}

	/**
	 * Assigns general package gp to the member for the given period. The package is sent by key
	 * with version 0, matching the row inserted by JDBC.
	 */
	private long save(MockHttpSession admin, long member, long gp, String from, String to) throws Exception {
		return pk(postJson(admin, "/api/memberservicepackage/save", "member.pkMember", String.valueOf(member),
				"generalServicePackage.pkGeneralServicePackage", String.valueOf(gp), "generalServicePackage.version", "0",
				"effectiveDate", from, "expiryDate", to), "pkMemberServicePackage");
	}
}
