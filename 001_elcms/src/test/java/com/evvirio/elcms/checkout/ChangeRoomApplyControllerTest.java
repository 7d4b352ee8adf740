/*
 * Walks a room-change application through its whole cycle in one MockMvc test. Two signings apply
 * for the same empty room, after approvalFlow has made sure a ChangeRoomApply approval definition
 * exists for submit to start. Submitting the first application reserves the room, so the second
 * submission is expected to be refused. The later steps all depend on that first submission: the
 * confirmation message and its check, the yearly summary, the confirmation with its annual-fee and
 * push-setting prerequisites. The second application, never approved, is the one deleted at the
 * end.
 */
package com.evvirio.elcms.checkout;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Calendar;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.checkout.service.impl.ChangeRoomApplyManagerImpl;

/**
 * Room changes: applied for, queried, submitted (the new room is reserved; a second application
 * for it is refused), the confirmation asked for, checked, counted in the year's summary, deleted.
 */
public class ChangeRoomApplyControllerTest extends CheckOutTestBase {

	@Test
	public void changeIsAppliedSubmittedCheckedAndSummed() throws Exception {
		Signing a = sign("2027-03-10"), b = sign("2027-03-11");
		MockHttpSession admin = session;
		// ChangeRoomApplyManagerImpl is registered as the callback class of the flow, but
		// approvalFlow returns early if a definition for the type already exists.
		approvalFlow(admin, "ChangeRoomApply", ChangeRoomApplyManagerImpl.class);
		// Both applications point at this one room, which is what makes the reservation conflict
		// on the second submit testable.
		long newRoom = emptyRoom(admin, a.pkBuilding, a.pkRoomType);
		String reason = unique("楼层太高");
		// The first application carries a new annual fee of 36000 and both dates. Its reason goes
		// through unique, so the query on changeReason can tell it apart from the second one.
		long first = pk(mvc.perform(post("/api/changeroomapply/save").session(admin).param("memberSigning", String.valueOf(a.pkMemberSigning))
				.param("room", String.valueOf(newRoom)).param("changeReason", reason).param("annualFeeNew", "36000").param("user", "1")
				.param("flowStatus", "Initial").param("changeDate", "2027-04-01").param("annualFeeDate", "2027-04-01")), "pkChangeRoomApply");
		// The second application has no change or fee dates and a fee of 31000. It is only ever
		// submitted, refused and deleted.
		long second = pk(mvc.perform(post("/api/changeroomapply/save").session(admin).param("memberSigning", String.valueOf(b.pkMemberSigning))
				.param("room", String.valueOf(newRoom)).param("changeReason", unique("想要朝南")).param("annualFeeNew", "31000")
				.param("flowStatus", "Initial")), "pkChangeRoomApply");

		// Filtering on the exact reason must return the first application and not the second.
		mvc.perform(get("/api/changeroomapply/query").session(admin).param("changeReason", reason))
				.andExpect(jsonPath("$[*].pkChangeRoomApply", hasItem((int) first)))
				.andExpect(jsonPath("$[*].pkChangeRoomApply", not(hasItem((int) second))));
		// Both applications name newRoom as the room, yet searching b's room number finds only the
		// second. So the search matches the signing's current room, not the requested one.
		mvc.perform(get("/api/changeroomapply/search").session(admin).param("s", b.roomNumber))
				.andExpect(jsonPath("$[*].pkChangeRoomApply", hasItem((int) second)))
				.andExpect(jsonPath("$[*].pkChangeRoomApply", not(hasItem((int) first))));

		// A successful submit shows three effects: flowStatus Approvaling, the new room's status
		// Appoint in cm_room, and one approval task for user 1 tied to this application.
		mvc.perform(post("/api/changeroomapply/submit").session(admin).param("pkChangeRoomApply", String.valueOf(first)))
				.andExpect(jsonPath("$.flowStatus.key").value("Approvaling"));
		Assert.assertEquals("Appoint", jdbc.queryForObject("select status from cm_room where pkRoom = ?", String.class, newRoom));
		Assert.assertEquals(1, approvalTasks("ChangeRoomApply", first));
		// Because the room is now Appoint, submitting the second application returns an exMessage
		// instead of starting approval.
		mvc.perform(post("/api/changeroomapply/submit").session(admin).param("pkChangeRoomApply", String.valueOf(second)))
				.andExpect(jsonPath("$.exMessage").value("房间已经被预约,不能再提交申请"));

		// The sendMsg response is not checked. Its effect is read from sm_action instead: exactly
		// one ChangeRoomConfirm action for user 1 under this application.
		mvc.perform(post("/api/changeroomapply/sendMsg").session(admin).param("pkChangeRoomApply", String.valueOf(first)));
		Assert.assertEquals(1, (int) jdbc.queryForObject("select count(*) from sm_action where type = 'ChangeRoomConfirm' and fatherType = 'ChangeRoomApply'"
				+ " and pkFather = ? and targetType = 'User' and pkTarget = 1", Integer.class, first));
		// checkconfrim is expected to answer OK once the confirmation message has been sent.
		mvc.perform(post("/api/changeroomapply/checkconfrim").session(admin).param("pkChangeRoomApply", String.valueOf(first)))
				.andExpect(jsonPath("$.msg").value("OK"));

		// this month of this year, in the building of the signing: one change being approved, 6000 more a year
		Calendar now = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence the +1. For example, in March MONTH is 2 and the
		// label is "3月". The summary is read for the current month and year, not for changeDate.
		String month = (now.get(Calendar.MONTH) + 1) + "月";
		// The JSONPath filter picks the data of every cell whose column, row and sub-row names
		// match the three %s filled by String.format. Because the filter yields a list, the checks
		// below use hasItem. Cell values are strings such as "1" and "6000.0".
		String cell = "$.data[*][?(@.colName == '%s' && @.rowName == '%s' && @.rowNameSon == '%s')].data";
		// The summary is scoped to a's building, so only the first application counts: one change
		// in approval this month, zero completed in the total column, and a fee difference of
		// 6000.0 in approval.
		mvc.perform(get("/api/changeroomapply/changeroomannualsummary").session(admin).param("year", String.valueOf(now.get(Calendar.YEAR)))
				.param("pkBuilding", String.valueOf(a.pkBuilding)))
				.andExpect(jsonPath(String.format(cell, month, "换房数", "审批中"), hasItem("1")))
				.andExpect(jsonPath(String.format(cell, "合计", "换房数", "审批完成"), hasItem("0")))
				.andExpect(jsonPath(String.format(cell, month, "年费变更金额", "审批中"), hasItem("6000.0")));

		// confirmed (the annual fee being received is transferred; raised by the charge part): a signing of
		// the new room, the old room checked out
		mvc.perform(post("/api/annualfees/save").session(admin).param("memberSigning.pkMemberSigning", String.valueOf(a.pkMemberSigning))
				.param("beginDate", "2027-03-10").param("endDate", "2028-03-09").param("dueAnnualFees", "30000").param("realAnnualFees", "30000")
				.param("chargeStatus", "Receiving").param("invoiceStatus", "UnInvoice").param("dataSource", "Manual").param("refund", "false"))
				.andExpect(jsonPath("$.pkAnnualFees").exists());
		// the hand-over of the old room goes to the user the push setting names
		if (jdbc.queryForObject("select count(*) from cm_infopushsetting where taskType = 'ChangeRoomToCheckOutRoomUser'", Integer.class) == 0) {
			// The push setting is saved only when none exists for ChangeRoomToCheckOutRoomUser, so
			// repeated runs against the same database do not add duplicates. The returned key is
			// not used.
			pk(mvc.perform(post("/api/infopushsetting/save").session(admin).param("serviceType", "CheckInPrepare")
					.param("taskType", "ChangeRoomToCheckOutRoomUser").param("targetType", "User").param("toUser", "1")
					.param("description", "换房退房")), "pkInfoPushSetting");
		}
		// Confirmation comes after the Receiving annual fee and the push setting exist. It must
		// set changeConfrim. The two counts below then show one signing on the new room and one
		// check-out room application for the old signing.
		mvc.perform(post("/api/changeroomapply/confim").session(admin).param("pkChangeRoomApply", String.valueOf(first)))
				.andExpect(jsonPath("$.changeConfrim").value(true));
		Assert.assertEquals(1, (int) jdbc.queryForObject("select count(*) from sale_membersigning where pkRoom = ?", Integer.class, newRoom));
		Assert.assertEquals(1, (int) jdbc.queryForObject("select count(*) from co_checkoutroomapply where pkMemberSigning = ?", Integer.class, a.pkMemberSigning));

		// Deleting the never-approved second application returns the success message, and the
		// count confirms that its row is gone.
		mvc.perform(post("/api/changeroomapply/" + second + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("成功"));
		Assert.assertEquals(0, (int) jdbc.queryForObject("select count(*) from co_changeroomapply where pkChangeRoomApply = ?", Integer.class, second));
	}
}
