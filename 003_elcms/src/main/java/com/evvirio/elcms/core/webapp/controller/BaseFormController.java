/*
 * Base for the web controllers: registers binding converters for numbers, uploaded files, dates
 * and models, turns any thrown exception into a JSON ExMsg with a translated message and a status
 * picked from the exception's class name, and holds the servlet context Spring injects.
 */
package com.evvirio.elcms.core.webapp.controller;

import com.evvirio.elcms.core.webapp.util.DateEditor;
import com.evvirio.elcms.core.webapp.util.ModelEditor;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.propertyeditors.CustomNumberEditor;
import org.springframework.web.bind.ServletRequestDataBinder;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.ServletContextAware;
import org.springframework.web.multipart.support.ByteArrayMultipartFileEditor;

public class BaseFormController implements ServletContextAware {
	private final static Log log = LogFactory.getLog(BaseFormController.class);
	private final static Integer SC_BUSINESS_ERROR = 600;
	
	/**
	 * translate returns the value of the first key found inside a root-cause message; HashMap
	 * order decides which entry wins when several match.
	 */
	private static Map<String, String> msgTranslator = new HashMap<>();
	static {
		msgTranslator.put("Cannot delete or update a parent row", "数据已经被引用，无法被删除");
	}

	@Autowired
	private ModelEditor me;

	@InitBinder
	protected void initBinder(HttpServletRequest request, ServletRequestDataBinder binder) {
		// With allowEmpty set to true, an empty request value binds as null instead of failing to
		// parse.
		binder.registerCustomEditor(Integer.class, null, new CustomNumberEditor(Integer.class, null, true));
		binder.registerCustomEditor(Long.class, null, new CustomNumberEditor(Long.class, null, true));

		// to actually be able to convert Multipart instance to byte[]
		// we have to register a custom editor (in this case the
		// ByteArrayMultipartFileEditor
		binder.registerCustomEditor(byte[].class, new ByteArrayMultipartFileEditor());

		binder.registerCustomEditor(Date.class, new DateEditor());
		me.registerModelEditor(binder);
	}

	/**
	 * ajaxError always builds this with a null stackTrace; FetchPropertiesHolder gives instances
	 * the fixed fetch set msg and stackTrace.
	 */
	public class ExMsg {
		String msg;
		String stackTrace;

		ExMsg(String msg, String stackTrace) {
			this.msg = msg;
			this.stackTrace = stackTrace;
		}

		public String getExMessage() {
			return msg;
		}

		public String getStackTrace() {
			return stackTrace;
		}
	}

	@ExceptionHandler(Throwable.class)
	public @ResponseBody
	ExMsg ajaxError(Throwable ex, HttpServletRequest request, HttpServletResponse response) {
		log.error(ex.getMessage(), ex);
		// Matching is by substring of the type name, so any class whose name contains these words
		// counts; if both match, the later check leaves 600, and other exceptions leave the status
		// unchanged.
		if (ex.getClass().getTypeName().toString().contains("AppException")) {
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
		if (ex.getClass().getTypeName().toString().contains("BusinessException")) {
			response.setStatus(SC_BUSINESS_ERROR);
		}
		return new ExMsg(translate(ex), null);
	}

	private static String translate(Throwable ex) {
		Throwable orgEx = ExceptionUtils.getRootCause(ex);
		// The deepest cause's message is preferred, and a blank one falls back to the class name
		// of the exception as thrown. E.g. a wrapped database error containing "Cannot delete or
		// update a parent row" becomes the already-referenced message.
		String msg = null == orgEx ? ex.getMessage() : orgEx.getMessage();
		if (StringUtils.isBlank(msg)) {
			return ex.getClass().getName();
		}
		for (Map.Entry<String, String> entry : msgTranslator.entrySet()) {
			if (msg.contains(entry.getKey())) {
				return entry.getValue();
			}
		}
		return msg;
	}

	private ServletContext servletContext;

	@Override
	public void setServletContext(ServletContext servletContext) {
		this.servletContext = servletContext;
	}

	protected ServletContext getServletContext() {
		return servletContext;
	}

}
