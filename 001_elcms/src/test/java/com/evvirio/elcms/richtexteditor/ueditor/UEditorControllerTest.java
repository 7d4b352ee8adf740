/*
 * Runs the two editor servlets outside any container. Each one is built, given init with a mock
 * config over the src/main/webapp folder, and fed mock requests through service. The upload test
 * chains them: it takes the url that the upload servlet returns and appends it to the
 * imageUrlPrefix checked in the first test. That combined path is then sent to the files servlet.
 */
package com.evvirio.elcms.richtexteditor.ueditor;

import java.nio.charset.StandardCharsets;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

import com.evvirio.elcms.richtexteditor.ueditor.controller.UEditorController;
import com.evvirio.elcms.richtexteditor.ueditor.controller.UEditorFilesController;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The UEditor servlet answers the editor's settings (WEB-INF/config/config.json), and refuses an
 * unknown action with the library's own answer; an uploaded image is read back through the files
 * servlet from the WebDAV store (scripts/setup.sh links the editor's root path to the store's folder).
 */
public class UEditorControllerTest {

	@Test
	public void editorGetsItsSettings() throws Exception {
		// With a file-system loader rooted at src/main/webapp, the servlet reads the project's own
		// webapp folder. The settings checked below therefore come from that folder's config file.
		MockServletContext context = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
		UEditorController servlet = new UEditorController();
		// init hands the servlet its context and must come before service.
		servlet.init(new MockServletConfig(context));

		MockHttpServletRequest rq = new MockHttpServletRequest(context, "GET", "/richeditor/richtexteditor/ueditorcontroller");
		rq.setParameter("action", "config");
		MockHttpServletResponse rs = new MockHttpServletResponse();
		servlet.service(rq, rs);
		String config = rs.getContentAsString();
		Assert.assertTrue(config, config.contains("\"imageActionName\":\"uploadimage\""));
		// This prefix is the path under which the files servlet is addressed in the upload test.
		Assert.assertTrue(config, config.contains("\"imageUrlPrefix\":\"/richeditor/richtexteditor/editor\""));

		rq = new MockHttpServletRequest(context, "GET", "/richeditor/richtexteditor/ueditorcontroller");
		rq.setParameter("action", "nosuchaction");
		rs = new MockHttpServletResponse();
		servlet.service(rq, rs);
		Assert.assertTrue(rs.getContentAsString(), rs.getContentAsString().contains("\"state\""));
	}

	@Test
	public void uploadedImageIsReadBack() throws Exception {
		MockServletContext context = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
		UEditorController editor = new UEditorController();
		editor.init(new MockServletConfig(context));
		UEditorFilesController files = new UEditorFilesController();
		files.init(new MockServletConfig(context));

		// The nanoTime suffix makes the content differ on each run. Reading it back therefore
		// proves that this upload was stored, not an earlier one.
		String image = "image bytes " + System.nanoTime();
		// The multipart body is built by hand. Its boundary XX must match the one declared in the
		// content type set below, or the part cannot be split out of the body.
		String body = "--XX\r\nContent-Disposition: form-data; name=\"upfile\"; filename=\"a.png\"\r\n"
				+ "Content-Type: image/png\r\n\r\n" + image + "\r\n--XX--\r\n";
		MockHttpServletRequest rq = new MockHttpServletRequest(context, "POST", "/richeditor/richtexteditor/ueditorcontroller");
		rq.setParameter("action", "uploadimage");
		rq.setContentType("multipart/form-data; boundary=XX");
		rq.setContent(body.getBytes(StandardCharsets.UTF_8));
		MockHttpServletResponse rs = new MockHttpServletResponse();
		editor.service(rq, rs);
		JsonNode answer = new ObjectMapper().readTree(rs.getContentAsString());
		Assert.assertEquals(answer.toString(), "SUCCESS", answer.get("state").asText());
		String url = answer.get("url").asText();
		Assert.assertTrue(url, url.startsWith("/image/") && url.endsWith(".png"));

		// The read-back path is that prefix followed by the returned url, for example
		// /richeditor/richtexteditor/editor/image/<name>.png.
		rq = new MockHttpServletRequest(context, "GET", "/richeditor/richtexteditor/editor" + url);
		rs = new MockHttpServletResponse();
		files.service(rq, rs);
		Assert.assertEquals(image, rs.getContentAsString());

		// a file type the settings don't allow is refused with the library's own state
		rq = new MockHttpServletRequest(context, "POST", "/richeditor/richtexteditor/ueditorcontroller");
		rq.setParameter("action", "uploadimage");
		rq.setContentType("multipart/form-data; boundary=XX");
		// The content and boundary stay the same and only the file name's extension changes, so
		// the refusal turns on the extension alone.
		rq.setContent(body.replace("a.png", "a.exe").getBytes(StandardCharsets.UTF_8));
		rs = new MockHttpServletResponse();
		editor.service(rq, rs);
		Assert.assertNotEquals("SUCCESS", new ObjectMapper().readTree(rs.getContentAsString()).get("state").asText());
	}
}
