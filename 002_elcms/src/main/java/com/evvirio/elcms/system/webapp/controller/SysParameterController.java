/*
 * Returns the value of a system parameter, looked up by the code in the URL, as the response body.
 */
package com.evvirio.elcms.system.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.system.service.ISysParameter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 系统配置参数控制
 * 
 */
@Controller
public class SysParameterController extends BaseFormController {

	@Autowired
	private ISysParameter sysParameter;

	@RequestMapping("/api/sysparameter/{code}")
	@ResponseBody
	public <T> T query(@PathVariable String code) {
		// T is not checked, so whatever object getParameter yields for the code is serialized as
		// it is.
		return sysParameter.getParameter(code);
	}

}
