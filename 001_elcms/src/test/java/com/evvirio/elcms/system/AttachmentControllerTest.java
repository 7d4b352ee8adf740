/*
 * Uploads text through /api/attachment, reads it back both directly from the WebDAV server and
 * through the same endpoint, and lists it with IFileService. The file's place comes from the URL
 * path after /api/attachment, so a second upload to the same path replaces the first. Missing
 * files get 404, or an SVG picture when the request accepts images.
 */
package com.evvirio.elcms.system;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.io.InputStream;
import java.net.URL;
import java.util.Collection;

import org.apache.commons.io.IOUtils;
import org.junit.Assert;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import com.evvirio.elcms.fm.service.IFileService;
import com.evvirio.elcms.test.WebTestBase;

/**
 * Attachments: uploaded into the WebDAV store, read back, missing ones answered.
 */
public class AttachmentControllerTest extends WebTestBase {
	/**
	 * The service is called directly to list the stored files by extension.
	 */
	@Autowired
	private IFileService fileService;

	/** A multipart body as a browser sends it, so that the program's CommonsMultipartResolver reads it. */
	private static MockHttpServletRequestBuilder upload(String path, String text) throws Exception {
		// The boundary holds nanoTime, so it changes per call and does not occur in the short test
		// texts.
		String boundary = "----elcms" + System.nanoTime();
		// The single part is named file, with a fixed filename "f"; the name the file gets comes
		// from the path, not from this filename.
		String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"f\"\r\n"
				+ "Content-Type: application/octet-stream\r\n\r\n" + text + "\r\n--" + boundary + "--\r\n";
		// The body is encoded as UTF-8, so non-ASCII text arrives byte for byte.
		return post("/api/attachment" + path).contentType("multipart/form-data; boundary=" + boundary).content(body.getBytes("UTF-8"));
	}

	@Test
	public void attachmentsGoToTheWebDavStoreAndComeBack() throws Exception {
		MockHttpSession admin = admin();
		// A unique folder keeps the listing counts below to this test's files.
		String dir = "/" + unique("member") + "/photo";
		mvc.perform(upload(dir + "/a.txt", "第一份").session(admin)).andExpect(status().isOk());
		mvc.perform(upload(dir + "/b.txt", "second").session(admin)).andExpect(status().isOk());
		// stored under webdav.basedir + file.basedir + attachment.basedir
		try (InputStream in = new URL(System.getProperty("webdav.basedir", "http://127.0.0.1:8090/webdav") + "/elcms/attachment" + dir + "/b.txt").openStream()) {
			Assert.assertEquals("second", IOUtils.toString(in, "UTF-8"));
		}

		// The bytes are compared rather than a string, so the UTF-8 encoding of the reply is
		// checked.
		mvc.perform(get("/api/attachment" + dir + "/a.txt").session(admin)).andExpect(content().bytes("第一份".getBytes("UTF-8")));
		// replaced by a new upload under the same name
		mvc.perform(upload(dir + "/a.txt", "v2").session(admin)).andExpect(status().isOk());
		mvc.perform(get("/api/attachment" + dir + "/a.txt").session(admin)).andExpect(content().string("v2"));

		// listed by type, and from the subfolders only when asked
		mvc.perform(upload(dir + "/sub/c.png", "png").session(admin)).andExpect(status().isOk());
		// Non-recursive, txt only: a.txt and b.txt, so 2. The failure message shows the list.
		Collection<String> texts = fileService.listFile(dir, new String[] { "txt" }, false);
		Assert.assertEquals(texts.toString(), 2, texts.size());
		// Recursive, png only: just sub/c.png, and the path returned ends with its full folder.
		Collection<String> pictures = fileService.listFile(dir, new String[] { "png" }, true);
		Assert.assertEquals(pictures.toString(), 1, pictures.size());
		Assert.assertTrue(pictures.iterator().next().endsWith(dir + "/sub/c.png"));

		// a missing file: 404, or the stand-in picture for an image request
		mvc.perform(get("/api/attachment" + dir + "/none.txt").session(admin)).andExpect(status().isNotFound());
		mvc.perform(get("/api/attachment" + dir + "/none.png").session(admin).header("Accept", "image/*"))
				.andExpect(status().isOk()).andExpect(header().string("Content-Type", "image/svg+xml"));
	}
}
