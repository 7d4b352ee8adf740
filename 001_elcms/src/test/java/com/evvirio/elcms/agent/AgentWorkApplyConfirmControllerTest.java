/*
 * Runs the confirmation flow of agent applications end to end. Two applications of one member are
 * processed to Ended, and each then gets one confirmation row, found by SQL. The first
 * confirmation is queried while Confirming, saved as confirmed, found again under that status,
 * searched by the member's name, reminded twice and exported; the second is deleted. The steps
 * must run in this order because each save sends the version read just before it.
 */
package com.evvirio.elcms.agent;

import static org.hamcrest.Matchers.contains;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Confirmations of finished applications: opened by the end of processing, queried by status,
 * confirmed, reminded again (one open reminder per user, the earlier closed), exported, deleted.
 */
public class AgentWorkApplyConfirmControllerTest extends AgentTestBase {

	@Test
	public void confirmationsAreConfirmedRemindedExportedAndDeleted() throws Exception {
		String no = unique("W"), room = unique("R"), name = unique("李");
		// The room is made before admin() signs in, because the building access given at insert is
		// only seen at sign-in.
		long signing = signing(room(room));
		MockHttpSession admin = admin();
		// The two paper types are distinct: the first is the member's own paper, the second the
		// agent's.
		long work = work(admin, no, paperType(admin, unique("身份证")), paperType(admin, unique("户口本")));
		long member = member(admin, signing, name);
		long a1 = ended(admin, apply(admin, work, member, unique("办证")));
		long a2 = ended(admin, apply(admin, work, member, unique("办卡")));
		// Each ended application has exactly one confirmation; count fails if there are none or
		// several.
		long c1 = count("select pkAgentWorkApplyConfirm from agent_workapplyconfirm where pkAgentWorkApply = ?", a1);
		long c2 = count("select pkAgentWorkApplyConfirm from agent_workapplyconfirm where pkAgentWorkApply = ?", a2);

		mvc.perform(get("/api/agentworkapplyconfirm/query").session(admin).param("status", "Confirming")
				.param("agentWorkApply.pkAgentWorkApply", String.valueOf(a1)))
				.andExpect(jsonPath("$[*].pkAgentWorkApplyConfirm", contains((int) c1)));

		// The status key Comfirmed is sent and expected exactly in this spelling, and the query
		// below filters by the same string.
		mvc.perform(post("/api/agentworkapplyconfirm/save").session(admin).param("pkAgentWorkApplyConfirm", String.valueOf(c1))
				.param("version", version("agent_workapplyconfirm", "pkAgentWorkApplyConfirm", c1)).param("paperComplete", "true").param("confirmResult", "true").param("status", "Comfirmed"))
				.andExpect(jsonPath("$.status.key").value("Comfirmed"));
		mvc.perform(get("/api/agentworkapplyconfirm/query").session(admin).param("status", "Comfirmed")
				.param("agentWorkApply.pkAgentWorkApply", String.valueOf(a1)))
				.andExpect(jsonPath("$[*].pkAgentWorkApplyConfirm", contains((int) c1)));

		// The search finds both confirmations by the member's name, whatever their status.
		// hasItems tolerates further hits.
		mvc.perform(get("/api/agentworkapplyconfirm/search").session(admin).param("s", name).param("fetchProperties", "pkAgentWorkApplyConfirm"))
				.andExpect(jsonPath("$[*].pkAgentWorkApplyConfirm", org.hamcrest.Matchers.hasItems((int) c1, (int) c2)));

		// reminded twice: the second reminder closes the first
		String content = unique("续签");
		// Each pass re-reads the version, because the previous save raised it; reusing the first
		// version would make the second save fail.
		for (String date : new String[] { "2099-01-05", "2099-02-05" }) {
			mvc.perform(post("/api/agentworkapplyconfirm/savenextremind").session(admin)
					.param("pkAgentWorkApplyConfirm", String.valueOf(c1))
					.param("version", version("agent_workapplyconfirm", "pkAgentWorkApplyConfirm", c1)).param("nextRemind", "true")
					.param("nextRemindDate", date).param("nextRemindContent", content).param("nextRemindUser", "1"))
					.andExpect(jsonPath("$.nextRemind").value(true));
		}
		// Each reminder left a task for user 1 on this confirmation whose title contains the
		// reminder text, so there are 2 in all.
		assertEquals(2, count("select count(*) from sm_action where pkFather = ? and fatherType = 'AgentWorkApplyConfirm'"
				+ " and pkTarget = 1 and title like ?", c1, "%" + content + "%"));
		// Only one of those tasks has no finish date: the second reminder finished the first.
		assertEquals(1, count("select count(*) from sm_action where pkFather = ? and fatherType = 'AgentWorkApplyConfirm'"
				+ " and finishDate is null", c1));

		// The export is filtered to the first application, so a single data row is expected.
		byte[] xlsx = mvc.perform(get("/api/agentworkapplyconfirm/toexcel").session(admin)
				.param("agentWorkApply.pkAgentWorkApply", String.valueOf(a1))).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(xlsx))) {
			Sheet sheet = wb.getSheetAt(0);
			// Index 2 is the first data row below the header rows. Column 0 is the work number
			// twice, column 1 the room followed by the name, column 5 shows 是 for a true flag, and
			// column 6 the status label.
			Row row = sheet.getRow(2);
			assertEquals(no + no, row.getCell(0).getStringCellValue());
			assertEquals(room + name, row.getCell(1).getStringCellValue());
			assertEquals("是", row.getCell(5).getStringCellValue());
			assertEquals("已确认", row.getCell(6).getStringCellValue());
			// getLastRowNum is zero-based, so 2 means nothing comes after that one data row.
			assertEquals(2, sheet.getLastRowNum());
		}

		// Deleting the second confirmation returns 删除成功 and removes its row, while the first stays
		// untouched.
		mvc.perform(post("/api/agentworkapplyconfirm/" + c2 + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		assertEquals(0, count("select count(*) from agent_workapplyconfirm where pkAgentWorkApplyConfirm = ?", c2));
	}

	/** Processes the application to its end, which opens its confirmation. */
	private long ended(MockHttpSession admin, long apply) throws Exception {
		// Saving the process as Ended needs the application's current version, with the
		// administrator as processor and reminding off. The method returns the same key, so calls
		// can be nested as above.
		mvc.perform(post("/api/agentworkapplyprocess/save").session(admin).param("pkAgentWorkApply", String.valueOf(apply))
				.param("version", version("agent_workapply", "pkAgentWorkApply", apply))
				.param("status", "Ended").param("agentWorkProcess.transactDate", "2026-12-11")
				.param("agentWorkProcess.processUser.pkUser", "1").param("agentWorkProcess.processUser.version", adminVersion())
				.param("agentWorkProcess.remind", "false")).andExpect(jsonPath("$.status.key").value("Ended"));
		return apply;
	}
}
