package com.evvirio.elcms.test;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Arrays;

import javax.servlet.Filter;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.orm.hibernate4.support.OpenSessionInViewFilter;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import com.evvirio.elcms.system.RequestMonitorFilter;
import com.jayway.jsonpath.JsonPath;

/**
 * Drives the program through its own Spring configuration (the files the war uses), with the
 * filters of web.xml, against the MariaDB database elcms_test.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration("src/main/webapp")
@ContextHierarchy({
		// The mvc context is the child of root, so controllers see the beans of
		// applicationContext.xml and security.xml.
		@ContextConfiguration(name = "root", locations = { "classpath:applicationContext.xml", "classpath:security.xml" }),
		@ContextConfiguration(name = "mvc", locations = "classpath:spring-mvc.xml") })
public abstract class WebTestBase {
	public static final String ADMIN = "admin";
	public static final String ADMIN_PASSWORD = "Admin@123";

	@Autowired
	protected WebApplicationContext wac;

	@Autowired
	private DataSource dataSource;

	protected JdbcTemplate jdbc;

	protected MockMvc mvc;

	@Before
	public void setUpMvc() throws Exception {
		jdbc = new JdbcTemplate(dataSource);
		// webAppContextSetup does not read web.xml, so this filter is built and initialised by
		// hand. It keeps the Hibernate session open while answers are written.
		OpenSessionInViewFilter osiv = new OpenSessionInViewFilter();
		osiv.init(new MockFilterConfig(wac.getServletContext(), "openSessionInViewFilter"));
		mvc = MockMvcBuilders.webAppContextSetup(wac)
				.addFilters(osiv, wac.getBean("springSecurityFilterChain", Filter.class))
				.addFilter(new RequestMonitorFilter(), "/api/*").build();
	}

	/**
	 * Waits until the work a test's requests started in the background has ended (the mass
	 * indexing of /api/admin/reindex, which purges the indexes first, and the methods run by
	 * /api/admin/invoke), so that no other test meets a half-built search index.
	 */
	@After
	public void awaitBackgroundWork() throws InterruptedException {
		// Scans every thread's stack. There is no time limit, so a background thread that never
		// ends hangs the test run.
		while (Thread.getAllStackTraces().values().stream().anyMatch(stack -> Arrays.stream(stack)
				.anyMatch(e -> e.getClassName().startsWith("org.hibernate.search.batchindexing.")
						|| e.getClassName().endsWith(".AdminController") && e.getMethodName().startsWith("lambda$")))) {
			Thread.sleep(100);
		}
	}

	/** The answer's text, once it has answered 200. */
	protected String body(MockHttpServletRequestBuilder request, MockHttpSession session) throws Exception {
		// The status must be 200 before the body is read.
		MvcResult r = mvc.perform(request.session(session)).andExpect(status().isOk()).andReturn();
		return r.getResponse().getContentAsString();
	}

	/** The number at the JSON path of the answer, such as the key of a record saved. */
	protected long pk(MockHttpServletRequestBuilder request, MockHttpSession session, String path) throws Exception {
		String body = body(request, session);
		try {
			// JsonPath gives Integer or Long depending on size, and Number covers both. A missing
			// path or a non-number becomes an AssertionError naming the path and body.
			return ((Number) JsonPath.read(body, path)).longValue();
		} catch (RuntimeException e) {
			throw new AssertionError(path + " not in " + body, e);
		}
	}

	/** Signs in with the form and returns the session that carries the sign-in. */
	protected MockHttpSession login(String user, String password) throws Exception {
		MockHttpSession session = new MockHttpSession();
		// A successful form sign-in answers with a redirect. The security context stays in this
		// session.
		mvc.perform(post("/j_spring_security_check").session(session).param("j_username", user)
				.param("j_password", password)).andExpect(status().is3xxRedirection());
		return session;
	}

	protected MockHttpSession admin() throws Exception {
		return login(ADMIN, ADMIN_PASSWORD);
	}

	/** Removes the menu items whose code starts with the prefix, so a test can register them again. */
	protected void clearMenuItems(String codePrefix) {
		String items = "select pkMenuItem from sm_menuitem where code like ?";
		// The role links are deleted first because they refer to the menu items.
		jdbc.update("delete from sm_role_menuitem where pkMenuItem in (" + items + ")", codePrefix + "%");
		jdbc.update("delete from sm_menuitem where code like ?", codePrefix + "%");
	}

	/** A name no earlier run has used, so records of several runs can stand side by side. */
	protected static String unique(String prefix) {
		// nanoTime is written in base 36. For example, 1000 gives "rs", so unique("R") would be
		// "Rrs".
		return prefix + Long.toString(System.nanoTime(), 36);
	}
}
