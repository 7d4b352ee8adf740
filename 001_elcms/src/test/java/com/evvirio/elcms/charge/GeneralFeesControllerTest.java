/*
 * Checks the general fees import and the lookups built on it, using a workbook written in memory
 * with Apache POI and uploaded as a commons-fileupload file. A room is renumbered to building-room
 * so the workbook row can name it, and its signing's houseingNotIn flag is cleared. The first
 * upload stores the month. A second upload for the same month returns one staged row, whose
 * timestap is sent to modify to apply it. One detail line is paid and its fee corrected, then the
 * month is looked up through each query endpoint for the same signing.
 */
package com.evvirio.elcms.charge;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartHttpServletRequest;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.web.multipart.commons.CommonsMultipartFile;
import org.apache.commons.fileupload.disk.DiskFileItem;
import java.io.OutputStream;

import com.jayway.jsonpath.JsonPath;

/**
 * A month's utility fees imported from a workbook laid out like the template: the first import
 * stored, a corrected one staged and applied, queried, one line paid and corrected; the month found
 * by catalog, by search, for printing (lines in fee type order), by personal info and by member.
 */
public class GeneralFeesControllerTest extends ChargeTestBase {

	/**
	 * Builds a one-sheet workbook. Row 0 holds the thirteen headers. Row 1 holds year 2016, month
	 * 3, building and room as numbers in columns 0 to 3, the payer as text in column 4, and eight
	 * values from column 5. In fees, indexes 2 and 5 are the caller's electricity and water fees;
	 * the rest are fixed at 1300, 1200, 55, 50 and two zeros. Returns the bytes of the written
	 * xlsx file.
	 */
	private byte[] workbook(int building, int room, String payer, double elecFee, double waterFee) throws Exception {
		XSSFWorkbook wb = new XSSFWorkbook();
		XSSFSheet s = wb.createSheet("综合费用");
		String[] head = { "年", "月", "楼号", "房间", "付款人", "平时用电本月读数", "平时用电上月读数", "平时用电费", "自来水本月读数",
				"自来水上月读数", "自来水费", "电话费", "宽带费" };
		XSSFRow h = s.createRow(0), r = s.createRow(1);
		for (int i = 0; i < head.length; i++) {
			h.createCell(i).setCellValue(head[i]);
		}
		double[] v = { 2016, 3, building, room };
		for (int i = 0; i < v.length; i++) {
			r.createCell(i).setCellValue(v[i]);
		}
		r.createCell(4).setCellValue(payer);
		double[] fees = { 1300, 1200, elecFee, 55, 50, waterFee, 0, 0 };
		for (int i = 0; i < fees.length; i++) {
			r.createCell(5 + i).setCellValue(fees[i]);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		wb.write(out);
		return out.toByteArray();
	}

	/** The upload as the program's multipart resolver hands it over (commons-fileupload). */
	private MockHttpServletRequestBuilder upload(byte[] xlsx) throws Exception {
		// The file item is made by hand with a 1 MiB size threshold and no repository directory,
		// then filled with the workbook bytes.
		DiskFileItem item = new DiskFileItem("file", "application/octet-stream", false, "fees.xlsx", 1 << 20, null);
		try (OutputStream out = item.getOutputStream()) {
			out.write(xlsx);
		}
		CommonsMultipartFile file = new CommonsMultipartFile(item);
		// The post processor adds the CommonsMultipartFile to the mock multipart request, so the
		// controller receives it under the part name file.
		return fileUpload("/api/generalfees/import").with(request -> {
			((MockMultipartHttpServletRequest) request).addFile(file);
			return request;
		});
	}

	@Test
	public void monthIsImportedCorrectedAndPaid() throws Exception {
		// Building 98 is fixed; the room number varies with the clock so the workbook row names
		// only this run's room.
		int building = 98, roomNo = 1000000 + (int) (System.nanoTime() % 9000000L);
		long room = room();
		// The room's number becomes 98-roomNo, the same building and room the workbook row
		// carries.
		jdbc.update("update cm_room set number = ? where pkRoom = ?", building + "-" + roomNo, room);
		long sign = signing(3000, room);
		jdbc.update("update sale_membersigning set houseingNotIn = 0 where pkMemberSigning = ?", sign);
		MockHttpSession admin = admin();
		// the fee items an import fills, set up once as the fee type pages would
		String[] items = { "平时用电", "谷时用电", "自来水", "热水", "净水", "电话", "宽带", "IPTV", "上月转入", "本月转出" };
		for (int i = 0; i < items.length; i++) {
			// A fee type is created only when none with a name like it exists, so reruns add no
			// duplicates; the first two go under Electricity and the rest under Water, numbered 1
			// to 10.
			if (count("select count(*) from charge_feetype where name like ?", "%" + items[i] + "%") == 0) {
				mvc.perform(post("/api/chargefeetype/save").session(admin).param("name", items[i])
						.param("number", String.valueOf(i + 1)).param("catalog", i < 2 ? "Electricity" : "Water"));
			}
		}
		Calendar month = Calendar.getInstance();
		// clear() zeroes every field first, so the millis are midnight of March 1 in a year that
		// varies per run, and earlier runs' fees do not share the month.
		month.clear();
		month.set(2200 + (int) (System.nanoTime() % 700), Calendar.MARCH, 1);
		String feeMonth = String.valueOf(month.getTimeInMillis()), payer = unique("付");

		mvc.perform(upload(workbook(building, roomNo, payer, 60, 15)).param("feeMonth", feeMonth).session(admin))
				.andExpect(status().isOk());
		long fees = jdbc.queryForObject("select pkGeneralFees from charge_generalfees where pkMemberSigning = ?",
				Long.class, sign);
		assertEquals(payer, jdbc.queryForObject("select payer from charge_generalfees where pkGeneralFees = ?",
				String.class, fees));
		// 75 is 60 electricity plus 15 water; the fixed readings in the row are not summed as
		// fees.
		assertEquals(75.0, jdbc.queryForObject("select sum(fees) from charge_generalfees_detail where pkGeneralFees = ?",
				Double.class, fees), 0.001);

		// the same month again, water corrected: staged, then applied
		String body = mvc.perform(upload(workbook(building, roomNo, payer, 60, 25)).param("feeMonth", feeMonth).session(admin))
				.andExpect(jsonPath("$", hasSize(1))).andReturn().getResponse().getContentAsString();
		// The staged row's timestap is what modify is given; JsonPath hands it back as a Number
		// because it may come as an int or a long.
		Number timestap = JsonPath.read(body, "$[0].timestap");
		mvc.perform(post("/api/generalfees/modify").session(admin).param("timestap", timestap.toString()))
				.andExpect(jsonPath("$.msg").value("修改成功"));
		// 85 is 60 plus the corrected 25, on the same pkGeneralFees, so the second upload changed
		// the stored month and did not add one.
		assertEquals(85.0, jdbc.queryForObject("select sum(fees) from charge_generalfees_detail where pkGeneralFees = ?",
				Double.class, fees), 0.001);

		mvc.perform(get("/api/generalfees/query").session(admin).param("memberSigning.pkMemberSigning",
				String.valueOf(sign))).andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].payer").value(payer));
		// The line with fees 25 is the corrected water line; it is the one paid and then edited.
		long line = jdbc.queryForObject("select pkGeneralFeesDetail from charge_generalfees_detail where pkGeneralFees = ?"
				+ " and fees = 25", Long.class, fees);
		mvc.perform(post("/api/generalfeesdetail/pay").session(admin).param("pks", String.valueOf(line))
				.param("payType", "Cash")).andExpect(jsonPath("$.msg").value("缴费成功"));
		mvc.perform(get("/api/generalfeesdetail/query").session(admin).param("pkGeneralFeesDetail", String.valueOf(line)))
				.andExpect(jsonPath("$[0].payStatus.key").value("Paid")).andExpect(jsonPath("$[0].payType.key").value("Cash"));
	
		// one line corrected; the month found by catalog, by search, for printing (lines by fee type number),
		// by the member's personal info and by the member and months
		mvc.perform(post("/api/generalfees/save").session(admin).param("pkGeneralFeesDetail", String.valueOf(line))
				.param("version", String.valueOf(count("select version from charge_generalfees_detail where pkGeneralFeesDetail = ?", line)))
				.param("fees", "30")).andExpect(jsonPath("$.fees").value(30.0)).andExpect(jsonPath("$.payStatus.key").value("Paid"));
		String s = String.valueOf(sign);
		mvc.perform(get("/api/generalfees/querycatalogfees").session(admin).param("memberSigning.pkMemberSigning", s))
				.andExpect(jsonPath("$[*].pkGeneralFees", contains((int) fees)));
		mvc.perform(get("/api/generalfees/search").session(admin).param("s", contractNo(sign)))
				.andExpect(jsonPath("$[*].pkGeneralFees", contains((int) fees)));
		// Both print endpoints must return the one month with its lines in ascending fee type
		// number; fetchProperties asks for the details and their fee types in the reply.
		for (String path : new String[] { "/api/generalfees/queryPrint", "/api/generalfees/queryOrderByFeeTypeNumber" }) {
			List<Integer> numbers = JsonPath.read(mvc.perform(get(path).session(admin).param("memberSigning.pkMemberSigning", s)
					.param("fetchProperties", "*,generalFeesDetails.*,generalFeesDetails.feeType.*"))
					.andExpect(jsonPath("$", hasSize(1))).andReturn().getResponse().getContentAsString(),
					"$[0].generalFeesDetails[*].feeType.number");
			List<Integer> sorted = new ArrayList<>(numbers);
			Collections.sort(sorted);
			assertEquals(sorted, numbers);
			// The size must equal the count of distinct fee type numbers on the month's lines, so
			// no line is repeated or dropped.
			assertEquals(count("select count(distinct t.number) from charge_generalfees_detail d join charge_feetype t"
					+ " on d.pkChargeFeeType = t.pkChargeFeeType where d.pkGeneralFees = ?", fees), numbers.size());
		}
		// The member is added under the signing, and its pkPersonalInfo is read through the count
		// helper, which yields the selected number.
		long member = member(admin, sign, unique("住"));
		mvc.perform(get("/api/generalfees/queryByPkPersonalInfo").session(admin).param("pkPersonalInfo", String.valueOf(
				count("select pkPersonalInfo from mem_member where pkMember = ?", member))))
				.andExpect(jsonPath("$[*].pkGeneralFees", contains((int) fees)));
		// The range is the first to the 28th of the fee month, e.g. 2345-03-01 to 2345-03-28:
		// substring(0, 8) keeps yyyy-MM- and 28 is appended.
		java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
		mvc.perform(get("/api/generalfees/queryByPkMember").session(admin).param("pkMember", String.valueOf(member))
				.param("feeMonth", day.format(month.getTime())).param("feeMonthEnd", day.format(month.getTime()).substring(0, 8) + "28"))
				.andExpect(jsonPath("$[*].pkGeneralFees", contains((int) fees)));
	}
}
