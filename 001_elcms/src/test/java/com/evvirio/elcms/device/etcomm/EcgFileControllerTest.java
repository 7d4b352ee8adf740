/*
 * Sends one ECG file whose ecgdata is Base64 text, then checks both storage and query. The
 * database column holds the decoded bytes, and the query endpoint encodes them back, so the
 * member's record shows the same Base64 string that was sent.
 */
package com.evvirio.elcms.device.etcomm;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Date;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * ECG files: the Base64 data sent is stored as bytes and returned by member.
 */
public class EcgFileControllerTest extends EtcommTestBase {

	@Test
	public void filesOfTheMemberAreStoredAsBytesAndQueried() throws Exception {
		MockHttpSession admin = admin();
		String card = unique("C");
		long pkMember = member(unique("心电文件"), card);
		String data = Base64.getEncoder().encodeToString("ECG-FILE-1".getBytes(StandardCharsets.US_ASCII));
		feed(reading("EcgFileV1", card, new Date(), "\"ecgdata\":\"" + data + "\""));

		// The file row is reached through its etcommdata row, which carries the card id; because
		// the card is unique, this returns exactly one row.
		byte[] stored = jdbc.queryForObject("select f.content from dvc_etc_ecgfile f join dvc_etc_etcommdata d"
				+ " on d.pkEtcommData = f.pkEtcommData where d.cardId = ?", byte[].class, card);
		Assert.assertEquals("ECG-FILE-1", new String(stored, StandardCharsets.US_ASCII));
		mvc.perform(get("/api/device/ecgFile/query").session(admin).param("pkMember", String.valueOf(pkMember)))
				.andExpect(jsonPath("$[*].content", contains(data)));
	}
}
