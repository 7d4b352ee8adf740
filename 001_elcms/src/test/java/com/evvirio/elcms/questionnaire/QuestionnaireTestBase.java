package com.evvirio.elcms.questionnaire;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import com.evvirio.elcms.test.WebTestBase;

/**
 * Builds questionnaire records through the program's own save mappings.
 */
public abstract class QuestionnaireTestBase extends WebTestBase {

	/**
	 * Refers to a stored record the way the pages send one: its key and its version (without the
	 * version Hibernate takes the reference for a new record).
	 */
	protected MockHttpServletRequestBuilder ref(MockHttpServletRequestBuilder req, String prop, String table,
			String pkColumn, long pk) {
		// The version is read when ref is called, so it matches the row as last saved.
		// queryForObject throws if the key has no row.
		Integer version = jdbc.queryForObject("select version from " + table + " where " + pkColumn + " = ?",
				Integer.class, pk);
		// For example, questionnaireType with key 5 and version 0 sends
		// questionnaireType.pkQuestionnaireType=5 and questionnaireType.version=0.
		return req.param(prop + "." + pkColumn, String.valueOf(pk)).param(prop + ".version", String.valueOf(version));
	}

	protected long type(MockHttpSession s, String name) throws Exception {
		// The name is also used as the keyValue.
		return pk(post("/api/questionnairetype/save").param("name", name).param("keyValue", name)
				.param("description", "类型 " + name), s, "$.pkQuestionnaireType");
	}

	/** A question of the type with the given options, in that order. */
	protected long question(MockHttpSession s, long pkType, String name, String... options) throws Exception {
		MockHttpServletRequestBuilder req = ref(post("/api/question/save").param("name", name), "questionnaireType",
				"qt_questionnairetype", "pkQuestionnaireType", pkType);
		for (int i = 0; i < options.length; i++) {
			// Sequence starts at 1: for the options 是 and 否 the sequences are 1 and 2.
			req.param("list[" + i + "].name", options[i]).param("list[" + i + "].sequence", String.valueOf(i + 1));
		}
		return pk(req, s, "$.pkQuestion");
	}

	/** A questionnaire of the type with the given areas, in that order. */
	protected long questionnaire(MockHttpSession s, long pkType, String name, String... areas) throws Exception {
		MockHttpServletRequestBuilder req = ref(post("/api/questionnaire/save").param("name", name),
				"questionnaireType", "qt_questionnairetype", "pkQuestionnaireType", pkType);
		for (int i = 0; i < areas.length; i++) {
			req.param("list[" + i + "].name", areas[i]).param("list[" + i + "].sequence", String.valueOf(i + 1));
		}
		return pk(req, s, "$.pkQuestionnaire");
	}

	/**
	 * queryForObject fails on zero or several rows, so area names must be distinct within a
	 * questionnaire.
	 */
	protected long area(long pkQuestionnaire, String name) {
		return jdbc.queryForObject("select pkQuestionArea from qt_questionarea where pkQuestionnaire = ? and name = ?",
				Long.class, pkQuestionnaire, name);
	}

	/**
	 * The same holds for option names within a question.
	 */
	protected long option(long pkQuestion, String name) {
		return jdbc.queryForObject("select pkOptionCell from qt_optioncell where pkQuestion = ? and name = ?", Long.class,
				pkQuestion, name);
	}

	protected int count(String sql, Object... args) {
		return jdbc.queryForObject(sql, Integer.class, args);
	}
}
