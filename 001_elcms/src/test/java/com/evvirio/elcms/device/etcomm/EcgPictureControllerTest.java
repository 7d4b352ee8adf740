/*
 * Feeds two ECG pictures for one member, one a day old and one new, then checks the list query,
 * the member's latest-picture endpoint and the error for a member with no card. The list is oldest
 * first, so the new picture sits at index 1, while lastecgpicture returns the newest picture as
 * raw bytes rather than Base64.
 */
package com.evvirio.elcms.device.etcomm;

import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * ECG pictures: queried by member; the latest one is served as the member's picture.
 */
public class EcgPictureControllerTest extends EtcommTestBase {

	/**
	 * Encodes ASCII text as Base64, the form in which pictures are sent and listed.
	 */
	private static String b64(String s) {
		return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.US_ASCII));
	}

	@Test
	public void picturesAreQueriedAndTheLatestIsServed() throws Exception {
		MockHttpSession admin = admin();
		String card = unique("C"), name = unique("图片");
		long pkMember = member(name, card);
		Date now = new Date();
		feed(reading("EcgPictureV1", card, DateUtils.addDays(now, -1), "\"picturedata\":\"" + b64("OLD-PICTURE") + "\""),
				reading("EcgPictureV1", card, now, "\"picturedata\":\"" + b64("NEW-PICTURE") + "\""));

		mvc.perform(get("/api/device/ecgpicture/query").session(admin).param("pkMember", String.valueOf(pkMember)))
				.andExpect(jsonPath("$", hasSize(2))).andExpect(jsonPath("$[1].content").value(b64("NEW-PICTURE")));
		mvc.perform(get("/api/member/" + pkMember + "/lastecgpicture").session(admin))
				.andExpect(content().bytes("NEW-PICTURE".getBytes(StandardCharsets.US_ASCII)));

		String nobody = unique("无卡");
		// A member saved without a card cannot be matched to any reading, so the latest-picture
		// endpoint answers with an exception message that names the member.
		long noCard = member(nobody, null);
		mvc.perform(get("/api/member/" + noCard + "/lastecgpicture").session(admin))
				.andExpect(jsonPath("$.exMessage").value("会员" + nobody + "未绑定卡号"));
	}
}
