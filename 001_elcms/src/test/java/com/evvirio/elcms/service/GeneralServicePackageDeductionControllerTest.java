/*
 * Saves two deductions against one ServicePackage charge, one for each of two new items, with
 * numbers 2 and 3. It then queries them by charge, changes the first to 5 and checks the stored
 * sum. Finally it finds the second deduction by its item's code and deletes it, leaving one.
 */
package com.evvirio.elcms.service;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.charge.ChargeTestBase;

/**
 * Deductions of a package charge: what each item of the package used, saved, queried by charge,
 * recounted, deleted.
 */
public class GeneralServicePackageDeductionControllerTest extends ChargeTestBase {

	@Test
	public void deductionsAreSavedRecountedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		long charge = pk(post("/api/generalservicecharge/save").param("serviceType", "ServicePackage").param("number", "1")
				.param("paymentName", unique("付")).param("chargeStatus", "Charge"), admin, "$.pkGeneralServiceCharge");
		// The charge key and its current version are taken once as strings and sent with both
		// deductions.
		String c = String.valueOf(charge), cv = String.valueOf(version("charge_generalservicecharge", "pkGeneralServiceCharge", charge));
		long[] d = new long[2];
		String[] codes = new String[2];
		// In pass i, a new item gets its own code and is used by a deduction with number i+2, so
		// the numbers are 2 and 3. Version "0" is sent for an item that has just been added.
		for (int i = 0; i < 2; i++) {
			codes[i] = unique("DE");
			long item = pk(post("/api/generalServiceItem/add").param("code", codes[i]).param("name", "项" + i)
					.param("unit", "Time"), admin, "$.pkGeneralServiceItem");
			d[i] = pk(post("/api/generalServicePackageDeduction/save").param("generalServiceCharge.pkGeneralServiceCharge", c)
					.param("generalServiceCharge.version", cv).param("generalServiceItem.pkGeneralServiceItem", String.valueOf(item))
					.param("generalServiceItem.version", "0").param("number", String.valueOf(i + 2)), admin,
					"$.pkGeneralServicePackageDeduction");
		}
		mvc.perform(get("/api/generalServicePackageDeduction/query").session(admin)
				.param("generalServiceCharge.pkGeneralServiceCharge", c)).andExpect(jsonPath("$", hasSize(2)));
		// Only the number is changed, with the deduction's current version read from
		// svm_packagededuction.
		mvc.perform(post("/api/generalServicePackageDeduction/save").session(admin)
				.param("pkGeneralServicePackageDeduction", String.valueOf(d[0])).param("version", String.valueOf(
						version("svm_packagededuction", "pkGeneralServicePackageDeduction", d[0]))).param("number", "5"))
				.andExpect(jsonPath("$.number").value(5));
		// The stored numbers are now 5 and 3, so their sum for the charge is 8.
		assertEquals(8, count("select sum(number) from svm_packagededuction where pkGeneralcharges = ?", charge));

		// Searching by the second item's code yields exactly the second deduction.
		mvc.perform(get("/api/generalServicePackageDeduction/search").session(admin).param("s", codes[1]))
				.andExpect(jsonPath("$[*].pkGeneralServicePackageDeduction", contains((int) d[1])));
		mvc.perform(post("/api/generalServicePackageDeduction/" + d[1] + "/delete").session(admin))
				.andExpect(jsonPath("$.msg").value("删除成功"));
		// After the delete, one deduction remains for the charge.
		assertEquals(1, count("select count(*) from svm_packagededuction where pkGeneralcharges = ?", charge));
	}
}
