/*
 * Takes a membership exit from refusal to confirmation. First, a contract whose card still has a
 * signed-in member is refused. Then notIn makes two fresh NotIn contracts, and each gets one exit
 * apply. Only the first apply is submitted, so it alone shows in the annual summary's in-approval
 * count and can no longer be deleted. The second serves as the control for the query and search
 * filters and is deleted at the end. The track report and its workbook are read before the first
 * apply is confirmed, and the confirm is checked in the contract and card tables.
 */
package com.evvirio.elcms.sale;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;
import java.util.Calendar;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.checkout.CheckOutTestBase;
import com.evvirio.elcms.sale.service.impl.BowOutMembershipContractManagerImpl;

/**
 * Leaving the membership: applied for, queried, submitted for approval (then no longer deletable),
 * confirmed (the contract ends, the card is handed back), counted in the year's summary and
 * followed in the track report and its workbook.
 */
public class BowOutMembershipContractControllerTest extends CheckOutTestBase {

	@Test
	public void membershipIsLeftAfterApproval() throws Exception {
		Signing signed = sign("2027-03-10");
		MockHttpSession admin = session;
		approvalFlow(admin, "BowOutMembershipContract", BowOutMembershipContractManagerImpl.class);
		Calendar now = Calendar.getInstance();
		// Month and day are not zero-padded, so 7 March gives 2026-3-7. Calendar months count from
		// 0, hence the + 1.
		String today = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH);
		// a contract whose card still has a member signed in cannot be left
		mvc.perform(post("/api/bowoutmembershipcontractapply/save").session(admin).param("membershipContract", String.valueOf(signed.pkContract))
				.param("applyDate", today).param("operator", "1").param("flowStatus", "Initial").param("bowOutShipFees", "false"))
				.andExpect(jsonPath("$.exMessage").value("会籍卡号为" + signed.cardName + "的会籍签约还有正常的会员签约（可能为换房业务所生成，请查看并确认），不能申请退会籍！"));

		long cardType = createCardType(admin);
		com.fasterxml.jackson.databind.JsonNode card = createCard(admin, cardType);
		String cardName = card.get("name").asText();
		long pkCard = card.get("pkMemberShipCard").asLong();
		// Each card gets its own NotIn contract, so neither has a signed-in member and both can be
		// applied for, unlike the signing above.
		long contract = notIn(admin, pkCard), otherContract = notIn(admin, createCard(admin, cardType).get("pkMemberShipCard").asLong());
		String reason = unique("移居");
		long first = pk(mvc.perform(post("/api/bowoutmembershipcontractapply/save").session(admin).param("membershipContract", String.valueOf(contract))
				.param("applyDate", today).param("bowOutReason", reason).param("operator", "1").param("flowStatus", "Initial")
				.param("bowOutShipFees", "false").param("bowOutFees", "20000")), "pkBowOutMembershipContract");
		long second = pk(mvc.perform(post("/api/bowoutmembershipcontractapply/save").session(admin).param("membershipContract", String.valueOf(otherContract))
				.param("applyDate", today).param("bowOutReason", unique("其他")).param("operator", "1").param("flowStatus", "Initial")
				.param("bowOutShipFees", "false")), "pkBowOutMembershipContract");

		// Filtering by the first apply's unique reason must list it and leave out the second. The
		// search by the first card's name below does the same.
		mvc.perform(get("/api/bowoutmembershipcontractapply/query").session(admin).param("bowOutReason", reason))
				.andExpect(jsonPath("$[*].pkBowOutMembershipContract", hasItem((int) first)))
				.andExpect(jsonPath("$[*].pkBowOutMembershipContract", not(hasItem((int) second))));
		mvc.perform(get("/api/bowoutmembershipcontractapply/search").session(admin).param("s", cardName)
				.param("fetchProperties", "pkBowOutMembershipContract")).andExpect(jsonPath("$[*].pkBowOutMembershipContract", hasItem((int) first)))
				.andExpect(jsonPath("$[*].pkBowOutMembershipContract", not(hasItem((int) second))));

		// Submit sends the row's current version, read from the table. Afterwards the apply is
		// Approvaling, has exactly one approval task and refuses deletion.
		mvc.perform(post("/api/bowoutmembershipcontractapply/submit").session(admin).param("pkBowOutMembershipContract", String.valueOf(first))
				.param("version", version("sale_bowoutmembershipcontract", "pkBowOutMembershipContract", first)))
				.andExpect(jsonPath("$.flowStatus.key").value("Approvaling"));
		Assert.assertEquals(1, approvalTasks("BowOutMembershipContract", first));
		mvc.perform(post("/api/bowoutmembershipcontractapply/" + first + "/delete").session(admin))
				.andExpect(jsonPath("$.exMessage").value("审批驳回时回到初始状态的数据不允许删除!"));

		// Column label of the current month, for example 3月 for March, which is matched against
		// the summary's colName.
		String month = (now.get(Calendar.MONTH) + 1) + "月";
		// JsonPath filter that selects the data of the cell at a given column, row and sub-row.
		// Only the first apply was submitted, so the new card type has 1 under 退卡数 / 审批中.
		String cell = "$.data[*][?(@.colName == '%s' && @.rowName == '%s' && @.rowNameSon == '%s')].data";
		mvc.perform(get("/api/bowoutmembershipcontractapply/checkoutcardannualsummary").session(admin)
				.param("year", String.valueOf(now.get(Calendar.YEAR))).param("pkCardType", String.valueOf(cardType)))
				.andExpect(jsonPath(String.format(cell, month, "退卡数", "审批中"), hasItem("1")));

		mvc.perform(get("/api/report/bowoutmembershipcontracttrack").session(admin).param("s", cardName))
				.andExpect(jsonPath("$[*].membershipCardNo", hasItem(cardName)));
		byte[] xlsx = mvc.perform(get("/api/report/bowoutmembershipcontracttracktoexcel").session(admin).param("s", cardName)
				.param("start", "2026-01-01").param("end", "2030-12-31")).andReturn().getResponse().getContentAsByteArray();
		try (XSSFWorkbook wb = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
			Sheet sheet = wb.getSheetAt(0);
			// POI rows count from 0. Row 1 holds the period heading built from the start and end
			// parameters, and row 3 holds the first data line, here the card number.
			Assert.assertEquals("统计日期：2026年01月01日至2030年12月31日", sheet.getRow(1).getCell(0).getStringCellValue());
			Assert.assertEquals(cardName, sheet.getRow(3).getCell(0).getStringCellValue());
		}
		// a blank card-number field filters nothing, and the workbook needs no dates
		mvc.perform(get("/api/report/bowoutmembershipcontracttrack").session(admin).param("s", cardName).param("memberShipCardNo", ""))
				.andExpect(jsonPath("$[*].membershipCardNo", hasItem(cardName)));
		xlsx = mvc.perform(get("/api/report/bowoutmembershipcontracttracktoexcel").session(admin).param("s", cardName)).andReturn().getResponse()
				.getContentAsByteArray();
		try (XSSFWorkbook wb = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
			Assert.assertEquals(cardName, wb.getSheetAt(0).getRow(3).getCell(0).getStringCellValue());
		}

		// Confirming ends the contract (Termination) and hands the card back (BackCard); both are
		// checked directly in the tables.
		mvc.perform(post("/api/bowoutmembershipcontractapply/confirm").session(admin).param("pkBowOutMembershipContract", String.valueOf(first)))
				.andExpect(jsonPath("$.bowOutConfrim").value(true));
		Assert.assertEquals("Termination", jdbc.queryForObject("select status from sale_membershipcontract where pkMembershipContract = ?", String.class, contract));
		Assert.assertEquals("BackCard", jdbc.queryForObject("select cardStatus from sale_membershipcard where pkMemberShipCard = ?", String.class, pkCard));

		// The second apply was never submitted, so unlike the first it can be deleted.
		mvc.perform(post("/api/bowoutmembershipcontractapply/" + second + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		Assert.assertEquals(0, (int) jdbc.queryForObject("select count(*) from sale_bowoutmembershipcontract where pkBowOutMembershipContract = ?", Integer.class, second));
	}

	/**
	 * Saves a contract of check-in type NotIn for the card, with a unique contract number and sign
	 * date 2026-12-01, and returns its key.
	 */
	private long notIn(MockHttpSession admin, long pkCard) throws Exception {
		return pk(mvc.perform(post("/api/membershipcontract/save").session(admin).param("membershipCard", String.valueOf(pkCard))
				.param("checkInType", "NotIn").param("contractNo", unique("HT")).param("signDate", "2026-12-01")), "pkMembershipContract");
	}
}
