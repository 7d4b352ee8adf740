package com.evvirio.elcms.device.etcomm;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;

import com.evvirio.elcms.device.etcomm.webapp.controller.EtcommController;

/**
 * The gateway's feed: the raw payload is kept, each reading becomes its records, linked to the
 * member whose id card it carries, and a health reading of that member.
 */
public class EtcommControllerTest extends EtcommTestBase {

	/**
	 * The event stream is driven by calling the controller directly, because it writes to the
	 * response's writer.
	 */
	@Autowired
	private EtcommController controller;

	@Test
	public void readingsAreStoredAndLinkedToTheMemberOfTheCard() throws Exception {
		String card = unique("C"), stranger = unique("X");
		long pkMember = member(unique("测量"), card);
		feed(reading("BloodPressureV1", card, new Date(), "\"systolicpressure\":131,\"diastolicpressure\":85,\"pulse\":72"),
				reading("BGDataV1", card, new Date(), "\"bloodsugar\":6.4"),
				reading("BGDataV1", stranger, new Date(), "\"bloodsugar\":5.1"));

		// One post keeps one raw payload holding all three readings, so the card shows up in
		// exactly one row.
		Assert.assertEquals(1, count("select count(*) from dvc_etc_originaldata where content like ?", "%" + card + "%"));
		Map<String, Object> bp = jdbc.queryForMap("select b.systolicpressure, b.diastolicpressure, d.pkMember, d.pkOriginal"
				+ " from dvc_etc_bloodpressure b join dvc_etc_etcommdata d on d.pkEtcommData = b.pkEtcommData where d.cardId = ?", card);
		Assert.assertEquals(131, ((Number) bp.get("systolicpressure")).intValue());
		Assert.assertEquals(85, ((Number) bp.get("diastolicpressure")).intValue());
		Assert.assertEquals(pkMember, ((Number) bp.get("pkMember")).longValue());
		// Each reading row points back to the raw payload it came from.
		Assert.assertNotNull(bp.get("pkOriginal"));
		// the blood pressure reading carries a pulse too
		Assert.assertEquals(72, count("select p.pulse from dvc_etc_pulse p join dvc_etc_etcommdata d on d.pkEtcommData = p.pkEtcommData where d.cardId = ?", card));
		Assert.assertEquals(6.4f, jdbc.queryForObject("select s.bloodSugar from dvc_etc_bloodsugar s join dvc_etc_etcommdata d"
				+ " on d.pkEtcommData = s.pkEtcommData where d.cardId = ?", Float.class, card), 0.001f);
		// and the listener turns each reading into a health reading of the member, sent by a device
		Assert.assertEquals(1, count("select count(*) from health_examdata where pkMember = ? and source = 'Device'"
				+ " and value1 = '131' and value2 = '85'", pkMember));
		// Two readings were fed for the member but three rows result, because the blood pressure
		// reading yields a pulse as well. The stranger's reading adds none.
		Assert.assertEquals(3, count("select count(*) from health_examdata where pkMember = ? and source = 'Device'", pkMember));
		// a try-live guest's card gives a reading of the guest
		String guestCard = unique("G");
		// Try-live guests have their own table, so their readings land in health_trylive_examdata.
		long guest = pk(post("/api/trylivemember/save").param("personalInfo.name", unique("试住")).param("idCardNo", guestCard), admin(),
				"$.pkMember");
		feed(reading("BGDataV1", guestCard, new Date(), "\"bloodsugar\":5.8"));
		Assert.assertEquals(1, count("select count(*) from health_trylive_examdata where pkMember = ? and source = 'Device'"
				+ " and value1 = '5.8'", guest));
		// a card no member holds is kept without a member
		Assert.assertEquals(1, count("select count(*) from dvc_etc_etcommdata where cardId = ? and pkMember is null", stranger));

		// This is posted directly, not through feed(), because feed() expects an OK answer.
		mvc.perform(post("/api/device/etcomm/orgdata/save").param("datas", "[" + reading("NoSuchV1", card, new Date(), "") + "]"))
				.andExpect(jsonPath("$.exMessage").value("不支持的数据类型：NoSuchV1"));
	}

	/** The test event stream: a count each second, until the client goes away. */
	@Test
	public void testEventsAreStreamedUntilTheClientLeaves() throws Exception {
		final StringWriter out = new StringWriter();
		final AtomicBoolean gone = new AtomicBoolean();
		// The stream ends once checkError() reports true, so setting gone stands for the client
		// leaving.
		final PrintWriter writer = new PrintWriter(out) {
			@Override
			public boolean checkError() {
				return gone.get();
			}
		};
		// testSse writes through getWriter(), so the response hands out the watched writer.
		final MockHttpServletResponse resp = new MockHttpServletResponse() {
			@Override
			public PrintWriter getWriter() {
				return writer;
			}
		};
		Thread stream = new Thread(() -> controller.testSse(resp));
		// Daemon, so a stream that never stops cannot keep the JVM running.
		stream.setDaemon(true);
		stream.start();
		// Waits at most 100 × 100 ms = 10 s for the second count to be written.
		for (int i = 0; i < 100 && !out.toString().contains("data:test i = 1\n\n"); i++) {
			Thread.sleep(100);
		}
		gone.set(true);
		// Allows 5 s for the loop to notice the client has gone. The next assert fails if it has
		// not.
		stream.join(5000);
		Assert.assertFalse(stream.isAlive());
		Assert.assertEquals("text/event-stream", resp.getContentType());
		// Each tick writes a named event and then a plain data line with the count.
		Assert.assertTrue(out.toString(), out.toString().startsWith("event:myevent\ndata:data of myevent\n\ndata:test i = 0\n\n"
				+ "event:myevent\ndata:data of myevent\n\ndata:test i = 1\n\n"));
	}
}
