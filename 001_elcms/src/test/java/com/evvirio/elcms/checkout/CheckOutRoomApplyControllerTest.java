/*
 * Takes check-out room applications for two signings through query, search, submit, the
 * confirmation message, the yearly summary, the track report and its workbook, confirmation and
 * delete, all in one MockMvc test. The first application asks for no refund and is the one
 * confirmed. Its confirmation ends signing a, puts the room into maintenance, checks out the
 * member added to it and records a leaving with reason CheckOutRoom. The second asks for a refund
 * of 800, is refused at confirmation with the no-current-fee message, and is deleted at the end. A
 * second test calls the workbook export with no dates.
 */
package com.evvirio.elcms.checkout;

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

import com.evvirio.elcms.checkout.service.impl.CheckOutRoomApplyManagerImpl;

/**
 * Rooms given back: applied for, queried, submitted for approval, confirmed (the signing ends, the
 * room goes to maintenance, its members leave), refused a refund without a current fee, counted in
 * the year's summary and followed in the track report and its workbook.
 */
public class CheckOutRoomApplyControllerTest extends CheckOutTestBase {

	@Test
	public void roomIsGivenBackAfterApproval() throws Exception {
		Signing a = sign("2027-03-10"), b = sign("2027-03-11");
		MockHttpSession admin = session;
		approvalFlow(admin, "CheckOutRoomApply", CheckOutRoomApplyManagerImpl.class);
		String name = unique("吴");
		long member = addMember(admin, a.pkMemberSigning, name);
		String reason = unique("回老家");
		// The first application has checkOutBoolean false but an annualCheckOutFee of 1200. The
		// summary below still shows 0.00 refunded for its building, so the fee only counts when a
		// refund is asked for.
		long first = pk(mvc.perform(post("/api/checkoutroomapply/save").session(admin).param("memberSigning", String.valueOf(a.pkMemberSigning))
				.param("checkOutDate", "2027-06-30").param("checkOutBoolean", "false").param("annualCheckOutFee", "1200")
				.param("checkOutReason", reason).param("checkOutReasonType", "CheckOutRoom").param("flowStatus", "Initial")), "pkCheckOutRoomApply");
		// The second application asks for a refund (checkOutBoolean true) of 800, and it is the
		// one that reaches the refund total.
		long second = pk(mvc.perform(post("/api/checkoutroomapply/save").session(admin).param("memberSigning", String.valueOf(b.pkMemberSigning))
				.param("checkOutDate", "2027-06-30").param("checkOutBoolean", "true").param("annualCheckOutFee", "800")
				.param("checkOutReason", unique("出国")).param("checkOutReasonType", "Other").param("flowStatus", "Initial")), "pkCheckOutRoomApply");

		mvc.perform(get("/api/checkoutroomapply/query").session(admin).param("checkOutReason", reason))
				.andExpect(jsonPath("$[*].pkCheckOutRoomApply", hasItem((int) first)))
				.andExpect(jsonPath("$[*].pkCheckOutRoomApply", not(hasItem((int) second))));
		// Searching b's room number finds only the second application, the one on b's signing.
		mvc.perform(get("/api/checkoutroomapply/search").session(admin).param("s", b.roomNumber))
				.andExpect(jsonPath("$[*].pkCheckOutRoomApply", hasItem((int) second)))
				.andExpect(jsonPath("$[*].pkCheckOutRoomApply", not(hasItem((int) first))));

		// submitted by the signed-in user, who then gets the confirmation task
		mvc.perform(post("/api/checkoutroomapply/submit").session(admin).param("pkCheckOutRoomApply", String.valueOf(first)))
				.andExpect(jsonPath("$.flowStatus.key").value("Approvaling"));
		// Submitting leaves exactly one approval task for user 1 on the first application.
		Assert.assertEquals(1, approvalTasks("CheckOutRoomApply", first));
		// The sendMsg response is not checked. Its effect is one CheckOutRoomConfirm action in
		// sm_action under the first application.
		mvc.perform(post("/api/checkoutroomapply/sendMsg").session(admin).param("pkCheckOutRoomApply", String.valueOf(first)));
		String confirmTasks = "select count(*) from sm_action where type = 'CheckOutRoomConfirm' and fatherType = 'CheckOutRoomApply' and pkFather = ?";
		Assert.assertEquals(1, (int) jdbc.queryForObject(confirmTasks, Integer.class, first));

		Calendar now = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence the +1. For example, in June MONTH is 5 and the
		// label is "6月".
		String month = (now.get(Calendar.MONTH) + 1) + "月";
		String cell = "$.data[*][?(@.colName == '%s' && @.rowName == '%s' && @.rowNameSon == '%s')].data";
		// counted in the month; only applications with a refund add to the refund sums
		mvc.perform(post("/api/checkoutroomapply/submit").session(admin).param("pkCheckOutRoomApply", String.valueOf(second)));
		// The second application is submitted just before this, so each building has one
		// application in approval this month. For a's building the refund is "0.00", because the
		// first application has no refund. For b's building the refund total is "800.0". Both
		// values are compared as the exact strings returned.
		mvc.perform(get("/api/checkoutroomapply/checkoutroomannualsummary").session(admin).param("year", String.valueOf(now.get(Calendar.YEAR)))
				.param("pkBuilding", String.valueOf(a.pkBuilding)))
				.andExpect(jsonPath(String.format(cell, month, "退房数", "审批中"), hasItem("1")))
				.andExpect(jsonPath(String.format(cell, month, "年费退款金额", "审批中"), hasItem("0.00")));
		mvc.perform(get("/api/checkoutroomapply/checkoutroomannualsummary").session(admin).param("year", String.valueOf(now.get(Calendar.YEAR)))
				.param("pkBuilding", String.valueOf(b.pkBuilding)))
				.andExpect(jsonPath(String.format(cell, month, "退房数", "审批中"), hasItem("1")))
				.andExpect(jsonPath(String.format(cell, "合计", "年费退款金额", "审批中"), hasItem("800.0")));

		// followed while in process
		mvc.perform(get("/api/report/checkoutroomtrack").session(admin).param("s", a.cardName))
				.andExpect(jsonPath("$[*].membershipCardNo", hasItem(a.cardName))).andExpect(jsonPath("$[*].memberName", hasItem(a.roomNumber + " " + name)));
		// In the workbook, row 3 is the first data row. Its member cell joins the room number, a
		// space and the member name, the same as memberName in the JSON report above.
		byte[] xlsx = mvc.perform(get("/api/report/checkoutroomtracktoexcel").session(admin).param("s", a.cardName)
				.param("start", "2026-01-01").param("end", "2030-12-31")).andReturn().getResponse().getContentAsByteArray();
		try (XSSFWorkbook wb = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
			Sheet sheet = wb.getSheetAt(0);
			Assert.assertEquals("统计日期：2026年01月01日至2030年12月31日", sheet.getRow(1).getCell(0).getStringCellValue());
			Assert.assertEquals(a.cardName, sheet.getRow(3).getCell(0).getStringCellValue());
			Assert.assertEquals(a.roomNumber + " " + name, sheet.getRow(3).getCell(1).getStringCellValue());
		}

		// Confirming the second application is refused with an exMessage. Confirming the first
		// succeeds, and the four queries below check the signing, room, member and leaving rows it
		// changed.
		mvc.perform(post("/api/checkoutroomapply/confim").session(admin).param("pkCheckOutRoomApply", String.valueOf(second)))
				.andExpect(jsonPath("$.exMessage").value("该房间没有当前有效的服务费记录，无法退款！"));
		mvc.perform(post("/api/checkoutroomapply/confim").session(admin).param("pkCheckOutRoomApply", String.valueOf(first)))
				.andExpect(jsonPath("$.checkOutConfrim").value(true));
		Assert.assertEquals("Termination", jdbc.queryForObject("select status from sale_membersigning where pkMemberSigning = ?", String.class, a.pkMemberSigning));
		Assert.assertEquals("OutRoomMaintenance", jdbc.queryForObject("select status from cm_room where pkRoom = ?", String.class, a.pkRoom));
		Assert.assertEquals("Checkout", jdbc.queryForObject("select status from mem_member where pkMember = ?", String.class, member));
		Assert.assertEquals("CheckOutRoom", jdbc.queryForObject("select checkOutReason from co_checkoutliving where pkMember = ?", String.class, member));

		// Deleting the refused second application returns the success message, and the count
		// confirms that its row is gone.
		mvc.perform(post("/api/checkoutroomapply/" + second + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("成功"));
		Assert.assertEquals(0, (int) jdbc.queryForObject("select count(*) from co_checkoutroomapply where pkCheckOutRoomApply = ?", Integer.class, second));
	}

	@Test
	public void theTrackWorkbookNeedsNoDates() throws Exception {
		// With no start or end and a card name that matches nothing, the export still yields a
		// workbook. Its heading holds only the label and the separator.
		byte[] xlsx = mvc.perform(get("/api/report/checkoutroomtracktoexcel").session(admin()).param("s", unique("无卡")))
				.andReturn().getResponse().getContentAsByteArray();
		try (XSSFWorkbook wb = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
			Assert.assertEquals("统计日期：至", wb.getSheetAt(0).getRow(1).getCell(0).getStringCellValue());
		}
	}
}
