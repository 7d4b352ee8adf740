/*
 * Sets up a signing with a card in BackCard status and a membership contract with a fee of 300000,
 * linked by direct SQL. Two members with birth dates are added and moved out through the check-out
 * apply mapping, each with a different reason. The history query and the name search must both
 * return that one signing. The Excel export is then parsed with POI to check its single data row.
 */
package com.evvirio.elcms.member;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.basedoc.BasedocTestBase;

/**
 * The check-in history of signings whose members have moved out: one line per signing with its
 * card and room and the members who left, queried and exported.
 */
public class MemberSignHistoryControllerTest extends BasedocTestBase {

	@Test
	public void historyOfMovedOutMembersIsQueriedAndExported() throws Exception {
		String number = unique("R"), cardName = unique("K");
		long room = room(number), signing = signing(room);
		jdbc.update("insert into sale_membershipcard (name, cardStatus) values (?, 'BackCard')", cardName);
		long card = count("select pkMemberShipCard from sale_membershipcard where name = ?", cardName);
		jdbc.update("insert into sale_membershipcontract (checkInType, status, version, pkRoom, memberShipFees) values ('CheckIn', 'Normal', 0, ?, 300000)", room);
		// max() yields the newest contract key for the room, which is the one just inserted.
		long contract = count("select max(pkMembershipContract) from sale_membershipcontract where pkRoom = ?", room);
		jdbc.update("insert into sale_contract_card (pkContract, pkMembershipCard) values (?, ?)", contract, card);
		// This update ties the card and the contract to the signing, so the history can report the
		// card name and the fee.
		jdbc.update("update sale_membersigning set pkMemberShipCard = ?, pkMembershipContract = ? where pkMemberSigning = ?", card, contract, signing);
		MockHttpSession admin = admin();
		String n1 = unique("xu"), n2 = unique("he");
		long m1 = member(admin, signing, n1, "1941-05-06"), m2 = member(admin, signing, n2, "1943-07-08");
		// the check-out part approved their leaving
		moveOut(admin, signing, m1, "2026-11-01", "Died");
		moveOut(admin, signing, m2, "2026-11-20", "CheckOutLiving");

		// cardFee comes back as the contract's memberShipFees of 300000, written as a double, and
		// both moved-out members appear under the one line for the signing.
		mvc.perform(get("/api/membersignhistory/membercheckinhistory").session(admin).param("memberSigning.pkMemberSigning", String.valueOf(signing)))
				.andExpect(jsonPath("$[*].pkMemberSigning", contains((int) signing)))
				.andExpect(jsonPath("$[0].memberShipCard").value(cardName)).andExpect(jsonPath("$[0].roomnumber").value(number))
				.andExpect(jsonPath("$[0].cardFee").value(300000.0))
				.andExpect(jsonPath("$[0].members[*].name", containsInAnyOrder(n1, n2)));
		// searched by a member's name
		mvc.perform(get("/api/membersignhistory/membercheckinhistorysearch").session(admin).param("s", n2)
				.param("searchProperties", "member.personalInfo.name"))
				.andExpect(jsonPath("$[*].pkMemberSigning", contains((int) signing))).andExpect(jsonPath("$[0].members[*].name", contains(n2)));

		byte[] xlsx = mvc.perform(get("/api/membercheckinhistoryreport/toexcel").session(admin)
				.param("memberSigning.pkMemberSigning", String.valueOf(signing))).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(xlsx))) {
			Sheet sheet = wb.getSheetAt(0);
			// getLastRowNum() is zero-based, so 2 means rows 0 to 2 exist; row 2 carries the
			// signing's data.
			assertEquals(2, sheet.getLastRowNum());
			Row row = sheet.getRow(2);
			assertEquals(number, row.getCell(0).getStringCellValue());
			assertEquals(cardName, row.getCell(1).getStringCellValue());
			// Both members share one row in no fixed order, so cells 3 and 8 hold one name each.
			// The reason in cell 7 and the birth date in cell 5 must belong to whichever member is
			// in cell 3: n1 left with Died and n2 with CheckOutLiving.
			String first = row.getCell(3).getStringCellValue(), second = row.getCell(8).getStringCellValue();
			assertEquals(n1.equals(first) ? n2 : n1, second);
			assertEquals(n1.equals(first) ? "过世" : "退住", row.getCell(7).getStringCellValue());
			assertEquals(n1.equals(first) ? "1941-05-06" : "1943-07-08", row.getCell(5).getStringCellValue());
		}
	}

	/** A leaving, saved through the check-out part's mapping as approved. */
	private void moveOut(MockHttpSession admin, long signing, long member, String date, String reason) throws Exception {
		// The full builder path is written out because post is not statically imported in this
		// file. The leaving is saved with flowStatus Approved, and only the presence of a
		// pkCheckOutLiving in the reply is checked.
		mvc.perform(org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post("/api/checkoutlivingapply/save").session(admin)
				.param("memberSigning", String.valueOf(signing)).param("member", String.valueOf(member)).param("checkOutReason", reason)
				.param("user", "1").param("flowStatus", "Approved").param("checkOutDate", date))
				.andExpect(jsonPath("$.pkCheckOutLiving").exists());
	}
}
