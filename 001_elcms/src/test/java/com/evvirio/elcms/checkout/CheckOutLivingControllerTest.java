/*
 * Tests leaving applications for members of one signing, together with the two track-report
 * endpoints that read them. Two members are added to signing a and leave saves an application for
 * each. The first goes through submit, sendMsg and confim, which checks its member out; the second
 * is deleted at the end. The track report and its workbook must both list the two members under
 * the signing's card and room. A second test calls the workbook export with no dates and a card
 * name that matches nothing.
 */
package com.evvirio.elcms.checkout;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.checkout.service.impl.CheckOutLivingManagerImpl;

/**
 * Members leaving: an application per member, queried, submitted for approval, the confirmation
 * asked for and given (the member is checked out), followed in the track report and its workbook.
 */
public class CheckOutLivingControllerTest extends CheckOutTestBase {

	@Test
	public void leavingIsAppliedSubmittedConfirmedAndTracked() throws Exception {
		Signing a = sign("2027-03-10");
		MockHttpSession admin = session;
		approvalFlow(admin, "CheckOutLiving", CheckOutLivingManagerImpl.class);
		String alice = unique("孙"), bob = unique("周");
		long m1 = addMember(admin, a.pkMemberSigning, alice), m2 = addMember(admin, a.pkMemberSigning, bob);
		// Both applications belong to the same signing, so the query by memberSigning must return
		// exactly these two keys in any order.
		long first = leave(admin, a, m1), second = leave(admin, a, m2);

		mvc.perform(get("/api/checkoutlivingapply/query").session(admin).param("memberSigning", String.valueOf(a.pkMemberSigning)))
				.andExpect(jsonPath("$[*].pkCheckOutLiving", containsInAnyOrder((int) first, (int) second)))
				.andExpect(jsonPath("$[0].checkOutConfrim").value(false));
		// Filtering by member separates the two applications of the one signing.
		mvc.perform(get("/api/checkoutlivingapply/query").session(admin).param("member", String.valueOf(m1)))
				.andExpect(jsonPath("$[*].pkCheckOutLiving", hasItem((int) first))).andExpect(jsonPath("$[*].pkCheckOutLiving", not(hasItem((int) second))));

		// fetchProperties asks only for pkCheckOutLiving, and the search on alice's name must
		// still find the first application.
		mvc.perform(get("/api/checkoutlivingapply/search").session(admin).param("s", alice).param("fetchProperties", "pkCheckOutLiving"))
				.andExpect(jsonPath("$[*].pkCheckOutLiving", hasItem((int) first)));

		mvc.perform(post("/api/checkoutlivingapply/submit").session(admin).param("pkCheckOutLiving", String.valueOf(first)))
				.andExpect(jsonPath("$.flowStatus.key").value("Approvaling"));
		Assert.assertEquals(1, approvalTasks("CheckOutLiving", first));
		// The sendMsg response is not checked. With false, confirmTasks counts every
		// CheckOutConfirm task of the application, and exactly one is expected.
		mvc.perform(post("/api/checkoutlivingapply/sendMsg").session(admin).param("pkCheckOutLiving", String.valueOf(first)));
		Assert.assertEquals(1, confirmTasks(first, false));
		// Confirmation sets checkOutConfrim and the member status Checkout. The same single task
		// now counts under true, meaning its finishDate is set.
		mvc.perform(post("/api/checkoutlivingapply/confim").session(admin).param("pkCheckOutLiving", String.valueOf(first)))
				.andExpect(jsonPath("$.checkOutConfrim").value(true));
		Assert.assertEquals("Checkout", jdbc.queryForObject("select status from mem_member where pkMember = ?", String.class, m1));
		Assert.assertEquals(1, confirmTasks(first, true));

		// the track of the card: both members
		mvc.perform(get("/api/report/checkoutlivingtrack").session(admin).param("s", a.cardName))
				.andExpect(jsonPath("$[*].memberName", containsInAnyOrder(alice, bob)))
				.andExpect(jsonPath("$[*].roomNum", hasItem(a.roomNumber)));
		// Row 1 of the first sheet holds the date range built from start and end, and data rows
		// begin at row 3.
		byte[] xlsx = mvc.perform(get("/api/report/checkoutlivingtracktoexcel").session(admin).param("s", a.cardName)
				.param("start", "2026-01-01").param("end", "2030-12-31")).andReturn().getResponse().getContentAsByteArray();
		try (XSSFWorkbook wb = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
			Sheet sheet = wb.getSheetAt(0);
			Assert.assertEquals("统计日期：2026年01月01日至2030年12月31日", sheet.getRow(1).getCell(0).getStringCellValue());
			java.util.Set<String> names = new java.util.HashSet<>();
			// Each data row must carry the card name in column 0 and the room number in column 2,
			// while column 1 collects the member names. Comparing sets ignores both row order and
			// repeated rows, but no name other than alice and bob may appear.
			for (int r = 3; r <= sheet.getLastRowNum(); r++) {
				Row row = sheet.getRow(r);
				Assert.assertEquals(a.cardName, row.getCell(0).getStringCellValue());
				Assert.assertEquals(a.roomNumber, row.getCell(2).getStringCellValue());
				names.add(row.getCell(1).getStringCellValue());
			}
			Assert.assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(alice, bob)), names);
		}

		// Deleting the unconfirmed second application returns the success message and removes its
		// row.
		mvc.perform(post("/api/checkoutlivingapply/" + second + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		Assert.assertEquals(0, (int) jdbc.queryForObject("select count(*) from co_checkoutliving where pkCheckOutLiving = ?", Integer.class, second));
	}

	/**
	 * Saves one Initial leaving application for the member on signing g, with reason Other, user 1
	 * and a fixed check-out date, and returns its pkCheckOutLiving.
	 */
	private long leave(MockHttpSession admin, Signing g, long pkMember) throws Exception {
		return pk(mvc.perform(post("/api/checkoutlivingapply/save").session(admin).param("memberSigning", String.valueOf(g.pkMemberSigning))
				.param("member", String.valueOf(pkMember)).param("checkOutReason", "Other").param("user", "1").param("flowStatus", "Initial")
				.param("checkOutDate", "2027-05-01")), "pkCheckOutLiving");
	}

	/**
	 * With finished false, no condition on finishDate is added, so every CheckOutConfirm task of
	 * the application is counted. With true, only tasks whose finishDate is set are counted.
	 */
	private int confirmTasks(long pkCheckOutLiving, boolean finished) {
		return jdbc.queryForObject("select count(*) from sm_action where type = 'CheckOutConfirm' and fatherType = 'CheckOutLiving' and pkFather = ?"
				+ (finished ? " and finishDate is not null" : ""), Integer.class, pkCheckOutLiving);
	}

	@Test
	public void theTrackWorkbookNeedsNoDates() throws Exception {
		// No start or end is sent, and the unique card name matches nothing, yet the export must
		// still produce a workbook. Its heading keeps only the label and the separator between the
		// two empty dates.
		byte[] xlsx = mvc.perform(get("/api/report/checkoutlivingtracktoexcel").session(admin()).param("s", unique("无卡")))
				.andReturn().getResponse().getContentAsByteArray();
		try (XSSFWorkbook wb = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
			Assert.assertEquals("统计日期：至", wb.getSheetAt(0).getRow(1).getCell(0).getStringCellValue());
		}
	}
}
