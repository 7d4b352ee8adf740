/*
 * Inserts two parameter rows straight into sm_sysparameter with jdbc, one typed java.lang.Boolean
 * and one java.lang.Long. It reads them back through GET /api/sysparameter/{code} and compares the
 * raw response text.
 */
package com.evvirio.elcms.system;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.test.WebTestBase;

/**
 * System parameters (rows of sm_sysparameter, no editing job): read by code, converted to their
 * value type.
 */
public class SysParameterControllerTest extends WebTestBase {

	@Test
	public void parametersAreReadInTheirType() throws Exception {
		MockHttpSession admin = admin();
		String flag = unique("isphyexam"), days = unique("days");
		jdbc.update("insert into sm_sysparameter (code, value, valueType) values (?, ?, ?)", flag, "true", "java.lang.Boolean");
		jdbc.update("insert into sm_sysparameter (code, value, valueType) values (?, ?, ?)", days, "30", "java.lang.Long");

		mvc.perform(get("/api/sysparameter/" + flag).session(admin)).andExpect(content().string("true"));
		mvc.perform(get("/api/sysparameter/" + days).session(admin)).andExpect(content().string("30"));
		// The row is changed with jdbc, bypassing the controller, and the next read must show 45,
		// so a value read earlier is not served again.
		jdbc.update("update sm_sysparameter set value = ? where code = ?", "45", days);
		mvc.perform(get("/api/sysparameter/" + days).session(admin)).andExpect(content().string("45"));
		// an unknown code has no value
		mvc.perform(get("/api/sysparameter/" + unique("none")).session(admin)).andExpect(content().string(""));
	}
}
