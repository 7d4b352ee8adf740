/*
 * Web controller that holds the messaging service through injection and declares no request
 * handlers of its own.
 */
package com.evvirio.elcms.message.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.message.service.IQyWechatService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;

@Controller
public class WechatController extends BaseFormController {

	@Autowired
	private IQyWechatService service;

}
