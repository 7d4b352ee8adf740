package com.evvirio.elcms.charge;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.List;

import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.test.WebTestBase;

/**
 * Records the charge jobs rest on: signings are inserted with jdbc (their sale mappings belong to
 * another section), fees go through the program's own save mappings.
 */
public abstract class ChargeTestBase extends WebTestBase {

	protected long insert(final String sql, final Object... args) {
		// Returns the generated key of a single-row insert. The arguments are bound in order from
		// parameter 1, and getKey() fails when the insert returns no key or more than one.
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
		// A signing with no room, with a unique contractNo so it can be searched for.
		return insert("insert into sale_membersigning (contractNo, annualFee, annualFeeDate, signDate, status, memberNames)"
				+ " values (?, ?, ?, '2015-01-01', 'Normal', ?)", unique("c"), annualFee, annualFeeDate,
				unique("m"));
	}

	/**
	 * A room of its own building and type; the building is granted to the super administrator, whose
	 * next sign-in may then see it.
	 */
	protected long room() {
		long b = insert("insert into cm_building (name, version) values (?, 0)", unique("楼"));
		// Granting the building to user 1 (the super administrator) lets that user's next sign-in
		// see the room.
		jdbc.update("insert into sm_user_building (pkUser, pkBuilding) values (1, ?)", b);
		long t = insert("insert into cm_roomtype (name, version) values (?, 0)", unique("型"));
		return insert("insert into cm_room (number, level, pkBuilding, pkRoomType, status, version)"
				+ " values (?, 1, ?, ?, 'InUse', 0)", unique("r"), b, t);
	}

	/** A prospective customer, as the sale pages leave one. */
	protected long customer(String name) {
		// The mobile number is "139" plus nanoTime modulo 10^8, without padding: for example,
		// 123456789012 gives 56789012, so the number is "13956789012".
		return insert("insert into sale_customer (name, mobilePhone, status, version) values (?, ?, 'Purpose', 0)", name,
				"139" + Long.toString(System.nanoTime() % 100000000L));
	}

	/** A signing of the room with the yearly fee. */
	protected long signing(double annualFee, long pkRoom) {
		// The fee date 2016-01-01 is the anniversary the fee tests count periods from.
		return insert("insert into sale_membersigning (contractNo, annualFee, annualFeeDate, signDate, status, pkRoom)"
				+ " values (?, ?, '2016-01-01', '2015-01-01', 'Normal', ?)", unique("c"), annualFee, pkRoom);
	}

	/**
	 * The approval flow of a business type, one level checked by the super administrator: the one
	 * an earlier run of these tests set up, else a new one through the fp mappings.
	 */
	protected long approvalFlow(MockHttpSession s, String serviceType, String modelClass, String serviceImpl)
			throws Exception {
		// This description marks flows set up here, so a later run finds and reuses one instead of
		// adding another.
		String description = "G3 " + serviceType;
		List<Long> mine = jdbc.queryForList("select pkApprovalDefine from fp_approvaldefine where serviceType = ?"
				+ " and description = ?", Long.class, serviceType, description);
		if (!mine.isEmpty()) {
			return mine.get(0);
		}
		// The G3USER rule is reused when present, otherwise it is registered.
		List<Long> rules = jdbc.queryForList("select pkApprovalRuleRegister from fp_approvalruleregister where code = ?",
				Long.class, "G3USER");
		long rule = !rules.isEmpty() ? rules.get(0)
				: pk(post("/api/approvalruleregister/save").param("code", "G3USER").param("name", "指定操作员")
						.param("paramName", "操作员").param("ruleClass", "com.evvirio.elcms.fp.service.impl.UserApprovalRule"),
						s, "$.pkApprovalRuleRegister");
		// Item 0 is the committer. Item 1 is one person chosen by the rule, with key 1 and value
		// admin, meaning user 1.
		return pk(post("/api/approvaldefine/saveapprovaldefine").param("description", description)
				.param("serviceType", serviceType).param("modelClass", modelClass).param("serviceImpl", serviceImpl)
				.param("pageLink", "evvirio/elcms/approval").param("status", "Setting")
				.param("apporvaltype", "Serialization").param("items[0].sequenceNumber", "0")
				.param("items[0].appsidetype", "Commiter").param("items[1].sequenceNumber", "1")
				.param("items[1].appsidetype", "Person").param("items[1].approvalRuleRegister.pkApprovalRuleRegister",
						String.valueOf(rule))
				.param("items[1].approvalRuleRegister.version", String.valueOf(version("fp_approvalruleregister",
						"pkApprovalRuleRegister", rule)))
				.param("items[1].arrKeyValue", "1").param("items[1].arrValue", "admin"), s, "$.pkApprovalDefine");
	}

	/** The waiting approval step of a record submitted to the flow. */
	protected long pendingStep(long pkDefine, long modelId) {
		// Takes the newest waiting step when there are several; queryForObject throws when there
		// is none.
		return jdbc.queryForObject("select p.pkApprovalProcess from fp_approvalprocess p join fp_approvalinstance i"
				+ " on p.pkApprovalInstance = i.pkApprovalInstance where i.pkApprovalDefine = ? and i.modelId = ?"
				+ " and p.status = 'Initial' order by p.pkApprovalProcess desc limit 1", Long.class, pkDefine, modelId);
	}

	/** Approves (Pass) or rejects (NotPass) a step as the super administrator. */
	protected org.springframework.test.web.servlet.ResultActions decide(MockHttpSession s, long step, String status)
			throws Exception {
		// The step's version is read at call time, so a step can be decided right after it is
		// created.
		return mvc.perform(post("/api/approval/approval").session(s).param("pkApprovalProcess", String.valueOf(step))
				.param("version", String.valueOf(version("fp_approvalprocess", "pkApprovalProcess", step)))
				.param("status", status).param("note", status));
	}

	/** A membership card sold under a contract and signed for (Normal), as the sale pages leave them: {card, signing}. */
	protected long[] cardSigning(double annualFee) {
		// A card in use, its contract, the link between them, and a signing that refers to both on
		// a new room.
		long card = insert("insert into sale_membershipcard (name, cardStatus) values (?, 'Using')", unique("k"));
		long contract = insert("insert into sale_membershipcontract (contractNo, checkInType, status, signDate, version)"
				+ " values (?, 'CheckIn', 'Normal', '2015-01-01', 0)", unique("c"));
		jdbc.update("insert into sale_contract_card (pkContract, pkMembershipCard) values (?, ?)", contract, card);
		long sign = insert("insert into sale_membersigning (contractNo, annualFee, annualFeeDate, signDate, status,"
				+ " pkMembershipContract, pkMemberShipCard, pkRoom) values (?, ?, '2016-01-01', '2015-01-01', 'Normal', ?, ?, ?)",
				unique("c"), annualFee, contract, card, room());
		return new long[] { card, sign };
	}

	/** A contract of a new card: {card, contract}. */
	protected long[] cardContract() {
		long card = insert("insert into sale_membershipcard (name, cardStatus) values (?, 'Using')", unique("k"));
		long contract = insert("insert into sale_membershipcontract (contractNo, checkInType, status, signDate, version)"
				+ " values (?, 'CheckIn', 'Normal', '2015-01-01', 0)", unique("c"));
		jdbc.update("insert into sale_contract_card (pkContract, pkMembershipCard) values (?, ?)", contract, card);
		return new long[] { card, contract };
	}

	/** A person paying for a signing, inserted as the payer pages leave one. */
	protected long payer(long pkSigning, String name) {
		long person = insert("insert into bd_personalinfo (name, died, version) values (?, 0, 0)", name);
		// Version 0 is what the fee saves send as payer.version for a payer made here.
		return insert("insert into charge_payer (pkMemberSigning, pkPersonalInfo, type, status, version)"
				+ " values (?, ?, 'Payer', 'Normal', 0)", pkSigning, person);
	}

	protected int version(String table, String pkColumn, long pk) {
		// Used by callers that update a row and must send its current version.
		return jdbc.queryForObject("select version from " + table + " where " + pkColumn + " = ?", Integer.class, pk);
	}

	/** A yearly fee of the signing, received, through /api/annualfees/save. */
	protected long annualFee(MockHttpSession s, long pkSigning, String begin, String end, double due, double real)
			throws Exception {
		// No payer is given: the fee is tied to the signing directly.
		return pk(post("/api/annualfees/save").param("memberSigning.pkMemberSigning", String.valueOf(pkSigning))
				.param("beginDate", begin).param("endDate", end).param("dueAnnualFees", String.valueOf(due))
				.param("realAnnualFees", String.valueOf(real)).param("chargeStatus", "Receiving")
				.param("invoiceStatus", "UnInvoice").param("dataSource", "Manual").param("refund", "false"), s,
				"$.pkAnnualFees");
	}

	/** A received yearly fee paid by the payer, through /api/annualfees/save. */
	protected long paidFee(MockHttpSession s, long pkPayer, long pkSigning, String begin, String end, double real)
			throws Exception {
		// Due and received are the same amount, so the fee is fully paid.
		return pk(post("/api/annualfees/save").param("payer.pkPayer", String.valueOf(pkPayer))
				.param("payer.version", String.valueOf(version("charge_payer", "pkPayer", pkPayer)))
				.param("payer.memberSigning.pkMemberSigning", String.valueOf(pkSigning)).param("beginDate", begin)
				.param("endDate", end).param("dueAnnualFees", String.valueOf(real))
				.param("realAnnualFees", String.valueOf(real)).param("chargeStatus", "Receiving")
				.param("invoiceStatus", "UnInvoice").param("refund", "false"), s, "$.pkAnnualFees");
	}

	protected int count(String sql, Object... args) {
		return jdbc.queryForObject(sql, Integer.class, args);
	}

	/** A member of the signing through /api/member/save (its country: any there is, else one inserted), living there. */
	protected long member(MockHttpSession s, long pkSigning, String name) throws Exception {
		// A member needs a citizenship, so a country is inserted only when the table is empty.
		if (count("select count(*) from bd_country") == 0) {
			jdbc.update("insert into bd_country (name, version) values (?, 0)", unique("国"));
		}
		long member = pk(post("/api/member/save").param("pkMemberSigning", String.valueOf(pkSigning)).param("name", name)
				.param("memCardNo", unique("C")).param("died", "false").param("sex", "Male").param("birthday", "1940-01-01")
				.param("citizenship", jdbc.queryForObject("select min(pkCountry) from bd_country", String.class)), s,
				"$.pkMember");
		// a new member waits for check-in, another part's job
		jdbc.update("update mem_member set status = 'Normal' where pkMember = ?", member);
		return member;
	}

	/** A community for card types: any there is, else one inserted (a new schema's key has no auto-increment). */
	protected long community() throws Exception {
		// min() gives null on an empty table, hence Long rather than long.
		Long pk = jdbc.queryForObject("select min(pkCommunity) from cm_community", Long.class);
		if (pk == null) {
			long org = pk(post("/api/organization/add").param("name", unique("机构")), admin(), "$.pkOrganization");
			// The key is computed as max + 1 (1 on an empty table), because the column is not
			// filled automatically.
			jdbc.update("insert into cm_community (pkCommunity, name, zipCode, address, membersLimit, pkOrganization, version)"
					+ " select coalesce(max(pkCommunity), 0) + 1, ?, '200001', '长寿路1号', 500, ?, 0 from cm_community",
					unique("社区"), org);
			pk = jdbc.queryForObject("select min(pkCommunity) from cm_community", Long.class);
		}
		return pk;
	}

	protected String contractNo(long pkSigning) {
		return jdbc.queryForObject("select contractNo from sale_membersigning where pkMemberSigning = ?", String.class,
				pkSigning);
	}
}
