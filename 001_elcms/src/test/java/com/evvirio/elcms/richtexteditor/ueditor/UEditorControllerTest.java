package com.evvirio.elcms.richtexteditor.ueditor;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

import com.evvirio.elcms.richtexteditor.ueditor.controller.UEditorController;

/**
 * The UEditor servlet answers the editor's settings (WEB-INF/config/config.json), and refuses an
 * unknown action with the library's own answer.
 */
public class UEditorControllerTest {

	@Test
	public void editorGetsItsSettings() throws Exception {
		MockServletContext context = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
		UEditorController servlet = new UEditorController();
		servlet.init(new MockServletConfig(context));

		MockHttpServletRequest rq = new MockHttpServletRequest(context, "GET", "/richeditor/richtexteditor/ueditorcontroller");
		rq.setParameter("action", "config");
		MockHttpServletResponse rs = new MockHttpServletResponse();
		servlet.service(rq, rs);
		String config = rs.getContentAsString();
		Assert.assertTrue(config, config.contains("\"imageActionName\":\"uploadimage\""));
		Assert.assertTrue(config, config.contains("\"imageUrlPrefix\":\"/richeditor/richtexteditor/editor\""));

		rq = new MockHttpServletRequest(context, "GET", "/richeditor/richtexteditor/ueditorcontroller");
		rq.setParameter("action", "nosuchaction");
		rs = new MockHttpServletResponse();
		servlet.service(rq, rs);
		Assert.assertTrue(rs.getContentAsString(), rs.getContentAsString().contains("\"state\""));
	}
}
