package com.evvirio.elcms.charge;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.sql.PreparedStatement;
import java.sql.Statement;

import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import com.evvirio.elcms.test.WebTestBase;
import com.jayway.jsonpath.JsonPath;

/**
 * Records the charge jobs rest on: signings are inserted with jdbc (their sale mappings belong to
 * another section), fees go through the program's own save mappings.
 */
public abstract class ChargeTestBase extends WebTestBase {

	protected String body(MockHttpServletRequestBuilder request, MockHttpSession session) throws Exception {
		return mvc.perform(request.session(session)).andExpect(status().isOk()).andReturn().getResponse()
				.getContentAsString();
	}

	protected long pk(MockHttpServletRequestBuilder request, MockHttpSession session, String path) throws Exception {
		String body = body(request, session);
		try {
			return ((Number) JsonPath.read(body, path)).longValue();
		} catch (RuntimeException e) {
			throw new AssertionError(path + " not in " + body.substring(0, Math.min(body.length(), 400)), e);
		}
	}

	protected long insert(final String sql, final Object... args) {
		KeyHolder kh = new GeneratedKeyHolder();
		jdbc.update(c -> {
			PreparedStatement ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			return ps;
		}, kh);
		return kh.getKey().longValue();
	}

	/** A signing with the yearly fee and its due date, as the sale pages leave it. */
	protected long signing(double annualFee, String annualFeeDate) {
		return insert("insert into sale_membersigning (contractNo, annualFee, annualFeeDate, signDate, status, memberNames)"
				+ " values (?, ?, ?, '2015-01-01', 'Normal', ?)", unique("c"), annualFee, annualFeeDate,
				unique("m"));
	}

	/** A person paying for a signing, inserted as the payer pages leave one. */
	protected long payer(long pkSigning, String name) {
		long person = insert("insert into bd_personalinfo (name, died, version) values (?, 0, 0)", name);
		return insert("insert into charge_payer (pkMemberSigning, pkPersonalInfo, type, status, version)"
				+ " values (?, ?, 'Payer', 'Normal', 0)", pkSigning, person);
	}

	protected int version(String table, String pkColumn, long pk) {
		return jdbc.queryForObject("select version from " + table + " where " + pkColumn + " = ?", Integer.class, pk);
	}

	/** A yearly fee of the signing, received, through /api/annualfees/save. */
	protected long annualFee(MockHttpSession s, long pkSigning, String begin, String end, double due, double real)
			throws Exception {
		return pk(post("/api/annualfees/save").param("memberSigning.pkMemberSigning", String.valueOf(pkSigning))
				.param("beginDate", begin).param("endDate", end).param("dueAnnualFees", String.valueOf(due))
				.param("realAnnualFees", String.valueOf(real)).param("chargeStatus", "Receiving")
				.param("invoiceStatus", "UnInvoice").param("dataSource", "Manual").param("refund", "false"), s,
				"$.pkAnnualFees");
	}

	protected int count(String sql, Object... args) {
		return jdbc.queryForObject(sql, Integer.class, args);
	}
}
